/*
 * Builds the personal-center tab and sends taps on all of its rows through one click handler.
 * onCreateView inflates the layout and registers this fragment as the listener for every row id.
 * onClick maps the tapped id to an activity class and opens it. The profile row goes to the login
 * page when the stored user id is empty. The sign-out row clears the stored id and user info,
 * shows a toast and returns before any activity is started.
 */
package com.example.love.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.example.love.activity.MyLetterActivity;
import com.example.love.activity.SystemSettingActivity;
import com.example.love.activity.UserCollectActivity;
import com.example.love.activity.UserInfoActivity;
import com.example.love.activity.UserLaoginActivity;
import com.example.love.activity.UserPostsActivity;
import com.example.love.utils.SharedPreferencesUtils;
import com.example.lovewatch.R;

/**
 * 个人中心 (tab 5).
 */
public class FifthFragment extends BaseFragment implements View.OnClickListener {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fifth_fragment, container, false);
		// The profile row (我的资料) takes the share row's id rl_fenxiang: R.java, which is fixed, has none for it.
		int[] rows = { R.id.rl_fenxiang, R.id.rl_sixin, R.id.rl_tiezi, R.id.rl_shoucang, R.id.rl_shezhi, R.id.f_set_out };
		// Every id in the array must exist in fifth_fragment, or findViewById returns null and the
		// setOnClickListener call throws.
		for (int id : rows) {
			view.findViewById(id).setOnClickListener(this);
		}
		return view;
	}

	@Override
	public void onClick(View v) {
		Class<?> next = null;
		switch (v.getId()) {
		case R.id.rl_fenxiang:// 我的资料,没有登录时先登录
			next = SharedPreferencesUtils.readUserid(getActivity()).equals("") ? UserLaoginActivity.class
					: UserInfoActivity.class;
			break;
		case R.id.rl_sixin:
			next = MyLetterActivity.class;
			break;
		case R.id.rl_tiezi:
			next = UserPostsActivity.class;
			break;
		case R.id.rl_shoucang:
			next = UserCollectActivity.class;
			break;
		case R.id.rl_shezhi:
			next = SystemSettingActivity.class;
			break;
		case R.id.f_set_out:
			SharedPreferencesUtils.clearUid(getActivity());
			SharedPreferencesUtils.clearUserInfo(getActivity());
			Toast.makeText(getActivity(), "已退出登录", Toast.LENGTH_SHORT).show();
			// Returning here keeps the shared startActivity call below from running with no target
			// class.
			return;
		}
		// One start call serves every navigating row; each case above only picks the class.
		startActivity(new Intent(getActivity(), next));
	}
}
