/*
 * Shows one dealer's name, address, phone and opening hours from the serialized WatchDealerBean
 * passed as "bean", with a back button that closes the screen.
 */
package com.example.love.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.example.love.bean.WatchDealerBean;
import com.example.lovewatch.R;

/**
 * 经销商详情 (extra "bean": the WatchDealerBean of the tapped row)
 */
public class WatchDealerIntroActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.m_watch_dealer_intro);
		// The "bean" extra must be present, because its getters are called at once; address, phone
		// and hours each get a Chinese label before their value.
		WatchDealerBean bean = (WatchDealerBean) getIntent().getSerializableExtra("bean");
		((TextView) findViewById(R.id.tv_dealer_name)).setText(bean.getTitle());
		((TextView) findViewById(R.id.tv_dealer_address)).setText("地址：" + bean.getBddizhi());
		((TextView) findViewById(R.id.tv_dealer_phone)).setText("电话：" + bean.getLianxidianhua());
		((TextView) findViewById(R.id.tv_time)).setText("营业时间：" + bean.getYyshijian());
		findViewById(R.id.m_watch_dealer_intro_back).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
