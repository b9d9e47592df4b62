package com.example.love;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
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

	private Fragment[] fragments = new Fragment[5];
	private Fragment current;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The tabs are made anew on a recreate (tab 1 is one fragment for the whole process): the old ones
		// are not restored, and the restored main_radio chooses the tab again.
		super.onCreate(null);
		setContentView(R.layout.frag_home);
		RadioGroup mainRadio = (RadioGroup) findViewById(R.id.main_radio);
		mainRadio.setOnCheckedChangeListener(this);
		onCheckedChanged(mainRadio, mainRadio.getCheckedRadioButtonId());
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		int index = group.indexOfChild(group.findViewById(checkedId));
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		if (fragments[index] == null) {
			fragments[index] = createFragment(checkedId);
			transaction.add(R.id.layout_content, fragments[index]);
		} else {
			transaction.show(fragments[index]);
		}
		// Tabs are hidden, not removed, so a tab's late replies still find its activity.
		if (current != null) {
			transaction.hide(current);
		}
		current = fragments[index];
		transaction.commit();
	}

	private Fragment createFragment(int checkedId) {
		switch (checkedId) {
		case R.id.rb_news_center:
			return new SecondFragment();
		case R.id.rb_smart_service:
			return new ThirdFragment();
		case R.id.rb_gov_affairs:
			return new ForthFragment();
		case R.id.rb_setting:
			return new FifthFragment();
		default:
			return FirstFragment.getFragment();
		}
	}
}
