/*
 * Shows the watches that match a set of filter conditions passed in the starting intent, loading
 * them from a server page by page. The intent's string list is joined with " and " into one
 * condition string, and initViews sends it as the fid parameter of a POST request for page 1.
 * Watchbuilder parses each response into beans. The first page replaces the list and builds a new
 * adapter, while later pages, started by the list's load-more callback, append to the same list.
 * Tapping a row opens a detail screen with that watch's id and title.
 */
package com.example.love.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.love.adapter.WatchResultAdapter;
import com.example.love.bean.Response;
import com.example.love.bean.WatchSeekResultBean;
import com.example.love.builder.Watchbuilder;
import com.example.love.utils.Constant;
import com.example.love.view.MyProgressDialog;
import com.example.lovewatch.R;
import com.example.xlistview.XListView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * @手表类型 筛选返回的结果
 * 
 */
public class WatchSelectedResultActivity extends Activity implements
		View.OnClickListener, XListView.IXListViewListener {

	private TextView mTitle;
	private ImageView mBask;
	private TextView mModification;
	private XListView mListView;

	private Handler mHandler;
	private WatchResultAdapter adapter;
	private MyProgressDialog progressDialog;
	/**
	 * Backing list shared with the adapter; getData appends into this field, so load-more results
	 * grow the same list the adapter already shows.
	 */
	private List<WatchSeekResultBean> list = new ArrayList<WatchSeekResultBean>();
	/**
	 * Set to true once any load-more starts; it decides whether a response replaces or appends,
	 * and whether the progress dialog is shown.
	 */
	private boolean isLoad = false;

	/**
	 * Page number sent as the p parameter; it starts at 1, goes up on each load-more and goes back
	 * down when that load fails.
	 */
	private int page = 1;

	private String myAll = "";

	private ArrayList<String> myCondition = new ArrayList<String>();

	/**
	 * Intent extra key under which callers put the ArrayList of condition strings.
	 */
	public static String condition = WatchSelectedResultActivity.class
			.getName() + ".conditon";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// 隐藏标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.m_watch_selected_result);

		initViews();
	}

	private void initViews() {
		mTitle = (TextView) findViewById(R.id.m_watch_selected_result_title);
		mBask = (ImageView) findViewById(R.id.m_watch_selected_result_back);
		mModification = (TextView) findViewById(R.id.m_watch_selected_result_modification);
		mListView = (XListView) findViewById(R.id.m_watch_selected_result_listview);

		progressDialog = new MyProgressDialog(this);
		progressDialog.setCanceledOnTouchOutside(false);

		myCondition = getIntent().getStringArrayListExtra(condition);
		for (String str : myCondition) {
			System.out.println(">>>>>>>>>>arrayt      listL          : " + str);
		}
		// Must run before the first request below, because it fills myAll, which becomes the fid
		// parameter.
		getConditon();
		Log.e("传递过来的参数 ：", myCondition.size() + "");
		// Only pulling up to load more is enabled; onRefresh is empty, so pull-to-refresh stays
		// off.
		mListView.setPullLoadEnable(true);
		mListView.setPullRefreshEnable(false);
		mListView.setXListViewListener(this);

		mHandler = new Handler();

		// 为控件注册监听事件
		mBask.setOnClickListener(this);
		mModification.setOnClickListener(this);

		page = 1;
		// 上来就请求网络
		getUrlSelected(myAll, page + "");

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// The adapter index is position - 1, so the list's row 1 maps to adapter item 0.
				String mid = adapter.getItem(position - 1).getId();
				String title = adapter.getItem(position - 1).getTitle();
				Intent intent = new Intent(WatchSelectedResultActivity.this,
						ThirdXiLieDoubleDetailActivity.class);
				intent.putExtra("fid", mid);
				intent.putExtra("title", title);

				startActivity(intent);
			}
		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.m_watch_selected_result_back:
			// 返回筛选条件

			finish();

			break;

		case R.id.m_watch_selected_result_modification:
			// 对条件进行重新筛选
			finish();
			break;

		default:
			break;
		}
	}

	private List<WatchSeekResultBean> getData(List<WatchSeekResultBean> data) {
		for (int i = 0; i < data.size(); i++) {

			WatchSeekResultBean bean = data.get(i);
			list.add(bean);
		}

		return list;
	}

	/**
	 * 进行判断并且拼接语句
	 * 
	 * @return
	 */
	private String getConditon() {
		// Resetting first keeps repeated calls from appending to an earlier result. Example:
		// ["guoneijia < 3000", "jxleixing = '石英'"] becomes "guoneijia < 3000 and jxleixing =
		// '石英'"; a null or empty list leaves an empty string.
		myAll = "";
		if (myCondition != null) {
			if (myCondition.size() > 0) {

				for (int i = 0; i < myCondition.size(); i++) {
					if (i == 0) {

						myAll = myAll + myCondition.get(i);
					} else {
						String str = " and " + myCondition.get(i);
						myAll = myAll + str;
					}
				}
			}
		}
		Log.i("最后的条件 ：", myAll);
		return myAll;
	}

	private void getUrlSelected(String seekContent, String page) {
		// 在做后台的处理和请求 并且返回数据

		if (seekContent.equals("")) {
			// An empty condition string, meaning no filters were joined, is sent as fid "1"
			// instead.
			seekContent = "1";
		}

		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = new RequestParams();
		// fid 是分类的ID uid 排序方法 价格
		// un 是升序或者降序的排列，asc是升序 desc是降序

		params.addQueryStringParameter("p", page);
		params.addQueryStringParameter("fid", seekContent);
		params.addQueryStringParameter("uid", "price");
		params.addQueryStringParameter("un", "desc");

		String str = "http://www.watchshop.example/json/iphone/json_watch.php?t=32&fid=" + seekContent
				+ "&uid=price&un=desc&p=1";

		// 报值以及接受参数是否成功
		System.out.println(">>>>>>>>...........<<<<<<<<<<<................" + str);

		// The request goes to Constant.URL_WATCH_SELECTED with the parameters above, and uid and
		// un ask for price in descending order.
		httpUtils.send(HttpRequest.HttpMethod.POST, Constant.URL_WATCH_SELECTED, params,
				new RequestCallBack<String>() {

					@Override
					public void onStart() {
						// Only requests made before any load-more show the blocking dialog;
						// load-more requests run without it.
						if (!isLoad)
							progressDialog.show();
						super.onStart();
					}

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {

						super.onLoading(total, current, isUploading);
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						progressDialog.dismiss();

						Log.i("筛选结果返回 ：", arg0.result);

						System.out
								.println(">>>>>>>>>>>>>>>>>..............jieguo:"
										+ arg0.result);

						Response<List<WatchSeekResultBean>> data = Watchbuilder
								.getWatchSeek(arg0.result);

						// Load-more state ends before the data is checked, so the list stops
						// loading whether or not data came back.
						mListView.stopLoadMore();

						if (data != null && data.getData() != null) {

							// First page: clear the list and build a new adapter over it. Later
							// pages: append through getData and notify the existing adapter.
							if (!isLoad) {

								list.clear();

								list = getData(data.getData());

								adapter = new WatchResultAdapter(
										WatchSelectedResultActivity.this,
										list);
								mListView.setAdapter(adapter);

							} else {

								list = getData(data.getData());
								adapter.notifyDataSetChanged();
							}

						} else {
							// A null response or null data shows "没有数据" on the first page and
							// "没有更多了" when loading more.
							if (!isLoad) {
								Toast.makeText(
										WatchSelectedResultActivity.this,
										"没有数据", Toast.LENGTH_SHORT).show();
							} else {
								Toast.makeText(
										WatchSelectedResultActivity.this,
										"没有更多了", Toast.LENGTH_SHORT).show();
							}
						}

					}

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						progressDialog.dismiss();

						mListView.stopLoadMore();
						// Rolling the page back makes the next load-more ask for the same page
						// again. For example, a failed page 3 sets page to 2, and the next scroll
						// retries 3.
						if (isLoad)
							WatchSelectedResultActivity.this.page--;
						Toast.makeText(WatchSelectedResultActivity.this,
								"网络错误或服务器异常", Toast.LENGTH_SHORT).show();
					}
				});

	}

	@Override
	public void onRefresh() {

	}

	@Override
	public void onLoadMore() {

		// Runs on mHandler after 200 ms. page and isLoad are set before the request, so its
		// callbacks treat the result as an append.
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				page++;

				isLoad = true;
				getUrlSelected(myAll, page + "");
			}
		}, 200);

	}

}
