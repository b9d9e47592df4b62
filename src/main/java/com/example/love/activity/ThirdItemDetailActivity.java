/*
 * Shows a detail screen with a title from the launching Intent and four tabs, each backed by one
 * fragment from the adapter. All four fragments go into the single fl_xinwen container, with no
 * pager, so the adapter is driven by hand. Each switch calls instantiateItem, setPrimaryItem and
 * finishUpdate, then bringToFront to raise the chosen fragment's view over the others. Each tab
 * click also marks its own label black and the other three translucent, and shows only its own
 * underline view. The first tab is shown when the screen is created.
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

import com.example.love.fragment.ThirdIntroFragment;
import com.example.love.fragment.ThirdQuanbuDoubleFragment;
import com.example.love.fragment.ThirdXiLieFragment;
import com.example.love.fragment.WatchDealerFragment;
import com.example.lovewatch.R;

public class ThirdItemDetailActivity extends FragmentActivity implements android.view.View.OnClickListener {
	
	private TextView tv_title;
	private ImageView iv_back;
	private Intent intent;
	private String fid;
	private String title;
	private TextView tv_xilie;
	private TextView tv_quanbubiaokuan;
	private TextView tv_lingshoudian;
	private TextView tv_pinpaijieshao;
	
	/**
	 * Indicator views under the four tabs; exactly one is VISIBLE at a time, matching the black
	 * label.
	 */
	private View view_1;
	private View view_2;
	private View view_3;
	private View view_4;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.third_item_detail_activity);
		
		intent = getIntent();
		if(intent!= null){
			
			fid = intent.getStringExtra("fid");
			title = intent.getStringExtra("title");
		}
		
		view_1 = findViewById(R.id.view_1);
		view_2 = findViewById(R.id.view_2);
		view_3 = findViewById(R.id.view_3);
		view_4 = findViewById(R.id.view_4);
		
		// Start with the first tab selected, matching the colors set below and the fragment added
		// at the end of onCreate.
		view_1.setVisibility(View.VISIBLE);
		view_2.setVisibility(View.INVISIBLE);
		view_3.setVisibility(View.INVISIBLE);
		view_4.setVisibility(View.INVISIBLE);
		
		iv_back = (ImageView) findViewById(R.id.iv_back);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText(title);
		
		tv_xilie = (TextView) findViewById(R.id.tv_xilie);
		tv_quanbubiaokuan = (TextView) findViewById(R.id.tv_quanbubiaokuan);
		tv_lingshoudian = (TextView) findViewById(R.id.tv_lingshoudian);
		tv_pinpaijieshao = (TextView) findViewById(R.id.tv_pinpaijieshao);
		
		iv_back.setOnClickListener(this);
		tv_xilie.setOnClickListener(this);
		tv_quanbubiaokuan.setOnClickListener(this);
		tv_lingshoudian.setOnClickListener(this);
		tv_pinpaijieshao.setOnClickListener(this);
		
		fl_xinwen = (FrameLayout) findViewById(R.id.fl_xinwen);
		
		// #000000 is opaque black for the selected label; #77000000 is the same black with alpha
		// 0x77, about 47% opacity, for the others.
		tv_xilie.setTextColor(Color.parseColor("#000000"));
		tv_quanbubiaokuan.setTextColor(Color.parseColor("#77000000"));
		tv_lingshoudian.setTextColor(Color.parseColor("#77000000"));
		tv_pinpaijieshao.setTextColor(Color.parseColor("#77000000"));
		
		// 默认显示第一页
		Fragment fragment = (Fragment) adapter.instantiateItem(fl_xinwen, 0);  
		adapter.setPrimaryItem(fl_xinwen, 0, fragment);     
		adapter.finishUpdate(fl_xinwen);  
	}

	/**
	 * Declared after onCreate but assigned inside it; field order in the class does not matter to
	 * methods.
	 */
	private FrameLayout fl_xinwen;
	/**
	 * Built as a field initializer, so it exists before onCreate runs and uses it; it holds this
	 * activity's support fragment manager.
	 */
	FragmentStatePagerAdapter adapter = new FragmentStatePagerAdapter(getSupportFragmentManager()) {

		@Override
		public int getCount() {
			// Fixed at four, one per tab; getItem returns null for any other position.
			return 4;
		}

		@Override
		public Fragment getItem(int position) {
			Fragment fragment = null;
			
				switch (position) {
				case 0:
					fragment = new ThirdXiLieFragment();
					break;
				case 1:
					fragment = new ThirdQuanbuDoubleFragment();
					break;
					
				case 2:
					fragment = new WatchDealerFragment();
					break;
					
				case 3:
					fragment = new ThirdIntroFragment();
					break;
				default:
					break;
				}
			return fragment;
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.tv_xilie:

			tv_xilie.setTextColor(Color.parseColor("#000000"));
			tv_quanbubiaokuan.setTextColor(Color.parseColor("#77000000"));
			tv_lingshoudian.setTextColor(Color.parseColor("#77000000"));
			tv_pinpaijieshao.setTextColor(Color.parseColor("#77000000"));
			
			view_1.setVisibility(View.VISIBLE);
			view_2.setVisibility(View.INVISIBLE);
			view_3.setVisibility(View.INVISIBLE);
			view_4.setVisibility(View.INVISIBLE);
			
			// Same three steps as in onCreate. FragmentStatePagerAdapter returns a fragment it
			// already holds for that position instead of creating a new one, so its view, added
			// earlier under the later tabs' views, is brought to the front.
			Fragment fragment = (Fragment) adapter.instantiateItem(fl_xinwen, 0);
			adapter.setPrimaryItem(fl_xinwen, 0, fragment);
			adapter.finishUpdate(fl_xinwen);
			fragment.getView().bringToFront();
			
			break;
		case R.id.tv_quanbubiaokuan:

			tv_quanbubiaokuan.setTextColor(Color.parseColor("#000000"));
			tv_xilie.setTextColor(Color.parseColor("#77000000"));
			tv_lingshoudian.setTextColor(Color.parseColor("#77000000"));
			tv_pinpaijieshao.setTextColor(Color.parseColor("#77000000"));
			
			view_1.setVisibility(View.INVISIBLE);
			view_2.setVisibility(View.VISIBLE);
			view_3.setVisibility(View.INVISIBLE);
			view_4.setVisibility(View.INVISIBLE);
			
			// Second tab: instantiateItem creates ThirdQuanbuDoubleFragment on the first click and
			// returns the held instance after that; bringToFront raises its view above fragments
			// added to fl_xinwen before it.
			Fragment fragment1 = (Fragment) adapter.instantiateItem(fl_xinwen, 1);
			adapter.setPrimaryItem(fl_xinwen, 0, fragment1);
			adapter.finishUpdate(fl_xinwen);
			fragment1.getView().bringToFront();
			
			break;
		case R.id.tv_lingshoudian:

			tv_lingshoudian.setTextColor(Color.parseColor("#000000"));
			tv_quanbubiaokuan.setTextColor(Color.parseColor("#77000000"));
			tv_xilie.setTextColor(Color.parseColor("#77000000"));
			tv_pinpaijieshao.setTextColor(Color.parseColor("#77000000"));
			
			view_1.setVisibility(View.INVISIBLE);
			view_2.setVisibility(View.INVISIBLE);
			view_3.setVisibility(View.VISIBLE);
			view_4.setVisibility(View.INVISIBLE);
			
			// Third tab, position 2, WatchDealerFragment; same sequence as the second tab.
			Fragment fragment2 = (Fragment) adapter.instantiateItem(fl_xinwen, 2);
			adapter.setPrimaryItem(fl_xinwen, 0, fragment2);
			adapter.finishUpdate(fl_xinwen);
			fragment2.getView().bringToFront();
			
			break;
		case R.id.tv_pinpaijieshao:

			tv_pinpaijieshao.setTextColor(Color.parseColor("#000000"));
			tv_quanbubiaokuan.setTextColor(Color.parseColor("#77000000"));
			tv_lingshoudian.setTextColor(Color.parseColor("#77000000"));
			tv_xilie.setTextColor(Color.parseColor("#77000000"));
			
			view_1.setVisibility(View.INVISIBLE);
			view_2.setVisibility(View.INVISIBLE);
			view_3.setVisibility(View.INVISIBLE);
			view_4.setVisibility(View.VISIBLE);
			
			// Fourth tab, position 3, ThirdIntroFragment; getView() is read only after
			// finishUpdate, once the adapter's transaction is committed.
			Fragment fragment3 = (Fragment) adapter.instantiateItem(fl_xinwen, 3);
			adapter.setPrimaryItem(fl_xinwen, 0, fragment3);
			adapter.finishUpdate(fl_xinwen);
			fragment3.getView().bringToFront();
			
			break;
		default:
			break;
		}
		
	}
}
