/*
 * Fetches the recommended articles page by page: each getList call asks for one page, appends its
 * items to list and tells the adapter, which shares that list, to redraw. page holds the number of
 * the last page requested; onCreate and onLoadMore raise it before asking, while the retry button
 * asks for the same page again. A failed request hides the list behind a retry button and a hint,
 * and the next success shows the list again.
 */
package com.example.love.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.example.love.adapter.SecondDoubleItemAdapter;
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

/**
 * 推荐文章列表：两个一行，上拉加载更多
 */
public class SecondDoubleActivity extends Activity implements XListView.IXListViewListener {
	private XListView mListView;
	private Button mAgain; // 重新加载
	private TextView mHint;
	private MyProgressDialog myProgressDialog;
	private int page = 0; // 页数，先加一再请求，所以第一页是 1
	/**
	 * The adapter reads this same list; items are only ever appended, never cleared.
	 */
	private List<RecommentBean> list = new ArrayList<RecommentBean>();
	private SecondDoubleItemAdapter adapter;
	/**
	 * Used to post load-more requests.
	 */
	private Handler mHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.second_double_activity);
		mHandler = new Handler();
		myProgressDialog = new MyProgressDialog(this);
		myProgressDialog.setCanceledOnTouchOutside(false);
		mListView = (XListView) findViewById(R.id.f_artcle_xListView);
		mHint = (TextView) findViewById(R.id.m_text_hint);
		mAgain = (Button) findViewById(R.id.f_recommend_agion);
		// Loading more by pulling up is on and pull-down refresh is off, which is why onRefresh is
		// empty.
		mListView.setPullLoadEnable(true);
		mListView.setPullRefreshEnable(false);
		mListView.setXListViewListener(this);
		adapter = new SecondDoubleItemAdapter(this, list);
		mListView.setAdapter(adapter);
		findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// 重新加载失败的那一页
		mAgain.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// page was already advanced for the failed call, so this repeats it; a failure on
				// the first load retries page 1.
				getList(page);
			}
		});
		getList(++page);
	}

	/**
	 * The parameter hides the field, so each callback works with the page number of its own
	 * request.
	 */
	private void getList(final int page) {
		HttpUtils httpUtils = new HttpUtils(6000);
		httpUtils.send(HttpRequest.HttpMethod.POST, Constant.URL_RECOMMEND_LIST + "p=" + page,
				new RequestCallBack<String>() {
					@Override
					public void onStart() {
						// The progress dialog is shown only for the first page; later pages use
						// the list's own footer.
						if (!myProgressDialog.isShowing() && page == 1) {
							myProgressDialog.show();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						myProgressDialog.dismiss();
						Toast.makeText(SecondDoubleActivity.this, "网络连接错误", Toast.LENGTH_SHORT).show();
						mAgain.setVisibility(View.VISIBLE);
						mHint.setVisibility(View.VISIBLE);
						mListView.setVisibility(View.GONE);
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						myProgressDialog.dismiss();
						// Resets the list footer after each successful load.
						mListView.stopLoadMore();
						Response<List<RecommentBean>> bean = RecommendBuilder.getResonseFor_local(responseInfo.result);
						// Null or empty data adds nothing, and the message depends on whether this
						// was page 1; the counter has still moved on, so the next pull asks for
						// the page after it.
						if (bean.getData() != null && bean.getData().size() > 0) {
							list.addAll(bean.getData());
							adapter.notifyDataSetChanged();
						} else {
							Toast.makeText(SecondDoubleActivity.this, page == 1 ? "没有数据" : "没有更多数据了",
									Toast.LENGTH_SHORT).show();
						}
						mListView.setVisibility(View.VISIBLE);
						mAgain.setVisibility(View.GONE);
						mHint.setVisibility(View.GONE);
					}
				});
	}

	@Override
	public void onRefresh() {
	}

	@Override
	public void onLoadMore() {
		// Posted with no delay, so the request starts only after the list's own callback has
		// returned.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				getList(++page);
			}
		}, 0);
	}
}
