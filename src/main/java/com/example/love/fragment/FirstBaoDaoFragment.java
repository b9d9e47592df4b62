package com.example.love.fragment;

/**
 * 报道: the news channel's list on its own category.
 */
public class FirstBaoDaoFragment extends FirstXinWenFragment {

	public FirstBaoDaoFragment() {
		category = 22;
		title = "报道";
	}
}
