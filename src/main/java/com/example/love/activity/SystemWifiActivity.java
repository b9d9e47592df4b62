/*
 * Shows three network-mode choices and a back arrow. Tapping a choice sends its text to
 * SystemSettingActivity.handler with what 0, which displays and stores it, and then closes this
 * screen. The settings screen must have set that static handler before this screen opens, as it
 * does when it starts this one.
 */
package com.example.love.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.lovewatch.R;

public class SystemWifiActivity extends Activity implements View.OnClickListener{
	
	private TextView m3g,mWifi,mNo;
	private ImageView mBack;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.m_system_wifi);
		
		initViews();
	}

	private void initViews() {
		
		m3g = (TextView) findViewById(R.id.m_system_3g);
		mWifi = (TextView) findViewById(R.id.m_system_wifi);
		mNo = (TextView) findViewById(R.id.m_system_no);
		mBack = (ImageView) findViewById(R.id.m_system_wifi_back);
		
		m3g.setOnClickListener(this);
		mWifi.setOnClickListener(this);
		mNo.setOnClickListener(this);
		mBack.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// One Message is made per click, but it is only sent for the three choice rows; the back
		// arrow just finishes.
		Message msg = new Message();
		switch (v.getId()) {
		case R.id.m_system_wifi_back:
			finish();
			break;
			
		case R.id.m_system_3g:
			msg.what = 0;
			msg.obj = m3g.getText().toString();
			// sendMessage reaches the overridden sendMessageAtTime, so the settings label and
			// stored value are updated before finish() runs.
			SystemSettingActivity.handler.sendMessage(msg);
			finish();
			break;
			
		case R.id.m_system_wifi:
			msg.what = 0;
			msg.obj = mWifi.getText().toString();
			SystemSettingActivity.handler.sendMessage(msg);
			finish();
			break;
			
		case R.id.m_system_no:
			msg.what = 0;
			msg.obj = mNo.getText().toString();
			SystemSettingActivity.handler.sendMessage(msg);
			finish();
			break;
		default:
			break;
		}
	}
	
}
