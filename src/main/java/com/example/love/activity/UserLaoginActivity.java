/*
 * Hosts UserLoginFragment in m_user_fragment_content. The back icon closes the screen, and the
 * register icon opens UserRegisterationActivity.
 */
package com.example.love.activity;

import android.content.Intent;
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

import com.example.love.fragment.UserLoginFragment;
import com.example.lovewatch.R;

public class UserLaoginActivity extends FragmentActivity implements OnClickListener {
	private ImageView iv_register,iv_back;
	private FragmentManager manager;
	private FragmentTransaction transaction;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.m_user_login);
		initViews();
	}
	private void initViews() {
		iv_register=(ImageView) findViewById(R.id.iv_register);
		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_back.setOnClickListener(this);
		iv_register.setOnClickListener(this);
		setContent(new UserLoginFragment());
	}
	/**
	 * Replaces whatever is in the content container, tags it fragment, and records the change on
	 * the back stack.
	 */
	public void setContent(Fragment f) {
		manager = getSupportFragmentManager();
		transaction = manager.beginTransaction();
		transaction.replace(R.id.m_user_fragment_content, f, "fragment");
		transaction.addToBackStack(null);
		transaction.commit();

	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.iv_back:
			finish();
			break;
        case R.id.iv_register:
        	// Registration opens on top, so this login screen stays beneath it.
        	Intent intent=new Intent(UserLaoginActivity.this,UserRegisterationActivity.class);
        	startActivity(intent);
        	break;
		default:
			break;
		}

	}
	  /**
	   * The back key is consumed here and finishes the whole activity rather than going to the
	   * default handling.
	   */
	  @Override
	    public boolean onKeyDown(int keyCode, KeyEvent event) {
	        if (keyCode ==KeyEvent.KEYCODE_BACK) {
				finish();

	            return true;
	        }
	        return super.onKeyDown(keyCode, event);
	    }
}
