package com.example.love.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

/**
 * 帖子内容
 */
public class ForumContentActivity extends Activity {

	/** 当前帖子的 WebView，回复成功后刷新 */
	public static WebView mWebView;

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
}
