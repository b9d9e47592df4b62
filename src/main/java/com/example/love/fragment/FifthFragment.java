package com.example.love.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.lovewatch.R;

/**
 * 个人中心 (tab 5).
 */
public class FifthFragment extends BaseFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fifth_fragment, container, false);
	}
}
