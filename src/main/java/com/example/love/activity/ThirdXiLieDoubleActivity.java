/*
 * Lists beans for the fid extra in pages, requesting each page through HttpProxy with fid, p and
 * two fixed query parameters. The title extra fills the header text, and the "abc" extra is handed
 * to ThirdDoubleItemAdapter as brandId. init() reads the shared page field. Its callback toggles
 * the progress dialog, switches between the list and the retry views, and parses the JSON data
 * array into lists. Pulling the load-more footer increments page and calls init again, and this
 * activity sets no item click listener.
 */
package com.example.love.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.love.adapter.ThirdDoubleItemAdapter;
import com.example.love.bean.ThirdXiLieDoubleBean;
import com.example.love.utils.HttpProxy;
import com.example.love.utils.ReponseCallback;
import com.example.love.view.MyProgressDialog;
import com.example.lovewatch.R;
import com.example.xlistview.XListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ThirdXiLieDoubleActivity extends Activity implements
		XListView.IXListViewListener {

	/**
	 * Read from the "abc" extra and used only as the third adapter argument when page 1 arrives.
	 */
	private String brandId;
	private ImageView back;
	private String fid;
	private Intent intent;
	private BitmapUtils bitmapUtils;
	/**
	 * One-based page number sent as p; onLoadMore raises it before each later request.
	 */
	private int page = 1;
	private XListView listview;
	private Handler handler;
	private ThirdDoubleItemAdapter mAdapter;
	private List<ThirdXiLieDoubleBean> lists;
	private MyProgressDialog myProgressDialog;
	private Button mAgain;
	private TextView mHint;
	private TextView tv_title;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.third_double_activity);
		tv_title = (TextView) findViewById(R.id.tv_title);

		myProgressDialog = new MyProgressDialog(ThirdXiLieDoubleActivity.this);
		myProgressDialog.setCanceledOnTouchOutside(false);
		mAgain = (Button) findViewById(R.id.f_recommend_agion);
		mHint = (TextView) findViewById(R.id.m_text_hint);
		mAgain.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				init();
			}
		});
		listview = (XListView) findViewById(R.id.f_artcle_xListView);
		listview.setPullLoadEnable(true);
		listview.setPullRefreshEnable(false);
		listview.setXListViewListener(this);

		back = (ImageView) findViewById(R.id.iv_back);
		bitmapUtils = new BitmapUtils(this);
		handler = new Handler();
		bitmapUtils.configDefaultLoadingImage(R.drawable.img_remmend_mo);
		// Allocated before the intent is read and init() runs, because the success callback clears
		// and fills it.
		lists = new ArrayList<ThirdXiLieDoubleBean>();
		intent = getIntent();
		if (intent != null) {
			brandId = intent.getStringExtra("abc");
			fid = intent.getStringExtra("fid");
			String title = intent.getStringExtra("title");
			// A missing intent leaves fid, brandId and the title unset, and init() still runs.
			tv_title.setText(title);
			System.out.println(">>>>....asdfasdfasdf:" + fid);
		}
		init();

		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void init() {
		HttpProxy proxy = new HttpProxy();
		RequestParams request = new RequestParams();

		// Values are added as separate query parameters rather than joined into the URL; p carries
		// the page as text, for example "2" after one load-more.
		request.addQueryStringParameter("fid", fid);
		request.addQueryStringParameter("p", page + "");
		request.addQueryStringParameter("uid", "price");
		request.addQueryStringParameter("un", "desc");
		// The base URL already holds t and ends in '&'.
		proxy.send("http://www.timepieces.example/json/iphone/json_watch.php?t=39&",
				request, new ReponseCallback(this) {
					@Override
					public void onStart() {
						super.onStart();
						if (!myProgressDialog.isShowing()) {
							myProgressDialog.show();
						}
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						dismiss();
						if (myProgressDialog.isShowing()) {
							myProgressDialog.dismiss();
						}
						mAgain.setVisibility(View.GONE);
						mHint.setVisibility(View.GONE);
						listview.setVisibility(View.VISIBLE);
						String result = responseInfo.result;
						// 使用Gson解析json
						if (!TextUtils.isEmpty(result)) {
							Gson gson = new Gson();
							JSONObject jb;
							try {
								jb = new JSONObject(result);

								// A success of "0" only stops the footer; a value other than "0"
								// or "1" leaves the list and footer untouched.
								if ("0".equals(jb.getString("success"))) {
									Toast.makeText(ThirdXiLieDoubleActivity.this,
											"没有数据", Toast.LENGTH_SHORT).show();
									onLoad();
								} else if ("1".equals(jb.getString("success")))

								{
									// Page 1 rebuilds the adapter with lists and brandId. Later pages
									// append and notify that same adapter, so a later page
									// arriving before page 1 has nothing to notify.
									if (page == 1) {
										System.out.println(">>>>>>>>"+jb.toString());
										lists.clear();
										//使用gson.fromjson 来解析json数组
										JSONArray ja = (JSONArray) jb.get("data");
										 // Gson maps each data element to a ThirdXiLieDoubleBean
										 // through a TypeToken, because the generic List type is
										 // erased at runtime.
										 List<ThirdXiLieDoubleBean> temp = gson.fromJson(ja.toString(), new TypeToken<List<ThirdXiLieDoubleBean>>(){}.getType());
										
										lists.addAll(temp);
										mAdapter = new ThirdDoubleItemAdapter(
												ThirdXiLieDoubleActivity.this, lists,brandId);
										listview.setAdapter(mAdapter);

									} else {
										// 上拉加载的时候
										JSONArray ja = (JSONArray) jb.get("data");
										 List<ThirdXiLieDoubleBean> temp = gson.fromJson(ja.toString(), new TypeToken<List<ThirdXiLieDoubleBean>>(){}.getType());
										lists.addAll(temp);
										mAdapter.notifyDataSetChanged();

									}
									onLoad();

								}
							} catch (Exception e) {
								// Any parse or cast failure, including a missing success or data
								// key, ends in a toast and onLoad.
								Toast.makeText(ThirdXiLieDoubleActivity.this,
										"json解析出错啦。", Toast.LENGTH_SHORT).show();
								onLoad();
							}

						}

					}

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						// Runs the ReponseCallback failure handling first, then hides the list and
						// shows the retry views; onLoad is not called, so the footer's loading
						// state is left as is.
						super.onFailure(arg0, arg1);
						if (myProgressDialog.isShowing()) {
							myProgressDialog.dismiss();
						}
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
		// A zero delay still defers the page bump and request to a later message on the handler
		// created in onCreate.
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				page = page + 1;
				init();
			}
		}, 0);
	}

	/**
	 * Ends both the refresh and load-more states and stamps the list with the current local time.
	 */
	private void onLoad() {
		listview.stopRefresh();
		listview.stopLoadMore();
		// 设置更新时间
		listview.setRefreshTime(Calendar.getInstance().getTime()
				.toLocaleString());
	}
}
