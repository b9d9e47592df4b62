package com.example.love;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.RadioGroup;

import com.example.love.fragment.FifthFragment;
import com.example.love.fragment.FirstFragment;
import com.example.love.fragment.ForthFragment;
import com.example.love.fragment.SecondFragment;
import com.example.love.fragment.ThirdFragment;
import com.example.lovewatch.R;

/**
 * 主界面: five tabs (articles, featured, watches, forum, user centre) over layout_content.
 */
public class MainActivity extends FragmentActivity implements RadioGroup.OnCheckedChangeListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.frag_home);
		RadioGroup mainRadio = (RadioGroup) findViewById(R.id.main_radio);
		mainRadio.setOnCheckedChangeListener(this);
		onCheckedChanged(mainRadio, mainRadio.getCheckedRadioButtonId());
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		Fragment fragment;
		switch (checkedId) {
		case R.id.rb_news_center:
			fragment = new SecondFragment();
			break;
		case R.id.rb_smart_service:
			fragment = new ThirdFragment();
			break;
		case R.id.rb_gov_affairs:
			fragment = new ForthFragment();
			break;
		case R.id.rb_setting:
			fragment = new FifthFragment();
			break;
		default:
			fragment = FirstFragment.getFragment();
			break;
		}
		getSupportFragmentManager().beginTransaction().replace(R.id.layout_content, fragment).commit();
	}
}
