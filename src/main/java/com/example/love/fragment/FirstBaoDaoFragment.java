package com.example.love.fragment;

/**
 * 报道
 */
public class FirstBaoDaoFragment extends BaseFragment {
}
