/*
 * Shows a splash screen that picks an advert image, slides it into view, then fills a progress bar
 * and opens MainActivity. onCreate uses the bundled default logo when there is no network, or
 * otherwise fetches a JSON reply that names the image. The success, empty-reply and failure
 * branches all end in fromTopToBottom. When that animation ends, a worker thread posts progress
 * steps, and the handler applies them on the main thread.
 */
package com.example.love;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.example.love.utils.Constant;
import com.example.lovewatch.R;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashSetUpActivity extends Activity {

	private ImageView advertImg;
	private BitmapUtils bitmapUtils;
	private HttpUtils httpUtils;

	private ProgressBar entryProgress;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去除标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_splash);

		entryProgress = (ProgressBar) findViewById(R.id.entryProgress);
		advertImg = (ImageView) findViewById(R.id.advertImg);

		// When offline, skip the request and animate the default logo at once.
		if (!isNetworkConnected(this)) {
			advertImg.setImageResource(R.drawable.default_logo);
			fromTopToBottom();
		} else {
			getImageFromNet();
		}
	}

	/**
	 *  获取网络图片
	 */
	private void getImageFromNet() {
		// Connection timeout of 6000 ms, so a server that does not answer in time ends in
		// onFailure and the default logo.
		httpUtils = new HttpUtils(6000);
													
													
		bitmapUtils = new BitmapUtils(this);

		httpUtils.send(HttpRequest.HttpMethod.GET, Constant.URL_OPEN_ACTY, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
																												
				String result = responseInfo.result;

				if (TextUtils.isEmpty(result)) {
					advertImg.setImageResource(R.drawable.default_logo);
					fromTopToBottom();
				} else {
					String imageUrl = "";
					try {
						JSONObject jsonObject = new JSONObject(result);
						// Expects a reply shaped like {"data":[{"thumb":"..."}]}; a reply that
						// fails to parse throws JSONException, which leaves imageUrl empty so the
						// default logo is shown below.
						imageUrl = ((JSONObject) ((JSONArray) jsonObject.get("data")).get(0)).getString("thumb");
					} catch (JSONException e) {
					}
					if (TextUtils.isEmpty(imageUrl)) {
						advertImg.setImageResource(R.drawable.default_logo);
					} else {
						bitmapUtils.display(advertImg, imageUrl);
					}
					// Runs whether or not a URL was found, so the splash moves on even without a
					// remote image.
					fromTopToBottom();

				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				advertImg.setImageResource(R.drawable.default_logo);
				fromTopToBottom();
			}
		});
	}

	/**
	 * 从上到下的动画
	 */
	private void fromTopToBottom() {

		// Offsets are in pixels: the image starts 300 px above its place and slides down to it
		// over 2000 ms, and fill-after keeps it at the end position.
		TranslateAnimation animation_logo = new TranslateAnimation(0, 0, -300, 0);
		animation_logo.setDuration(2000);
		animation_logo.setFillAfter(true);
		advertImg.startAnimation(animation_logo);
		// 设置监听
		animation_logo.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// Posts the values 0 to 100, pausing 10 ms before each, so the bar fills in about
				// one second; views are updated in the handler because only the main thread may
				// touch them.
				new Thread() {

					@Override
					public void run() {
						for (int i = 0; i <= 100; i++) {
							try {
								Thread.sleep(10);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							Message msg = Message.obtain();
							msg.obj = i;
							handler.sendMessage(msg);

						}
					}
				}.start();
			}
		});
	}

	/**
	 * 获取网络状态的方法
	 */
	public boolean isNetworkConnected(Context context) {
		if (context != null) {
			ConnectivityManager mConnectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
			// A null active network counts as offline, and a null context also gives false.
			if (mNetworkInfo != null) {
				return mNetworkInfo.isAvailable();
			}
		}
		return false;
	}
	/**
	 * Created while the activity is constructed on the main thread, so its messages are handled
	 * there.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			int i = (Integer) msg.obj;

			entryProgress.setProgress(i);

			// Only the last step (100) opens MainActivity, unless the user has left.
			// finish() keeps the splash off the back stack.
			if (i == 100 && !isFinishing()) {
				Intent intent = new Intent(SplashSetUpActivity.this,MainActivity.class);
				startActivity(intent);
				finish();
			}
		}
	};

}
