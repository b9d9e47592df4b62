/*
 * Switches between UserPostsFragment and UserReplyFragment in one container using two text tabs,
 * with the selected tab drawn black and the other grey. The first fragment is shown at start, and
 * the back icon or back key closes the activity.
 */
package com.example.love.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.love.fragment.UserPostsFragment;
import com.example.love.fragment.UserReplyFragment;
import com.example.lovewatch.R;

public class UserPostsActivity extends FragmentActivity implements OnClickListener {
	private FragmentManager manager;
	private FragmentTransaction transaction;
	private TextView myPosts, myHuifu;
	private ImageView mBack;
    /**
     * Both fragments are created once with the activity and reused on every tab click instead of
     * being made anew.
     */
    private Fragment[]fragments={new UserPostsFragment(),new UserReplyFragment()};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.m_user_posts);
		initViews();
	}
	private void initViews() {
		myPosts = (TextView) findViewById(R.id.m_user_posts_my);
		myHuifu = (TextView) findViewById(R.id.m_user_posts_huifu);
		mBack = (ImageView) findViewById(R.id.m_user_posts_back);
		mBack.setOnClickListener(this);
		myPosts.setOnClickListener(this);
		myHuifu.setOnClickListener(this);
		setContent(fragments[0]);
	}
	 public void setContent(Fragment f){
	        manager=getSupportFragmentManager();
			transaction=manager.beginTransaction();
			transaction.replace(R.id.m_user_posts_content, f, "fragment");
			// Each tab switch adds a back-stack entry, but the back key override finishes the
			// activity, so pressing back leaves the screen instead of stepping through earlier
			// tabs.
			transaction.addToBackStack(null);
			transaction.commit();
	    }
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.m_user_posts_back:
			finish();
			break;
		case R.id.m_user_posts_my:
			// The selected tab text is #000000 and the other #C0C0C0; the reply case below mirrors
			// this.
			myPosts.setTextColor(Color.parseColor("#000000"));
			myHuifu.setTextColor(Color.parseColor("#C0C0C0"));
			setContent(fragments[0]);
			break;
		case R.id.m_user_posts_huifu:
			myPosts.setTextColor(Color.parseColor("#C0C0C0"));
			myHuifu.setTextColor(Color.parseColor("#000000"));
			setContent(fragments[1]);
			break;
		default:
			break;
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		  if (keyCode ==KeyEvent.KEYCODE_BACK) {
			    finish();
	            return true;
	        }
	        return super.onKeyDown(keyCode, event);
	}
}
