/*
 * Shows one forum thread in a WebView and lets a logged-in user reply to it or toggle whether it
 * is collected. onCreate takes the thread id and board id from the intent and loads the page.
 * onResume asks the server whether the saved user has collected the thread. A tap on the star
 * calls collect, which flips the state on the server and mirrors it in the local CollectionBean
 * table. The collected flag, written only through showCollected, decides whether the next tap adds
 * or removes.
 */
package com.example.love.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.love.bean.CollectStateBean;
import com.example.love.bean.CollectionBean;
import com.example.love.bean.CollectionCallBackBean;
import com.example.love.bean.Response;
import com.example.love.builder.ForumBuilder;
import com.example.love.utils.Constant;
import com.example.love.utils.SharedPreferencesUtils;
import com.example.lovewatch.R;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.List;

/**
 * 帖子内容：bbs_view.php 的页面，回复和收藏（都要登录）
 */
public class ForumContentActivity extends Activity implements View.OnClickListener {

	/** 当前帖子的 WebView，回复成功后刷新 */
	public static WebView mWebView;

	/**
	 * Thread id, sent with the page URL, the state query and the collect request.
	 */
	private String tid;
	/**
	 * Board id, used only in the page URL.
	 */
	private String fid;
	private ImageView iv_shoucang;
	/** 当前用户是否已收藏本帖 */
	private boolean collected;

	/**
	 * Entry point for callers that already hold the board id under the name fid.
	 */
	public static void startMe(Context context, String title, String tid, String fid) {
		Intent intent = new Intent(context, ForumContentActivity.class);
		intent.putExtra("title", title);
		intent.putExtra("tid", tid);
		intent.putExtra("fid", fid);
		context.startActivity(intent);
	}

	/** 从版块进入：bid 为版块 id，moderators 为版主 */
	public static void startMe(Context context, String title, String tid, String bid, String[] moderators) {
		Intent intent = new Intent(context, ForumContentActivity.class);
		intent.putExtra("title", title);
		intent.putExtra("tid", tid);
		intent.putExtra("bid", bid);
		intent.putExtra("moderators", moderators);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.m_forum_content);
		Intent intent = getIntent();
		tid = intent.getStringExtra("tid");
		// The two startMe overloads store the board id under different keys, so "bid" is read when
		// present and "fid" otherwise; "moderators" is not read here.
		fid = intent.hasExtra("bid") ? intent.getStringExtra("bid") : intent.getStringExtra("fid");
		((TextView) findViewById(R.id.tv_title)).setText(intent.getStringExtra("title"));
		findViewById(R.id.m_forum_content_back).setOnClickListener(this);
		findViewById(R.id.m_forum_content_write).setOnClickListener(this);
		iv_shoucang = (ImageView) findViewById(R.id.iv_shoucang);
		iv_shoucang.setOnClickListener(this);
		mWebView = (WebView) findViewById(R.id.pull_refresh_webview);
		// For example, tid 42 and fid 7 give URL_FORUM_INFO_CONTENT followed by "tid=42&fid=7".
		mWebView.loadUrl(Constant.URL_FORUM_INFO_CONTENT + "tid=" + tid + "&fid=" + fid);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 登录后回到本页也要取一次收藏状态
		String uid = SharedPreferencesUtils.readUserid(this);
		// An empty uid means nobody is logged in; then no query is sent, collected stays false and
		// the icon keeps its layout image.
		if (!uid.equals("")) {
			getCollectState(uid);
		}
	}

	@Override
	public void onClick(View v) {
		String uid = SharedPreferencesUtils.readUserid(this);
		// Back needs no login; any other tap with an empty uid opens the login screen instead of
		// acting.
		if (v.getId() == R.id.m_forum_content_back) {
			finish();
		} else if (uid.equals("")) {
			startActivity(new Intent(this, UserLaoginActivity.class));
		} else if (v.getId() == R.id.m_forum_content_write) {
			Intent intent = new Intent(this, SendMessageActivity.class);
			// The reply screen receives this thread's id under the key "fid", together with tag
			// "hf" and sendType 2.
			intent.putExtra("fid", tid);
			intent.putExtra("tag", "hf");
			intent.putExtra("sendType", 2);
			startActivity(intent);
		} else {
			collect(uid);
		}
	}

	/**
	 * The only place that changes collected, so the flag and the star image never disagree.
	 */
	private void showCollected(boolean yes) {
		collected = yes;
		iv_shoucang.setImageResource(yes ? R.drawable.shoucang_yes : R.drawable.shoucang_no);
	}

	private void getCollectState(String uid) {
		// Failures are ignored, so the icon keeps whatever state it last showed.
		new HttpUtils(6000).send(HttpRequest.HttpMethod.POST, Constant.URL_COLLECT_STATE + "&tid=" + tid + "&fid=" + uid,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Response<List<CollectStateBean>> r = ForumBuilder.getCollectState(responseInfo.result);
						// Any non-empty data list counts as collected; a null response or null or
						// empty data counts as not collected.
						showCollected(r != null && r.getData() != null && r.getData().size() > 0);
					}

					@Override
					public void onFailure(HttpException error, String msg) {
					}
				});
	}

	/** 收藏或取消收藏，成功后本地的 CollectionBean 记录跟着增删 */
	private void collect(String uid) {
		// Fixed before the request so the callback applies the direction that was asked for; type
		// 1 adds and type 0 removes.
		final boolean add = !collected;
		new HttpUtils(6000).send(HttpRequest.HttpMethod.POST, Constant.URL_COLLECT + "type=" + (add ? "1" : "0") + "&id="
				+ tid + "&uid=" + uid, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				CollectionCallBackBean bean = ForumBuilder.getCollection(responseInfo.result);
				// Only data equal to "Done" counts as success; anything else leaves the icon, the
				// flag and the local table unchanged and shows no message.
				if (bean == null || !"Done".equals(bean.getData())) {
					return;
				}
				showCollected(add);
				Toast.makeText(ForumContentActivity.this, add ? "收藏成功" : "已取消收藏", Toast.LENGTH_SHORT).show();
				DbUtils db = DbUtils.create(ForumContentActivity.this);
				try {
					// Deleting the first row for this tid before an add keeps this method from
					// piling up rows: a remove leaves none, and an add replaces the old row with a
					// new one.
					CollectionBean row = db.findFirst(Selector.from(CollectionBean.class).where("tid", "=", tid));
					if (row != null) {
						db.delete(row);
					}
					if (add) {
						row = new CollectionBean();
						row.tid = tid;
						db.save(row);
					}
				} catch (DbException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				// On a network failure the state is not changed, so the next tap tries the same
				// direction again.
				Toast.makeText(ForumContentActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
			}
		});
	}
}
