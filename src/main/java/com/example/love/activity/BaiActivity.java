package com.example.love.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.example.lovewatch.R;

/**
 * 经销商的地图位置
 * No map SDK can be had here: the dealer's name and address (extras title and address) over a plain
 * placeholder where the map would be.
 */
public class BaiActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_geocoder);
		((TextView) findViewById(R.id.tv_dealer_name)).setText(getIntent().getStringExtra("title"));
		((TextView) findViewById(R.id.tv_dealer_address)).setText(getIntent().getStringExtra("address"));
	}
}
