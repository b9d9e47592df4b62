/*
 * Hosts four tab fragments in one FrameLayout and switches between them with four text labels. A
 * FragmentStatePagerAdapter is driven by hand with no ViewPager. Each selection calls
 * instantiateItem, setPrimaryItem and finishUpdate on the container so the fragment manager adds,
 * or reuses, the fragment for that position. The "posFrom" Intent extra chooses the first tab.
 * Each tab click recolours the labels, highlighting the chosen one and greying the rest, and
 * brings the chosen fragment's view to the front.
 */
package com.example.love.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.love.fragment.FirstBaoDaoFragment;
import com.example.love.fragment.FirstPingCeFragment;
import com.example.love.fragment.FirstXinWenFragment;
import com.example.love.fragment.FirstZuiXinFragment;
import com.example.lovewatch.R;

/**
 * 首页-点击进入搜索结果listView-最新的父布局
 */
public class FirstXinWenActivity extends FragmentActivity implements View.OnClickListener{
	private ImageView iv_back; //返回图标
	private TextView tv_zuixin; //最新
	private TextView tv_xinwen; //新闻
	private TextView tv_baodao; //报道
	private TextView tv_pingce; //评测
	private int currentPos; //当前所选列表项索引
	/**
	 * Values 0 to 3 map to adapter positions 0 to 3. Any other value matches no case, so no label
	 * is recoloured and no fragment is added.
	 */
	private int posFrom; //首页指定栏目的列表项索引
	private Intent intent; // 意图对象
	/**
	 * Container passed to every adapter call. Fragments added to it are never removed here, so
	 * their views pile up and only z-order decides which one is seen.
	 */
	private FrameLayout fl_xinwen; //碎片容器
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);	//去掉标题栏
		setContentView(R.layout.first_xinwen_activity);
		
		iv_back = (ImageView) findViewById(R.id.iv_back); //获取返回图标
		tv_zuixin = (TextView) findViewById(R.id.tv_zuixin); //获取最新文字控件
		tv_xinwen = (TextView) findViewById(R.id.tv_xinwen); //获取新闻文字控件
		tv_baodao = (TextView) findViewById(R.id.tv_baodao); //获取报道文字控件
		tv_pingce = (TextView) findViewById(R.id.tv_pingce); //获取评测文字控件
		
		iv_back.setOnClickListener(this); //返回图标点击事件
		tv_zuixin.setOnClickListener(this); //最新文字点击事件
		tv_xinwen.setOnClickListener(this); //新闻文字点击事件
		tv_baodao.setOnClickListener(this); //报道文字点击事件
		tv_pingce.setOnClickListener(this); //评测文字点击事件
		
		fl_xinwen = (FrameLayout) findViewById(R.id.fl_xinwen);
		
		intent = getIntent(); //获取意图对象
		if (intent != null) {
			// A missing extra gives 0, so the first tab is selected by default.
			posFrom = intent.getIntExtra("posFrom", 0); //获取列表项索引
			switch (posFrom) {
			case 0:
				//设置颜色，由最近点进来的，默认选中项为“最新”，共四项。
				tv_zuixin.setTextColor(Color.parseColor("#00A0E9")); //选中文字颜色
				tv_xinwen.setTextColor(Color.parseColor("#C9CACA")); //未选中文字颜色
				tv_baodao.setTextColor(Color.parseColor("#C9CACA")); //未选中文字颜色
				tv_pingce.setTextColor(Color.parseColor("#C9CACA")); //未选中文字颜色
				// instantiateItem returns the fragment already held for position 0 or creates it
				// through getItem and queues an add into the container. finishUpdate commits that
				// transaction, and without it nothing would appear.
				Fragment fragment0 = (Fragment) adapter.instantiateItem(fl_xinwen, 0);
				// The position argument is 0 for every tab. The adapter marks the passed fragment
				// object as primary and demotes the previous one.
				adapter.setPrimaryItem(fl_xinwen, 0, fragment0);
				// No bringToFront is needed in onCreate because at most one fragment has been
				// added to the container at this point.
				adapter.finishUpdate(fl_xinwen); //notify适配器更新frame布局里面的碎片片段
				
				break;
			case 1:
				tv_xinwen.setTextColor(Color.parseColor("#00A0E9"));
				tv_zuixin.setTextColor(Color.parseColor("#C9CACA"));
				tv_baodao.setTextColor(Color.parseColor("#C9CACA"));
				tv_pingce.setTextColor(Color.parseColor("#C9CACA"));
				Fragment fragment1 = (Fragment) adapter.instantiateItem(fl_xinwen, 1);
				adapter.setPrimaryItem(fl_xinwen, 0, fragment1);
				adapter.finishUpdate(fl_xinwen); //notify适配器更新frame布局里面的碎片片段
				
				break;
			case 2:
				tv_baodao.setTextColor(Color.parseColor("#00A0E9"));
				tv_xinwen.setTextColor(Color.parseColor("#C9CACA"));
				tv_zuixin.setTextColor(Color.parseColor("#C9CACA"));
				tv_pingce.setTextColor(Color.parseColor("#C9CACA"));
				Fragment fragment2 = (Fragment) adapter.instantiateItem(fl_xinwen, 2);
				adapter.setPrimaryItem(fl_xinwen, 0, fragment2);
				adapter.finishUpdate(fl_xinwen); //notify适配器更新frame布局里面的碎片片段
				
				break;
			case 3:
				tv_pingce.setTextColor(Color.parseColor("#00A0E9"));
				tv_xinwen.setTextColor(Color.parseColor("#C9CACA"));
				tv_baodao.setTextColor(Color.parseColor("#C9CACA"));
				tv_zuixin.setTextColor(Color.parseColor("#C9CACA"));
				Fragment fragment3 = (Fragment) adapter.instantiateItem(fl_xinwen, 3);
				adapter.setPrimaryItem(fl_xinwen, 0, fragment3);
				adapter.finishUpdate(fl_xinwen); //notify适配器更新frame布局里面的碎片片段
				
				break;
			default:
				break;
			}
			
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back: //返回图标点击事件，关闭该Activity
			finish();
			
			break;
		case R.id.tv_zuixin: //最新文字点击事件
			tv_zuixin.setTextColor(Color.parseColor("#00A0E9"));
			tv_xinwen.setTextColor(Color.parseColor("#C9CACA"));
			tv_baodao.setTextColor(Color.parseColor("#C9CACA"));
			tv_pingce.setTextColor(Color.parseColor("#C9CACA"));
			// On a second click instantiateItem returns the fragment it already created for this
			// position, so no duplicate is added.
			Fragment fragment0 = (Fragment) adapter.instantiateItem(fl_xinwen, 0);
			adapter.setPrimaryItem(fl_xinwen, 0, fragment0);
			adapter.finishUpdate(fl_xinwen); 
			// Tabs stack in fl_xinwen; the chosen one goes on top.
			fragment0.getView().bringToFront();
			
			break;
		case R.id.tv_xinwen: //新闻文字点击事件
			tv_xinwen.setTextColor(Color.parseColor("#00A0E9"));
			tv_zuixin.setTextColor(Color.parseColor("#C9CACA"));
			tv_baodao.setTextColor(Color.parseColor("#C9CACA"));
			tv_pingce.setTextColor(Color.parseColor("#C9CACA"));
			Fragment fragment1 = (Fragment) adapter.instantiateItem(fl_xinwen, 1);
			adapter.setPrimaryItem(fl_xinwen, 0, fragment1);
			adapter.finishUpdate(fl_xinwen); //notify适配器更新frame布局里面的碎片片段
			fragment1.getView().bringToFront();
			
			break;
		case R.id.tv_baodao: //报道文字点击事件
			tv_baodao.setTextColor(Color.parseColor("#00A0E9"));
			tv_xinwen.setTextColor(Color.parseColor("#C9CACA"));
			tv_zuixin.setTextColor(Color.parseColor("#C9CACA"));
			tv_pingce.setTextColor(Color.parseColor("#C9CACA"));
			Fragment fragment2 = (Fragment) adapter.instantiateItem(fl_xinwen, 2);
			adapter.setPrimaryItem(fl_xinwen, 0, fragment2);
			adapter.finishUpdate(fl_xinwen); //notify适配器更新frame布局里面的碎片片段
			fragment2.getView().bringToFront();
			
			break;
		case R.id.tv_pingce: //评测文字点击事件
			tv_pingce.setTextColor(Color.parseColor("#00A0E9"));
			tv_xinwen.setTextColor(Color.parseColor("#C9CACA"));
			tv_baodao.setTextColor(Color.parseColor("#C9CACA"));
			tv_zuixin.setTextColor(Color.parseColor("#C9CACA"));
			Fragment fragment3 = (Fragment) adapter.instantiateItem(fl_xinwen, 3);
			adapter.setPrimaryItem(fl_xinwen, 0, fragment3);
			adapter.finishUpdate(fl_xinwen); //notify适配器更新frame布局里面的碎片片段
			fragment3.getView().bringToFront();
			
			break;

		default:
			break;
		}
		
	}
	
	//FragmentStatePageAdapter适配器对象
	FragmentStatePagerAdapter adapter = new FragmentStatePagerAdapter(
			getSupportFragmentManager()) {

		//获取碎片个数
		@Override
		public int getCount() {
			// Fixed at 4 to match the four labels and positions 0 to 3.
			return 4;
		}

		//根据位置创建碎片
		@Override
		public Fragment getItem(int arg0) {
			//定义一个碎片对象
			Fragment fragment = null;
			// Each call creates a new fragment. A position outside 0 to 3 returns null.
			switch (arg0) {
			case 0:
				fragment = new FirstZuiXinFragment();
				break;
			case 1:
				fragment = new FirstXinWenFragment();
				break;
			case 2:
				fragment = new FirstBaoDaoFragment();
				break;
			case 3:
				fragment = new FirstPingCeFragment();
				break;
			default:
				break;
			}
			return fragment;
		}
	};

}
