/*
 * Shows a paged list of beans fetched by POST for the fid extra, adding a page each time the
 * list's load-more footer is pulled. init() builds the request from the shared fid and page
 * fields. Its callback toggles the progress dialog, switches between the list and the retry button
 * with its hint, and parses the JSON "data" array into lists. Page 1 replaces lists and sets a new
 * adapter, while later pages append and notify that adapter, so page 1 must succeed first. Tapping
 * a row opens ThirdXiLieDoubleDetailActivity with that bean's id and title, and the back image
 * finishes the activity.
 */
package com.example.love.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.love.adapter.ThirdSearchItemAdapter;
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

public class ThirdSearchActivity extends Activity implements
		XListView.IXListViewListener, View.OnClickListener {

	/**
	 * Taken from the launching intent's "fid" extra; it stays null when the extra is absent.
	 */
	private String fid;
	private Intent intent;
	private XListView listview;
	/**
	 * One-based page number sent as p; onLoadMore raises it before each later request and nothing
	 * lowers it.
	 */
	private int page = 1;
	private BitmapUtils bitmapUtils;
	private Handler handler;
	private ThirdSearchItemAdapter mAdapter;
	/**
	 * Backing list shared with the adapter; it is cleared on page 1 and grown in place afterwards,
	 * so the adapter sees changes only after notifyDataSetChanged or a new setAdapter.
	 */
	List<ThirdXiLieDoubleBean> lists = new ArrayList<ThirdXiLieDoubleBean>();
	private MyProgressDialog myProgressDialog;
	private Button mAgain;
	private TextView mHint;
	private ImageView iv_back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.third_search_activity);
		
		intent = getIntent();
		if(intent!=null){
			fid =intent.getStringExtra("fid");
		}
		myProgressDialog = new MyProgressDialog(ThirdSearchActivity.this);
		myProgressDialog.setCanceledOnTouchOutside(false);
		mAgain = (Button) findViewById(R.id.f_recommend_agion);
		mHint = (TextView) findViewById(R.id.m_text_hint);
		// Retry re-sends the request for the current page value.
		mAgain.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				init();
			}
		});
		listview = (XListView) findViewById(R.id.f_artcle_xListView);
		listview.setPullLoadEnable(true);
		// Pull-to-refresh is off here, which matches the empty onRefresh.
		listview.setPullRefreshEnable(false);
		listview.setXListViewListener(this);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Intent intent = new Intent(ThirdSearchActivity.this,
						ThirdXiLieDoubleDetailActivity.class);
				// Rows are offset by one from lists: position 1 opens lists.get(0).
				String fid = lists.get(arg2-1).id;
				String title = lists.get(arg2-1).title;
				intent.putExtra("fid", fid);
				intent.putExtra("title", title);
				startActivity(intent);
			}
		});
		
		iv_back = (ImageView)findViewById(R.id.iv_back);
		iv_back.setOnClickListener(this);
		bitmapUtils = new BitmapUtils(this);
		handler = new Handler();
		bitmapUtils.configDefaultLoadingImage(R.drawable.img_remmend_mo);

		// Loads page 1 as soon as the views and listeners are wired.
		init();
	}

	private void init() {
		// 6000 ms timeout. fid (encoded) and page are joined into the URL; a null fid is sent as
		// the text "null".
		HttpUtils httpUtils = new HttpUtils(6000);
		httpUtils.send(
				HttpRequest.HttpMethod.POST,
				"http://www.timepieces.example/json/iphone/json_watch.php?t=31&fid="
						+ Uri.encode(fid) + "&p=" + page,
				new RequestCallBack<String>() {
					@Override
					public void onStart() {
						super.onStart();
						// The isShowing check lets a retry or load-more start while the dialog is
						// up without showing it twice.
						if (!myProgressDialog.isShowing()) {
							myProgressDialog.show();
						}

					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						if (myProgressDialog.isShowing()) {
							myProgressDialog.dismiss();
						}
						mAgain.setVisibility(View.GONE);
						mHint.setVisibility(View.GONE);
						listview.setVisibility(View.VISIBLE);
						String result = responseInfo.result;
						System.out.println(">>>>>>>>>>...." + result);

						if (!TextUtils.isEmpty(result)) {
							Gson gson = new Gson();
							JSONObject jb;
							try {
								jb = new JSONObject(result);

								// A success of "0" only stops the footer; a value other than "0"
								// or "1" leaves the list and footer untouched.
								if ("0".equals(jb.getString("success"))) {
									Toast.makeText(ThirdSearchActivity.this,
											"没有数据", Toast.LENGTH_SHORT).show();
									onLoad();
								} else if ("1".equals(jb.getString("success")))

								{
									if (page == 1) {
										System.out.println(">>>>>>>>"+jb.toString());
										lists.clear();
										//使用gson.fromjson 来解析json数组
										JSONArray ja = (JSONArray) jb.get("data");
										 // Gson maps each element of the data array to a
										 // ThirdXiLieDoubleBean through a TypeToken, because the
										 // generic List type is erased at runtime.
										 List<ThirdXiLieDoubleBean> temp = gson.fromJson(ja.toString(), new TypeToken<List<ThirdXiLieDoubleBean>>(){}.getType());
										
										lists.addAll(temp);
										mAdapter = new ThirdSearchItemAdapter(
												ThirdSearchActivity.this, lists);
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
								Toast.makeText(ThirdSearchActivity.this,
										"json解析出错啦。", Toast.LENGTH_SHORT).show();
								onLoad();
							}

						}

					}

					@Override
					public void onFailure(HttpException error, String msg) {
						if (myProgressDialog.isShowing()) {
							myProgressDialog.dismiss();
						}
						// On failure the list is hidden and the retry button and hint take its
						// place; onLoad is not called here.
						mAgain.setVisibility(View.VISIBLE);
						mHint.setVisibility(View.VISIBLE);
						listview.setVisibility(View.GONE);
					}
				});

	}

	public void onRefresh() {

	}

	public void onLoadMore() {
		// A zero delay still defers the page bump and request to a later message on the
		// main-thread handler, after the current listener call returns.
		handler.postDelayed(new Runnable() {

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

	@Override
	public void onClick(View v) {
		// Only the back image is routed here; other ids fall through with no effect.
		switch(v.getId()){
		case R.id.iv_back :
			finish();
			break;
		}
	}
}
