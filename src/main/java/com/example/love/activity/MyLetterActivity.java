/*
 * Lists the logged-in user's letters from a paged JSON endpoint in an XListView that can load more
 * but has pull-to-refresh turned off. initViews reads the stored user id and requests page 1. On
 * success, getUrlLetter either replaces the shared list and sets a new adapter (modes 0 and 1) or
 * appends to the list and notifies the adapter (mode 2), as isRefresh says. onLoadMore moves to
 * the next page in mode 2. A failed request hides the list and shows a retry button, and tapping a
 * row opens MyLetterInfoActivity with that letter's subject, message and last author.
 */
package com.example.love.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.love.adapter.MyLetterAdapter;
import com.example.love.bean.MyLetterBean;
import com.example.love.bean.Response;
import com.example.love.builder.Watchbuilder;
import com.example.love.utils.SharedPreferencesUtils;
import com.example.love.view.MyProgressDialog;
import com.example.lovewatch.R;
import com.example.xlistview.XListView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MyLetterActivity extends Activity implements View.OnClickListener, XListView.IXListViewListener {

	private ImageView mBack;
	private XListView xListView;
	private String Tag = "MyLetterActivity";
	private MyLetterAdapter adapter;
	private MyProgressDialog dialog;
	private TextView tv_again;
	private Button bt_again;
	/**
	 * Backing list handed to the adapter; getData appends into it, so the modes that make a new
	 * adapter clear it first.
	 */
	private List<MyLetterBean> list = new ArrayList<MyLetterBean>();
	/**
	 * Last page requested; onLoadMore raises it before sending, and nothing lowers it, so a retry
	 * after a failed load-more asks for that same page.
	 */
	private int page = 1;
	private Handler handler;
	// 0代表常规 ，1代表下拉刷新，2代表加载更多
	private int isRefresh = 0;
	private String userID;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.m_letter);
		initViews();
	}

	private void initViews() {
		mBack = (ImageView) findViewById(R.id.m_letter_back);
		xListView = (XListView) findViewById(R.id.m_letter_xListView);
		// Stops any spinner and stamps the refresh time before the first request is sent.
		this.onLoad();
		userID = SharedPreferencesUtils.readUserid(MyLetterActivity.this);
		dialog = new MyProgressDialog(MyLetterActivity.this);
		dialog.setCanceledOnTouchOutside(false);
		mBack.setOnClickListener(this);
		tv_again = (TextView) findViewById(R.id.m_text_hint);
		bt_again = (Button) findViewById(R.id.f_recommend_agion);
		bt_again.setOnClickListener(this);

		xListView.setPullLoadEnable(true);
		xListView.setPullRefreshEnable(false);
		// 设置监听器
		xListView.setXListViewListener(this);
		handler = new Handler();
		// The stored user id goes out as the fid query parameter, and because isRefresh is still 0
		// the progress dialog shows.
		getUrlLetter(userID, page + "");

		xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The list reports positions one ahead of adapter indices, so row position 1 is
				// adapter item 0.
				String title = adapter.getItem(position - 1).getSubject();
				String content = adapter.getItem(position - 1).getMessage();
				String name = adapter.getItem(position - 1).getLastauthor();
				MyLetterInfoActivity.startMe(MyLetterActivity.this, title, content, name);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.m_letter_back:
			finish();
			break;
		case R.id.f_recommend_agion:
			// Reuses whatever mode isRefresh holds; after a failed load-more it is still 2, so the
			// retried page is appended.
			getUrlLetter(userID, page + "");
			break;
		default:
			break;
		}
	}

	private List<MyLetterBean> getData(List<MyLetterBean> data) {

		for (int i = 0; i < data.size(); i++) {
			MyLetterBean bean = data.get(i);
			list.add(bean);
		}

		return list;

	}

	private void getUrlLetter(String fid, String page) {
		Log.i(Tag, "getUrlLetter(fid, page) begin........");
		// 6000 is the connection timeout in milliseconds.
		HttpUtils httpUtils = new HttpUtils(6000);
		final String url = "http://www.watchforum.example/json/iphone/json.php?t=201" + "&fid=" + fid + "&p=" + page;
		httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {

			@Override
			public void onStart() {
				Log.i(Tag, "start......");
				super.onStart();
				// Only the initial load blocks with the dialog, while load-more relies on the
				// list's footer.
				if (isRefresh == 0) {
					dialog.show();
				}
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Log.i(Tag, "success......");
				String result = responseInfo.result;
				Response<List<MyLetterBean>> data = Watchbuilder.getLetter(result);
				onLoad();
				dialog.dismiss();
				tv_again.setVisibility(View.GONE);
				bt_again.setVisibility(View.GONE);
				xListView.setVisibility(View.VISIBLE);
				// A null parse result or a null list counts as no data, and the toast then depends
				// on the mode: the empty-data message for modes 0 and 1, the no-more message for
				// mode 2.
				if (data != null && data.getData() != null) {
					if (isRefresh == 0) {
						Log.i(Tag, "isRefresh==0......");
						list.clear();
						getData(data.getData());
						adapter = new MyLetterAdapter(MyLetterActivity.this, list);
						xListView.setAdapter(adapter);
					} else if (isRefresh == 1) {
						Log.i(Tag, "isRefresh==1......");
						list.clear();
						getData(data.getData());
						adapter = new MyLetterAdapter(MyLetterActivity.this, list);
						xListView.setAdapter(adapter);
					} else if (isRefresh == 2) {
						Log.i(Tag, "isRefresh==2......");
						getData(data.getData());
						// The adapter already wraps list, so appended rows show without building a
						// new adapter.
						adapter.notifyDataSetChanged();
					}
				} else {
					if(isRefresh==1 || isRefresh==0){
						Log.i("MyLetterActivity", "...................else...................");
						Toast.makeText(MyLetterActivity.this, "数据为空", Toast.LENGTH_SHORT).show();
					}else{
						Log.i("MyLetterActivity", "...................else................else.................");
						Toast.makeText(MyLetterActivity.this, "没有更多了", Toast.LENGTH_SHORT).show();
					}
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				Log.i(Tag, "fail.....................");
				// Dismisses the dialog even in modes where it was never shown, then swaps the list
				// for the retry hint and button.
				dialog.dismiss();
				tv_again.setVisibility(View.VISIBLE);
				bt_again.setVisibility(View.VISIBLE);
				xListView.setVisibility(View.GONE);
				Toast.makeText(MyLetterActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
			}

		});

	}

	/**
	 * Ends both the refresh and load-more animations and updates the time label; it runs on each
	 * success and right after each load-more request.
	 */
	private void onLoad() {
		xListView.stopRefresh();
		xListView.stopLoadMore();
		xListView.setRefreshTime(Calendar.getInstance().getTime().toLocaleString());
	}

	/**
	 * Pull-to-refresh is disabled in initViews.
	 */
	@Override
	public void onRefresh() {
	}

//	加载刷新的时候的结果处理
	@Override
	public void onLoadMore() {
		// After a 200 ms delay on the UI thread it switches to append mode, moves to the next page
		// and requests it; from page 1 this fetches p=2. onLoad then stops the footer spinner
		// without waiting for the reply.
		handler.postDelayed(new Runnable() {
			public void run() {
				isRefresh = 2;
				page = page + 1;
				getUrlLetter(userID, page + "");
				onLoad();
			}
		}, 200);
	}
}
