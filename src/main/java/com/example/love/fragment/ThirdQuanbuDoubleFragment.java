/*
 * Shows a paged list of items for the forum id taken from the host activity's intent "fid" extra,
 * and loads more pages as the user pulls up. onActivityCreated wires the views and calls init,
 * which posts a request for the current page. The callback parses the JSON "data" array with Gson
 * into the shared lists: page 1 builds the adapter, and later pages append to it. onLoadMore
 * raises page and calls init again, and onLoad stops the list's loading footer after each parsed
 * reply. A network failure hides the list and shows a retry button that requests the same page
 * again.
 */
package com.example.love.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.example.love.adapter.ThirdDoubleItemAdapter;
import com.example.love.bean.ThirdXiLieDoubleBean;
import com.example.love.view.MyProgressDialog;
import com.example.lovewatch.R;
import com.example.xlistview.XListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ThirdQuanbuDoubleFragment extends BaseFragment implements
		XListView.IXListViewListener {

	private String fid;
	private Intent intent;
	private Handler handler;
	private BitmapUtils bitmapUtils;
	private XListView listview;
	private ThirdDoubleItemAdapter mAdapter;
	private List<ThirdXiLieDoubleBean> lists;
	/**
	 * One-based page number sent as the p query parameter. Page 1 replaces the list's contents,
	 * and any higher page appends to them.
	 */
	private int page = 1;
	private MyProgressDialog myProgressDialog;
	// mAgain:再试一次；mHint：错误提示
	private Button mAgain;
	private TextView mHint;
	private View view;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = View.inflate(getActivity(), R.layout.third_double_activity2,
				null);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		lists = new ArrayList<ThirdXiLieDoubleBean>();
		myProgressDialog = new MyProgressDialog(getActivity());
		myProgressDialog.setCanceledOnTouchOutside(false);
		mAgain = (Button) view.findViewById(R.id.f_recommend_agion);
		mHint = (TextView) view.findViewById(R.id.m_text_hint);
		mAgain.setOnClickListener(new View.OnClickListener() {// 再次尝试的点击事件

					@Override
					public void onClick(View v) {
						init();
					}
				});
		listview = (XListView) view.findViewById(R.id.f_artcle_xListView);
		listview.setPullLoadEnable(true);
		// Only pulling up to load more is enabled, so onRefresh is never needed and stays empty.
		listview.setPullRefreshEnable(false);
		listview.setXListViewListener(this);
		bitmapUtils = new BitmapUtils(getActivity());
		handler = new Handler();
		bitmapUtils.configDefaultLoadingImage(R.drawable.img_remmend_mo);
		intent = getActivity().getIntent();
		// fid is read once here, and the first request starts only when the activity supplies an
		// intent.
		if(intent!=null){
			fid = intent.getStringExtra("fid");
			init();
		}
	}

	private void init() {
		System.out.println(">>>>>>>.........http://www.watchsite.example/json/iphone/json_watch.php?t=34&fid="
				+ fid + "&p=" + page);
		// Each call sends one POST for the current fid and page, with a 6000 ms timeout.
		HttpUtils httpUtils = new HttpUtils(6000);
		httpUtils.send(
				HttpRequest.HttpMethod.POST,
				"http://www.watchsite.example/json/iphone/json_watch.php?t=34&fid="
						+ fid + "&p=" + page,
				new RequestCallBack<String>() {

					public void onStart() {
						super.onStart();
						// The check keeps the dialog from being shown twice when a retry or
						// load-more starts while it is already up.
						if (!myProgressDialog.isShowing()) {
							myProgressDialog.show();
						}

					};

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						if (myProgressDialog.isShowing()) {
							myProgressDialog.dismiss();
						}
						// Any reply reverses the error state that onFailure set, so the list comes
						// back after a successful retry.
						mAgain.setVisibility(View.GONE);
						mHint.setVisibility(View.GONE);
						listview.setVisibility(View.VISIBLE);
						String result = responseInfo.result;
						System.out.println(">>>>>>>>>>...." + result);
						if (!TextUtils.isEmpty(result)) {
							Gson gson = new Gson();
							try {
								JSONObject jb = new JSONObject(result);
								// "0" means no data. It shows a toast and closes the footer
								// without touching lists or page, so on page 3 the rows from pages
								// 1 and 2 stay on screen.
								if ("0".equals(jb.getString("success"))) {
									Toast.makeText(getActivity(), "没有数据", Toast.LENGTH_SHORT)
											.show();
									onLoad();
									return;
								}
								if ("1".equals(jb.getString("success"))) {
									// Page 1 clears lists and creates the adapter. Every later
									// page reuses the mAdapter created here.
									if (1 == page) {
										System.out.println(">>>>>>>>"
												+ jb.toString());
										lists.clear();
										JSONArray ja = (JSONArray) jb
												.get("data");
										List<ThirdXiLieDoubleBean> temp = gson
												.fromJson(
														ja.toString(),
														new TypeToken<List<ThirdXiLieDoubleBean>>() {
														}.getType());
										lists.addAll(temp);
										mAdapter = new ThirdDoubleItemAdapter(getActivity(), lists,fid);
										 System.out.println("third quanbu double fragment : abc: "+fid);
										listview.setAdapter(mAdapter);

									} else {
										JSONArray ja = (JSONArray) jb
												.get("data");
										List<ThirdXiLieDoubleBean> temp = gson
												.fromJson(
														ja.toString(),
														new TypeToken<List<ThirdXiLieDoubleBean>>() {
														}.getType());
										// Later pages grow the same lists object and tell the
										// existing adapter to redraw.
										lists.addAll(temp);
										mAdapter.notifyDataSetChanged();

									}
									onLoad();
								}
							} catch (Exception e) {
								Toast.makeText(getActivity(), "json解析出错啦。",
										Toast.LENGTH_SHORT).show();
								onLoad();

							}
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						if (myProgressDialog.isShowing()) {
							myProgressDialog.dismiss();
						}
						// page is not rolled back on failure, so the retry button asks again for
						// the page that failed.
						mAgain.setVisibility(View.VISIBLE);
						mHint.setVisibility(View.VISIBLE);
						listview.setVisibility(View.GONE);
					}

				});
	}

	@Override
	public void onRefresh() {

	}

	@Override
	public void onLoadMore() {
		// The zero delay still defers page++ and the request to a later main-thread message,
		// outside the list's own callback.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				page++;
				init();
			}
		}, 0);

	}

	private void onLoad() {// 刷新和加载更多停止的方法
		// The footer and header stop spinning. The refresh time is the current moment in the
		// device's locale format.
		listview.stopRefresh();
		listview.stopLoadMore();
		listview.setRefreshTime(Calendar.getInstance().getTime().toLocaleString());
	}
}
