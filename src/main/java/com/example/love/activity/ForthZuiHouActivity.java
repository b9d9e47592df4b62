/*
 * Shows one forum board under three tabs that share a single FrameLayout, driving a
 * FragmentStatePagerAdapter by hand instead of through a ViewPager. onCreate reads the board id
 * and name from the launching Intent and may attach page 0. Each tab tap recolors the labels, gets
 * that page's fragment from the adapter, calls its shuaxin(), commits the adapter's pending
 * transaction and raises that page's view above the others. currentPos records the last tab chosen
 * so that onResume can reload it when the user comes back, for instance after writing a post. The
 * write button opens login when no user id is stored, and otherwise opens SendMessageActivity for
 * this board.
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

import com.example.love.bean.NewVo;
import com.example.love.fragment.ForthJingHuaFragment;
import com.example.love.fragment.ForthZuiHouFragment;
import com.example.love.fragment.ForthZuiXinFragment;
import com.example.love.utils.SharedPreferencesUtils;
import com.example.lovewatch.R;

public class ForthZuiHouActivity extends FragmentActivity implements View.OnClickListener{
	/**
	 * Index of the tab last chosen (0, 1 or 2); it starts at 0 and only tab taps change it.
	 */
	private int currentPos;
	private TextView tv_title;
	private ImageView iv_back;
	private ImageView iv_xietiezi;
	private TextView tv_zuihou;
	private TextView tv_zuixin;
	private TextView tv_jinghua;
	private FrameLayout fl_xinwen;
	private Intent intent;
	private NewVo picInfor;
	/**
	 * Board id taken from the "bid" extra and passed on as "fid" when writing a post.
	 */
	private String fid;
	private String name;
	private int posFrom;
	/**
	 * Pages cached for onCreate and onResume; onClick works through locals of the same names, so a
	 * tap leaves these fields as they were.
	 */
	private ForthZuiHouFragment fragment0;
	private ForthZuiXinFragment fragment1;
	private ForthJingHuaFragment fragment2;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The pages are made anew on a recreate: the old ones are not restored under the new first page.
		super.onCreate(null);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.forth_zuihou_activity);
		tv_title = (TextView) findViewById(R.id.tv_title);
		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_xietiezi = (ImageView) findViewById(R.id.iv_xietiezi);
		tv_zuihou = (TextView) findViewById(R.id.tv_zuihou);
		tv_zuixin = (TextView) findViewById(R.id.tv_zuixin);
		tv_jinghua = (TextView) findViewById(R.id.tv_jinghua);
		iv_back.setOnClickListener(this);
		iv_xietiezi.setOnClickListener(this);
		tv_zuihou.setOnClickListener(this);
		tv_zuixin.setOnClickListener(this);
		tv_jinghua.setOnClickListener(this);
		fl_xinwen  = (FrameLayout) findViewById(R.id.fl_xinwen);
		// "name", "bid"
		intent = getIntent();
		if(intent != null){
			fid = intent.getStringExtra("bid");
			name = intent.getStringExtra("name");
			// A missing "name" extra is concatenated as the text "null" before the suffix.
			tv_title.setText(name+"论坛");
			// Only 0 is handled below; any other value leaves the frame empty and the labels
			// colored as the layout sets them until a tab is tapped.
			posFrom = intent.getIntExtra("posFrom", 0);
			switch (posFrom) {
			case 0:
				// The selected label is opaque black, and the other two are black with alpha 0x77,
				// so they look faded.
				tv_zuihou.setTextColor(Color.parseColor("#000000"));
				tv_zuixin.setTextColor(Color.parseColor("#77000000"));
				tv_jinghua.setTextColor(Color.parseColor("#77000000"));
				if(fragment0 == null){
					// instantiateItem builds the page through getItem and queues adding it to
					// fl_xinwen; finishUpdate then commits that transaction so the page appears.
					fragment0 = (ForthZuiHouFragment) adapter.instantiateItem(fl_xinwen, 0);
					adapter.setPrimaryItem(fl_xinwen, 0, fragment0);
				    adapter.finishUpdate(fl_xinwen);
				}
				break;

			default:
				break;
			}
		}
	}
	/**
	 * Lets the first onResume, which follows onCreate, skip reloading the page that was just
	 * attached.
	 */
	private boolean isFirst = true;
	@Override
	protected void onResume() {
		super.onResume();
		if(isFirst){
			isFirst = false;
		}else{
			// On each later resume, such as after returning from SendMessageActivity or from
			// login, the current tab's page reloads through shuaxin().
			switch (currentPos) {
			case 0:
				if(fragment0 == null){
					fragment0 = (ForthZuiHouFragment) adapter.instantiateItem(fl_xinwen, 0);
				}
				fragment0.shuaxin();
				adapter.setPrimaryItem(fl_xinwen, 0, fragment0);
			    adapter.finishUpdate(fl_xinwen);
				break;
			case 1:
				if(fragment1 == null){
					fragment1 = (ForthZuiXinFragment) adapter.instantiateItem(fl_xinwen, 1);
				}
				fragment1.shuaxin();
				adapter.setPrimaryItem(fl_xinwen, 0, fragment1);
			    adapter.finishUpdate(fl_xinwen);
				break;
			case 2:
				if(fragment2 == null){
					fragment2 = (ForthJingHuaFragment) adapter.instantiateItem(fl_xinwen, 2);
				}
				fragment2.shuaxin();
				adapter.setPrimaryItem(fl_xinwen, 0, fragment2);
			    adapter.finishUpdate(fl_xinwen);
				break;

			default:
				break;
			}
		}
	}
	/**
	 * As a field initializer it exists before onCreate uses it. Position 0 maps to
	 * ForthZuiHouFragment, 1 to ForthZuiXinFragment and 2 to ForthJingHuaFragment; any other
	 * position yields null.
	 */
	FragmentStatePagerAdapter adapter = new FragmentStatePagerAdapter(getSupportFragmentManager()) {

		@Override
		public Fragment getItem(int pos) {
			Fragment fragment = null;
			switch (pos) {
			case 0:
				fragment = new ForthZuiHouFragment();
				break;
			case 1:
				fragment = new ForthZuiXinFragment();
				break;
			case 2:
				fragment = new ForthJingHuaFragment();
				break;

			default:
				break;
			}
			return fragment;
		}

		@Override
		public int getCount() {
			return 3;
		}

	};
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.iv_xietiezi:
			// An empty stored user id means no one is logged in, so the login screen opens instead
			// of the editor.
			if(SharedPreferencesUtils.readUserid(this).equals("")){
				Intent intent1=new Intent(this, UserLaoginActivity.class);
				startActivity(intent1);
			}else{
				Intent intent = new Intent();
				intent.putExtra("1", picInfor);
				intent.putExtra("fid", fid);
				intent.putExtra("tag", "fxt");// 要跳的地方
				intent.putExtra("sendType", 1);// 要跳的地方
				intent.setClass(ForthZuiHouActivity.this, SendMessageActivity.class);
				// On return, onResume reloads the current tab, so new posts show up there.
				startActivityForResult(intent,1234);
			}
			break;
		case R.id.tv_zuihou:
			currentPos = 0;
			tv_zuihou.setTextColor(Color.parseColor("#000000"));
			tv_zuixin.setTextColor(Color.parseColor("#77000000"));
			tv_jinghua.setTextColor(Color.parseColor("#77000000"));
			// instantiateItem returns the fragment the adapter already holds for this position, if
			// any, so repeat taps reuse the same page instead of adding another one.
			ForthZuiHouFragment fragment0 = (ForthZuiHouFragment) adapter.instantiateItem(fl_xinwen, 0);
			fragment0.shuaxin();
			adapter.setPrimaryItem(fl_xinwen, 0, fragment0);
		    adapter.finishUpdate(fl_xinwen);
			// The three pages stack in fl_xinwen; the chosen one goes on top.
			fragment0.getView().bringToFront();
			break;
		case R.id.tv_zuixin:
			currentPos = 1;
			tv_zuixin.setTextColor(Color.parseColor("#000000"));
			tv_zuihou.setTextColor(Color.parseColor("#77000000"));
			tv_jinghua.setTextColor(Color.parseColor("#77000000"));
			ForthZuiXinFragment fragment1 = (ForthZuiXinFragment) adapter.instantiateItem(fl_xinwen, 1);
			fragment1.shuaxin();
			adapter.setPrimaryItem(fl_xinwen, 0, fragment1);
		    adapter.finishUpdate(fl_xinwen);
			fragment1.getView().bringToFront();
			break;
		case R.id.tv_jinghua:
			currentPos = 2;
			tv_jinghua.setTextColor(Color.parseColor("#000000"));
			tv_zuixin.setTextColor(Color.parseColor("#77000000"));
			tv_zuihou.setTextColor(Color.parseColor("#77000000"));
			ForthJingHuaFragment fragment2 = (ForthJingHuaFragment) adapter.instantiateItem(fl_xinwen, 2);
			fragment2.shuaxin();
			adapter.setPrimaryItem(fl_xinwen, 0, fragment2);
		    adapter.finishUpdate(fl_xinwen);
			fragment2.getView().bringToFront();
			break;
		default:
			break;
		}
	}
	
}
