/*
 * Shows a paged article list that loads more on pull-up, always requesting uid 26. The first page
 * is requested once the host activity exists. Each further pull-up calls getUrlForumList with the
 * next page number. Page 1 replaces the shared list and its adapter, while later pages append to
 * that list and notify the adapter. A failure swaps the list for a retry button, which repeats the
 * last page number requested.
 */
package com.example.love.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.example.love.activity.FirstItemArticleActivity;
import com.example.love.adapter.MyArtcleAdapter;
import com.example.love.bean.RecommentBean;
import com.example.love.bean.Response;
import com.example.love.builder.RecommendBuilder;
import com.example.love.utils.Constant;
import com.example.love.view.MyProgressDialog;
import com.example.lovewatch.R;
import com.example.xlistview.XListView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

public class FirstPingCeFragment extends BaseFragment implements XListView.IXListViewListener {
	public static FirstPingCeFragment fragment = new FirstPingCeFragment();
	/**
	 * Holds every page loaded so far; the adapter is built over this same list, so appending to it
	 * and calling notifyDataSetChanged shows the new rows.
	 */
	private List<RecommentBean> list;
	private MyArtcleAdapter adapter;
	private View view;
	private int uid;
	/**
	 * Last page number requested; 0 before the first load, so pre-incrementing it makes the first
	 * request page 1.
	 */
	private int page4 = 0;
	private Intent intent;
	private MyProgressDialog myProgressDialog;

	private XListView mListView;
	private Handler mHandler;
	private Button mAgain;
	private TextView mHint;

	public static FirstPingCeFragment getFragment() {
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.xlist_view, null);
		myProgressDialog = new MyProgressDialog(getActivity());
		myProgressDialog.setCanceledOnTouchOutside(false);
		initView();

		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The first page is requested only when the activity has an intent; the request passes 26,
		// not the uid read here.
		intent = getActivity().getIntent();
		if (intent != null) {
			uid = intent.getIntExtra("uid", 0);
			getUrlForumList(26, ++page4);
		}
	}

	private void initView() {
		mListView = (XListView) view.findViewById(R.id.xinwen_xListView);
		mHint = (TextView) view.findViewById(R.id.m_text_hint);
		mAgain = (Button) view.findViewById(R.id.f_recommend_agion);

		list = new ArrayList<RecommentBean>();
		page4 = 0;

		mListView.setPullLoadEnable(true);
		// Only load-more is enabled, which is why onRefresh does nothing.
		mListView.setPullRefreshEnable(false);
		mListView.setXListViewListener(this);
		mHandler = new Handler();
		mAgain.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Retry reuses the current page number with uid 26, so it repeats the page last
				// requested.
				getUrlForumList(26, page4);
			}
		});
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
										int position, long id) {
				intent = new Intent(getActivity(),FirstItemArticleActivity.class);
				// Subtracts 1 to skip one leading row the list reports before the first item, e.g.
				// tapping position 1 opens list index 0.
				String fid = list.get(position - 1).getId();
				intent.putExtra("fid", fid);
				intent.putExtra("ttitle", "技术评测");
				getActivity().startActivity(intent);
			}
		});
	}

	/**
	 * Appends every element of data to the shared list in order and returns that same list, not a
	 * copy.
	 */
	private List<RecommentBean> getData(List<RecommentBean> data) {
		for (int i = 0; i < data.size(); i++) {
			RecommentBean bean = data.get(i);
			list.add(bean);
		}
		return list;
	}

	/**
	 * The page4 parameter shadows the field, so each callback checks the page it was sent for;
	 * only page 1 shows and dismisses the dialog.
	 */
	private void getUrlForumList(final int uid, final int page4) {
		HttpUtils httpUtils = new HttpUtils(6000);
		// For uid 26 and page 2 this appends "uid=26&p=2". The request is sent as POST with a 6000
		// ms timeout.
		httpUtils.send(HttpRequest.HttpMethod.POST, Constant.URL_ARTCLE_LIST + "uid="
				+ uid + "&p=" + page4, new RequestCallBack<String>() {

			@Override
			public void onStart() {
				super.onStart();
				if (!myProgressDialog.isShowing() && page4 == 1) {
					myProgressDialog.show();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				if (getActivity() == null) {
					return;
				}
				if (myProgressDialog.isShowing() && page4 == 1) {
					myProgressDialog.dismiss();
				}
				Toast.makeText(getActivity(), "网络连接错误", Toast.LENGTH_SHORT).show();
				mAgain.setVisibility(View.VISIBLE);
				mHint.setVisibility(View.VISIBLE);
				// Any failed page, a later one too, hides the whole list behind the retry state.
				mListView.setVisibility(View.GONE);
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				if (getActivity() == null) {
					return;
				}
				if (myProgressDialog.isShowing() && page4 == 1) {
					myProgressDialog.dismiss();
				}
				mListView.stopLoadMore();
				Response<List<RecommentBean>> bean = RecommendBuilder
						.getResonseFor_local(responseInfo.result);
				// Page 1 always clears the list and builds a new adapter, even when it comes back
				// empty. A later page with no data only shows a toast and keeps the rows already
				// loaded.
				if (page4 == 1) {
					list.clear();
					if (bean.getData() != null && bean.getData().size() > 0) {
						list.addAll(bean.getData());
					} else {
						Toast.makeText(getActivity(), "搜索内容数据不存在", Toast.LENGTH_SHORT).show();
						mListView.setVisibility(View.GONE);
					}
					adapter = new MyArtcleAdapter(getActivity(), list);
					mListView.setAdapter(adapter);

				} else {
					if (bean.getData() != null && bean.getData().size() > 0) {
						list.addAll(bean.getData());
						adapter.notifyDataSetChanged();
						mListView.setVisibility(View.VISIBLE);
					} else {
						Toast.makeText(getActivity(), "没有更多数据了", Toast.LENGTH_SHORT).show();
					}
				}
				// Final visibility depends only on whether the list holds anything, e.g. pages 1
				// and 2 with 20 items keep it visible even when page 3 is empty.
				mListView.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
				mAgain.setVisibility(View.GONE);
				mHint.setVisibility(View.GONE);
				onLoad();
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				super.onLoading(total, current, isUploading);
			}

		});
	}
	/**
	 * Resets both XListView indicators so the footer can trigger another load.
	 */
	private void onLoad() {
		mListView.stopRefresh();
		mListView.stopLoadMore();
	}

	@Override
	public void onRefresh() {
	}

	@Override
	public void onLoadMore() {
		// A 0 ms delay posts the request to the handler's queue instead of sending it inside the
		// list's own load-more callback.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Load-more advances page4 before requesting, so pages go 2, 3 and on, with uid
				// 26.
				getUrlForumList(26, ++page4);
			}
		}, 0);
	}
}
