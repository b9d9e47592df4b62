/*
 * Shows one forum board's threads page by page in an XListView. Pulling up loads the next page,
 * and tapping a row opens the thread. onActivityCreated reads the board id and moderators from the
 * host intent and requests page 1. Later or first pages come through onLoadMore and shuaxin, which
 * both call getUrlForumList. Page 1 replaces lists, other pages append to it, and setAdapter binds
 * or refreshes the single adapter. getFragment hands out one static instance, so initView resets
 * the adapter and page counter whenever that instance's view is rebuilt.
 */
package com.example.love.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.example.love.activity.ForumContentActivity;
import com.example.love.adapter.ForthSingleItemAdapter;
import com.example.love.bean.ForthSingleItemBean;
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

import org.json.JSONArray;
import org.json.JSONObject;

public class ForthJingHuaFragment extends BaseFragment implements XListView.IXListViewListener {
	private XListView mListView;

	private String bid;
	private ForthSingleItemAdapter adapter;
	private List<ForthSingleItemBean> lists;
	private Intent intent;
	private String[] moderators;
	/**
	 * Page counter: 0 before the first load. onActivityCreated pre-increments it to 1, and
	 * onLoadMore increments it before each request.
	 */
	private int page1 = 0;
	private Handler mHandler;
	// 网络连接失败相关
	private Button mAgain;// 网络连接失败重新加载
	private TextView mHint;// 网络连接失败提示
	/**
	 * Shared instance returned by getFragment; its fields persist across view rebuilds.
	 */
	public static ForthJingHuaFragment fragment = new ForthJingHuaFragment();
	private MyProgressDialog myProgressDialog;
	private View view;

	public ForthJingHuaFragment() {

		super();
	}

	public static ForthJingHuaFragment getFragment() {
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// view must be assigned before initView, which finds every child through it.
		view = inflater.inflate(R.layout.xlist_view, null);
		myProgressDialog = new MyProgressDialog(getActivity());
		myProgressDialog.setCanceledOnTouchOutside(false);
		initView();
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Without an intent nothing is requested, and page1 stays 0.
		intent = getActivity().getIntent();
		if (null != intent) {
			bid = intent.getStringExtra("bid");
			moderators = intent.getStringArrayExtra("moderators");
			getUrlForumList(bid, ++page1);
		}

	}

	private void initView() {
		mListView = (XListView) view.findViewById(R.id.xinwen_xListView);
		mHint = (TextView) view.findViewById(R.id.m_text_hint);
		mAgain = (Button) view.findViewById(R.id.f_recommend_agion);
		lists = new ArrayList<ForthSingleItemBean>();
		// The shared instance (getFragment) shown again starts over: a new adapter on page 1.
		adapter = null;
		page1 = 0;
		// Only pull-up loading is enabled; onRefresh does nothing.
		mListView.setPullLoadEnable(true);
		mListView.setPullRefreshEnable(false);
		mListView.setXListViewListener(this);
		mHandler = new Handler();
		mAgain.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Retry repeats the current page. After a failed load-more, that is the page that
				// failed, since page1 was already incremented.
				getUrlForumList(bid, page1);
			}

		});
		// 点击listview进入论坛内容
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Row positions run one ahead of lists indexes, so position 1 reads lists.get(0).
				String title = lists.get(position - 1).subject;
				String tid = lists.get(position - 1).tid;
				ForumContentActivity.startMe(getActivity(), title, tid, bid,
						moderators);
			}

		});
	}

	/**
	 * 第二个页面,论坛里面的内容
	 * 
	 * @param bid
	 * @param page1
	 */
	private void getUrlForumList(final String bid, final int page1) {
		// The board id and page go in the query string, even though the request is sent as a POST.
		String url = "http://www.forum-api.example/json/iphone/json.php?t=13&fid=" + bid
				+ "&p=" + page1;
		// Timeout set to 6000 ms.
		HttpUtils utils = new HttpUtils(6000);
		utils.send(HttpRequest.HttpMethod.POST, url, new RequestCallBack<String>() {
			@Override
			public void onStart() {
				super.onStart();
				if (!myProgressDialog.isShowing()) {
					myProgressDialog.show();
				}
			}

			@Override
			public void onSuccess(ResponseInfo<String> res) {
				if (getActivity() == null) {
					return;
				}
				if (myProgressDialog.isShowing()) {
					myProgressDialog.dismiss();
				}
				mAgain.setVisibility(View.GONE);
				mHint.setVisibility(View.GONE);
				mListView.setVisibility(View.VISIBLE);
				String result = res.result;
				if (!TextUtils.isEmpty(result)) {
					try {
						JSONObject jb = new JSONObject(result);
						// A success value of "0" shows a toast and stops the footer, leaving lists
						// unchanged. A missing key throws and lands in the catch below.
						if ("0".equals(jb.getString("success"))) {
							Toast.makeText(getActivity(), "没有数据",
									Toast.LENGTH_SHORT).show();
							onLoad();
						} else if ("1".equals(jb.getString("success"))) {
							// The final page parameter captured at request time, not the field,
							// decides between replacing and appending.
							if (page1 == 1) {
								lists.clear();
								JSONArray ja = (JSONArray) jb.get("data");
								for (int i = 0; i < ja.length(); i++) {
									JSONObject jbb = ja.getJSONObject(i);
									String attachment = jbb
											.getString("attachment");
									String author = jbb.getString("author");
									String authorid = jbb.getString("authorid");
									String dateline = jbb.getString("dateline");
									String digest = jbb.getString("digest");
									String lastpost = jbb
											.getString("lastpost");
									String replies = jbb.getString("replies");
									String subject = jbb.getString("subject");
									String tid = jbb.getString("tid");
									String views = jbb.getString("views");
									// The two empty strings fill bean fields that are not read
									// from the response.
									ForthSingleItemBean item = new ForthSingleItemBean(
											attachment, author, authorid,
											dateline, digest, "", "", lastpost,
											replies, subject, tid, views);
									lists.add(item);
								}
								setAdapter();
							} else {
								JSONArray ja = (JSONArray) jb.get("data");
								for (int i = 0; i < ja.length(); i++) {
									JSONObject jbb = ja.getJSONObject(i);
									String attachment = jbb
											.getString("attachment");
									String author = jbb.getString("author");
									String authorid = jbb.getString("authorid");
									String dateline = jbb.getString("dateline");
									String digest = jbb.getString("digest");
									String lastpost = jbb
											.getString("lastpost");
									String replies = jbb.getString("replies");
									String subject = jbb.getString("subject");
									String tid = jbb.getString("tid");
									String views = jbb.getString("views");
									ForthSingleItemBean item = new ForthSingleItemBean(
											attachment, author, authorid,
											dateline, digest, "", "", lastpost,
											replies, subject, tid, views);
									lists.add(item);
								}
								setAdapter();
							}
							// Stops the footer loading state after either page branch.
							onLoad();
						}
					} catch (Exception e) {
						// A parse error only shows a toast; the footer is not stopped on this
						// path.
						Toast.makeText(getActivity(), "json解析出错啦。",
								Toast.LENGTH_SHORT).show();
					}
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				if (getActivity() == null) {
					return;
				}
				if (myProgressDialog.isShowing()) {
					myProgressDialog.dismiss();
				}
				// On failure the list is hidden behind retry, and page1 keeps its value for that
				// retry.
				mAgain.setVisibility(View.VISIBLE);
				mHint.setVisibility(View.VISIBLE);
				mListView.setVisibility(View.GONE);
			}
		});
	}

	private void onLoad() {
		// Ends both the refresh and the load-more indicators.
		mListView.stopRefresh();
		mListView.stopLoadMore();
	}

	@Override
	public void onRefresh() {

	}

	@Override
	public void onLoadMore() {
		// A delay of 0 still defers the page bump and the request to a later pass of this
		// Handler's message queue.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {

				page1++;
				getUrlForumList(bid, page1);
			}

		}, 0);

	}

	private void setAdapter() {
		// The first call binds a new adapter over lists. Later calls only notify, because lists is
		// changed in place rather than replaced.
		if (adapter == null) {
			adapter = new ForthSingleItemAdapter(getActivity(), lists);
			mListView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Reloads from page 1, which replaces the list.
	 */
	public void shuaxin() {
		// A new Handler on the calling thread's looper. page1 becomes 1, so the response clears
		// lists before filling it.
		Handler mHandler = new Handler();
		mHandler.post(new Runnable() {
			public void run() {
				page1 = 1;
				getUrlForumList(bid, page1);
			}
		});

	}
}
