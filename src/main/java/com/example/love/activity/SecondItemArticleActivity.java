/*
 * Shows one article fetched by its fid and lets the reader share it or open its pictures. onCreate
 * wires the views, reads fid, title and thumb from the launching intent, registers the share
 * platforms and calls initData. initData posts the request and, on success, fills the header
 * views, pours the article HTML into a template, loads it into the WebView and gathers every image
 * src. Once the page finishes or a resource loads, injected script routes image taps through the
 * JavaScript bridge into openImage, which opens a pager on the web images. The share dialog's grid
 * position picks the platform, and the result reaches mShareListener.
 */
package com.example.love.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebSettings.LayoutAlgorithm;
import android.webkit.WebSettings.TextSize;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.love.MyApplication;
import com.example.love.adapter.QuanxianGridAdapter;
import com.example.love.bean.QuanxianItem;
import com.example.love.bean.RecommendInfoBean;
import com.example.love.bean.Response;
import com.example.love.builder.RecommendBuilder;
import com.example.love.utils.Constant;
import com.example.love.utils.DateUtils;
import com.example.love.view.MyProgressDialog;
import com.example.lovewatch.R;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Acts as the click listener only for the back and share icons; the retry button and the dialog
 * widgets use their own listeners.
 */
@SuppressLint("NewApi")
public class SecondItemArticleActivity extends Activity implements
		OnClickListener {

	private BitmapUtils bitmapUtils;
	private WebView webview;
	private Intent intent;
	/**
	 * Starts empty and is replaced by the intent's "fid" extra; it is appended to the request URL
	 * on every load and retry.
	 */
	private String fid = "";
	private String title;
	private TextView tv_time;
	private TextView tv_title;
	private TextView tv_author;
	private ScrollView scrollview;
	private WebSettings webSettings;
	private ImageView iv_share;
	private ImageView iv_back;
	private String thumb;
	private Button mAgain;
	private TextView mHint;

	private List<QuanxianItem> fenxianglist = new ArrayList<QuanxianItem>();
	private AlertDialog dialogFenxiang;
	private QuanxianGridAdapter fenxiangGridAdapter;

	private MyProgressDialog dialog;

	/**
	 * Article link taken from the first result of a successful load; every share target uses it,
	 * so it stays null until a load succeeds.
	 */
	private String url;

	/**
	 * Receives the outcome of every postShare call made from the share dialog, so dialogFenxiang
	 * already exists when it runs.
	 */
	SocializeListeners.SnsPostListener mShareListener = new SocializeListeners.SnsPostListener() {

		@Override
		public void onStart() {
		}

		@Override
		public void onComplete(SHARE_MEDIA platform, int stCode,
				SocializeEntity entity) {
			// Status 200 counts as success and closes the share dialog; any other code keeps it
			// open and shows the code in a toast.
			if (stCode == 200) {
				dialogFenxiang.dismiss();
			} else {
				String eMsg = "";
				// Only -101 gets the extra "not authorized" text; other failure codes show the
				// number alone.
				if (stCode == -101) {
					eMsg = "没有授权";
				}
				Toast.makeText(SecondItemArticleActivity.this,
						"分享失败[" + stCode + "] " + eMsg, Toast.LENGTH_SHORT)
						.show();
			}
		}
	};

	private MyApplication my;
	/**
	 * Image addresses from the current article, in page order; openImage reads them to build the
	 * pager list.
	 */
	private List<String> list_img = new ArrayList<String>();
	/**
	 * 模版
	 */
	private String content = "<html><head>"
			+ "<style type=\"text/css\">img {width: 100%}</style>"
			+ "</head><body>" + "<div style=\"font-size:16px;text-align: justify\">"
			+ "<span style=\"text-align: justify;line-height:25px\">%@</span>"
			+ "</div>"
			+ "<div style=\"font-size:16px;color:#888888\"></div>"
			+ "<br>" + "<span style=\"line-height:25px;text-align: justify\"></span>" 
			+ "</body></html>";

	/** 初始化分享 */
	@SuppressLint({ "NewApi", "SetJavaScriptEnabled" })
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_second_item_article);
		iv_share = (ImageView) findViewById(R.id.iv_share);
		iv_share.setOnClickListener(this);
		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_back.setOnClickListener(this);
		dialog = new MyProgressDialog(this);
		dialog.setCanceledOnTouchOutside(false);
		webview = (WebView) findViewById(R.id.webview);
		webview.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		webview.setWebViewClient(new MyWebViewClient());
		// The name "imagelistner" must match window.imagelistner in the script injected by
		// addImageClickListner, or image taps reach nothing.
		webview.addJavascriptInterface(new JavascriptInterface(this),
				"imagelistner");
		tv_time = (TextView) findViewById(R.id.tv_time);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_author = (TextView) findViewById(R.id.tv_author);
		scrollview = (ScrollView) findViewById(R.id.scrollview);

		intent = getIntent();
		// If the intent lacks an extra, getStringExtra returns null, so fid, title or thumb become
		// null rather than keeping a default.
		if (intent != null) {
			fid = intent.getStringExtra("fid");
			title = intent.getStringExtra("title");
			thumb = intent.getStringExtra("thumb");
		}
		bitmapUtils = new BitmapUtils(SecondItemArticleActivity.this);
		bitmapUtils.configDefaultBitmapConfig(Config.RGB_565);
		webSettings = webview.getSettings();
		// 设置支持Javascript脚本
		webSettings.setJavaScriptEnabled(true);
		// 设置阻塞加载网络图片 打开true
		webSettings.setBlockNetworkImage(false);
		// 设置字体大小
		webSettings.setTextSize(TextSize.NORMAL);
		// 漫游缺省布局
		webSettings.setLayoutAlgorithm(LayoutAlgorithm.SINGLE_COLUMN);

		mAgain = (Button) findViewById(R.id.f_recommend_agion);
		mHint = (TextView) findViewById(R.id.m_text_hint);
		// Retry hides the failure hint and button before reloading; onFailure shows them again if
		// the new request also fails.
		mAgain.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mAgain.setVisibility(View.GONE);
				mHint.setVisibility(View.GONE);
				initData();
			}
		});
		// The first load starts before the share list is built; that list is only needed once the
		// share icon is tapped.
		initData();
		/**
		 * 集合
		 */
		QuanxianItem item11 = new QuanxianItem(R.drawable.share_weixin, "微信好友");
		QuanxianItem item22 = new QuanxianItem(R.drawable.share_weixincircel, "朋友圈");
		QuanxianItem item33 = new QuanxianItem(R.drawable.share_qqzone, "QQ空间");
		QuanxianItem item44 = new QuanxianItem(R.drawable.share_qq, "QQ好友");
		QuanxianItem item55 = new QuanxianItem(R.drawable.share_sina, "新浪微博");

		// The add order fixes the grid positions, and the switch in showFenxiangDialog relies on
		// it: 0 WeChat friend, 1 Moments, 2 QZone, 3 QQ, 4 Sina.
		fenxianglist.add(item11);
		fenxianglist.add(item22);
		fenxianglist.add(item33);
		fenxianglist.add(item44);
		fenxianglist.add(item55);
		fenxiangGridAdapter = new QuanxianGridAdapter(
				SecondItemArticleActivity.this, fenxianglist);

		// The application object holds mController, the shared social controller used by every
		// share and by onActivityResult.
		my = (MyApplication) getApplication();

		// 获取UMWXHandler对象并保存分享所需信息

		String appId = "YOUR_WEIXIN_APP_ID";

		String appSecret = "YOUR_WEIXIN_APP_SECRET";

		// 添加微信好友支持 参数1为当前Activity, 参数2为在微信开发平台申请的AppID, 参数3为在微信开发平台申请的APPSECRET
		UMWXHandler wxHandler = new UMWXHandler(
				SecondItemArticleActivity.this, appId, appSecret);
		wxHandler.addToSocialSDK();
		// 添加微信朋友圈
		// 参数1为当前Activity, 参数2为在微信开发平台申请的AppID, 参数3为在微信开发平台申请的APPSECRET
		UMWXHandler wxCircleHandler = new UMWXHandler(
				SecondItemArticleActivity.this, appId, appSecret);
		// 添加微信朋友圈
		wxCircleHandler.setToCircle(true);
		// A second WeChat handler with setToCircle(true) registers Moments apart from friend chat,
		// so both SHARE_MEDIA.WEIXIN and WEIXIN_CIRCLE can post.
		wxCircleHandler.addToSocialSDK();

		// 添加QQ好友
		// 参数1为当前Activity, 参数2为开发者在QQ互联申请的APP ID, 参数3为开发者在QQ互联申请的APP kEY
		UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(
				SecondItemArticleActivity.this, "YOUR_QQ_APP_ID",
				"YOUR_QQ_APP_KEY");
		qqSsoHandler.addToSocialSDK();

		// 添加QQ空间
		QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(
				SecondItemArticleActivity.this, "YOUR_QQ_APP_ID",
				"YOUR_QQ_APP_KEY");
		qZoneSsoHandler.addToSocialSDK();

	}

	/**
	 * 初始化数据 加载数据
	 */
	private void initData() {
		// 16000 is the connection timeout in milliseconds; a new HttpUtils is made per call, so
		// retries share no client state.
		HttpUtils http = new HttpUtils(16000);
		// The fid goes into the query string even though the method is POST.
		String URLSTR = Constant.URL_RECOMMEND_INFO + "fid=" + fid;
		http.send(
				HttpMethod.POST,
				URLSTR,
				new RequestCallBack<String>() {

					@Override
					public void onStart() {
						super.onStart();
						// The check keeps a retry from showing the progress dialog a second time
						// while it is already up.
						if (!dialog.isShowing())
							dialog.show();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						if (dialog.isShowing())
							dialog.dismiss();
						// Success undoes what onFailure did: the article area is shown again and
						// the retry controls are hidden.
						scrollview.setVisibility(View.VISIBLE);
						mAgain.setVisibility(View.GONE);
						mHint.setVisibility(View.GONE);
						Response<List<RecommendInfoBean>> bean = RecommendBuilder
								.getRecommendInfo(responseInfo.result);
						// Only the first element of the data list is used; a null response, null
						// data or an empty list ends in the "no data" toast instead.
						if (bean != null && bean.getData() != null && bean.getData().size() > 0) {
							RecommendInfoBean infoBean = bean.getData().get(0);
							url = infoBean.getUrl();
							// Removing the width and height property names leaves inline sizes
							// without a property, so they stop fixing image and block sizes and
							// the template's img width of 100% governs.
							String str_content = infoBean.getContent().replaceAll("width:", "");
										str_content = str_content.replace("height:", "");
										str_content = str_content.replace("width=", "");
							// Dropping the white-space property name lets long lines wrap to the
							// WebView width.
							String str_a = str_content.replace("white-space","");
							// The template's %@ marker is swapped for the cleaned article HTML,
							// placing it inside the justified 16px span.
							String myContent = content.replace("%@",
									str_a);
							// Spans styled at 16px are raised to 18px and pure black spans are
							// softened to #333333; replaceAll treats both patterns as regexes, but
							// neither contains special characters.
							myContent = myContent.replaceAll(
									"span style=\"font-size:16px;",
									"span style=\"font-size:18px;");
							myContent = myContent.replaceAll(
									"span style=\"color:#000000;",
									"span style=\"color:#333333;");
							String time = DateUtils.getOnlyDate(infoBean
									.getInputtime());
							tv_time.setText(time);
							tv_title.setText(infoBean.getTitle());
							tv_author.setText(infoBean.getUsername());
							// onPageFinished later attaches the image tap handlers and closes the
							// progress dialog if it is still open.
							webview.loadDataWithBaseURL("", myContent,
									"text/html", "UTF-8", null);
							// 收集正文中的图片地址
							list_img.clear();
							Pattern p = Pattern
									.compile("src=\"(.*?)\"");
							Matcher m = p.matcher(infoBean.getContent());

							while (m.find()) {
								String s1 = m.group(1);
								list_img.add(s1);
							}
						} else {
							Toast.makeText(SecondItemArticleActivity.this,
									"没有数据", Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						if (dialog.isShowing())
							dialog.dismiss();
						// On failure the article area is hidden and the retry button and hint
						// appear; no toast is shown here.
						scrollview.setVisibility(View.GONE);
						mAgain.setVisibility(View.VISIBLE);
						mHint.setVisibility(View.VISIBLE);
					}
				});

	}

	/**
	 * 添加图片onclick
	 */
	@android.webkit.JavascriptInterface
	private void addImageClickListner() {
		

		// Sets each img element's onclick to pass its src into openImage; reassigning onclick
		// replaces any earlier handler, so repeated injections do not stack.
		webview.loadUrl("javascript:(function(){"
				+ "var objs = document.getElementsByTagName(\"img\"); "
				+ "for(var i=0;i<objs.length;i++)  {" + "    objs[i].onclick=function()  "
				+ "    {  " + "        window.imagelistner.openImage(this.src);  "
				+ "    }  " + "}" + "})()");
	}

	/**
	 * Bridge object exposed to page script; WebView calls its annotated methods on its own thread,
	 * not the UI thread.
	 */
	public class JavascriptInterface {

		private Context context;

		public JavascriptInterface(Context context) {
			this.context = context;
		}

		@android.webkit.JavascriptInterface
		public void openImage(String img) {
			List<String> myImgs = new ArrayList<String>();
			for (String y : list_img) {
				if (y.contains(".jpg")) {
					if (y.contains("http")) {
						myImgs.add(y);
					}
				} else if (y.contains(".png")) {
					if (y.contains("http")) {
						myImgs.add(y);
					}
				}
			}
			String str_url[] = new String[myImgs.size()];
			int position = 0;
			for (int i = 0; i < myImgs.size(); i++) {
				
				// The array is freshly allocated, so str_url[i] is still null here and each slot
				// receives the filtered address at the same index.
				if(!list_img.get(i).equals(str_url[i])){
					str_url[i] = myImgs.get(i);
				}
				if (img.equals(myImgs.get(i))) {
					position = i;
				}
			}
			Intent intent = new Intent(SecondItemArticleActivity.this,
					ImagePagerActivity.class);
			// The pager receives the filtered addresses and the start index under "image_urls" and
			// "image_index".
			intent.putExtra("image_urls", str_url);
			intent.putExtra("image_index", position);
			startActivity(intent);
			Log.i("图片链接", img);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			this.finish();
			break;
		case R.id.iv_share:
			showFenxiangDialog();
			break;

		}
	}

	public void showFenxiangDialog() {
		AlertDialog.Builder builder = new Builder(SecondItemArticleActivity.this);
		// The dialog can't be cancelled by back or outside taps; only the delete icon or a
		// successful share closes it.
		builder.setCancelable(false);
		dialogFenxiang = builder.create();
		View contentView = View.inflate(SecondItemArticleActivity.this,
				R.layout.dialog_quanxiancaozuo, null);
		((TextView) contentView.findViewById(R.id.tv_title)).setText("分享到");
		GridView gv = (GridView) contentView.findViewById(R.id.gv);
		ImageView iv_delete = (ImageView) contentView.findViewById(R.id.iv);
		// A new dialog is built on each tap, but it reuses the one adapter made in onCreate.
		gv.setAdapter(fenxiangGridAdapter);
		gv.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// The share image comes from the thumb extra, so it is the same for every
				// platform.
				UMImage icon = new UMImage(SecondItemArticleActivity.this,
						thumb);
				switch (arg2) {
				case 0:
					// 获取微信的分享对象
					WeiXinShareContent weixinContent = new WeiXinShareContent();
					// 设置分享文字
					weixinContent.setShareContent(title);
					// 设置title
					weixinContent.setTitle("爱表族");
					// 设置分享内容跳转URL
					weixinContent.setTargetUrl(url);
					weixinContent.setShareImage(icon);
					my.mController.setShareMedia(weixinContent);
					my.mController.postShare(SecondItemArticleActivity.this,
							SHARE_MEDIA.WEIXIN, mShareListener);
					break;
				case 1:
					// 设置朋友圈分享的内容
					CircleShareContent circleMedia = new CircleShareContent();
					circleMedia.setShareContent("爱表族");
					// 设置朋友圈title
					circleMedia.setTitle(title);
					circleMedia.setShareImage(icon);
					circleMedia.setTargetUrl(url);
					my.mController.setShareMedia(circleMedia);
					(my)
							.mController
							.postShare(SecondItemArticleActivity.this,
									SHARE_MEDIA.WEIXIN_CIRCLE, mShareListener);
					break;
				case 2:
					// 设置QQ空间分享内容
					QZoneShareContent qzone = new QZoneShareContent();
					qzone.setShareContent(title);
					qzone.setTargetUrl(url);
					qzone.setTitle("来自爱表族");
					qzone.setShareImage(icon);
					my.mController.setShareMedia(qzone);
					my.mController.postShare(SecondItemArticleActivity.this,
							SHARE_MEDIA.QZONE, mShareListener);
					break;
				case 3:
					QQShareContent qqShareContent = new QQShareContent();
					qqShareContent.setShareContent(title);
					qqShareContent.setTitle("来自爱表族");
					qqShareContent.setShareImage(icon);
					qqShareContent.setTargetUrl(url);
					my.mController.setShareMedia(qqShareContent);
					my.mController.postShare(SecondItemArticleActivity.this,
							SHARE_MEDIA.QQ, mShareListener);
					break;
				case 4:
					// Only the Sina path sets its SSO handler here, right before posting.
					my.mController.getConfig().setSsoHandler(new SinaSsoHandler());
					SinaShareContent sina = new SinaShareContent();
					// Sina gets the title and link joined into the share text as well as set as
					// the target.
					sina.setShareContent(title + url);
					sina.setTargetUrl(url);
					sina.setTitle("来自爱表族");
					sina.setShareImage(icon);
					my.mController.setShareMedia(sina);
					my.mController.postShare(SecondItemArticleActivity.this,
							SHARE_MEDIA.SINA, mShareListener);
					break;

				default:
					break;
				}
			}
		});
		iv_delete.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialogFenxiang.dismiss();
			}
		});
		// Zero spacing lets the inflated layout fill the dialog without the default padding.
		dialogFenxiang.setView(contentView, 0, 0, 0, 0);
		dialogFenxiang.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		MyApplication my = (MyApplication) getApplication();
		/** 使用SSO授权必须添加如下代码 */
		UMSsoHandler ssoHandler = my.mController.getConfig().getSsoHandler(
				requestCode);
		// SSO login returns through this callback; without forwarding it, the SDK would never
		// finish authorization for that request code.
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	/**
	 * Keeps the article page in place: links leave the app, and each load step re-attaches image
	 * handlers or closes the progress dialog.
	 */
	private class MyWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// 调用系统内置浏览器来访问网页的另一种实现方式：
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			Uri CONTENT_URI_BROWSERS = Uri.parse(url);
			intent.setData(CONTENT_URI_BROWSERS);
			try {
				startActivity(intent);
			} catch (ActivityNotFoundException e) {
				// 没有能打开该链接的应用
			}
			// Returning true stops the WebView itself from navigating; the link goes to whatever
			// app handles ACTION_VIEW, and is silently dropped if none exists.
			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// The page's img elements exist once it finishes, so handlers are attached here; this
			// also closes the progress dialog if it is still open.
			addImageClickListner();
			if (dialog.isShowing())
				dialog.dismiss();
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			if (dialog.isShowing())
				dialog.dismiss();
			// Reports a WebView load error with a toast; the retry button stays hidden since only
			// onFailure shows it.
			Toast.makeText(SecondItemArticleActivity.this, "数据加载失败", Toast.LENGTH_SHORT)
					.show();
		}

		@Override
		public void onLoadResource(WebView view, String url) {
			super.onLoadResource(view, url);
			// Reattaching on each loaded resource covers images that appear after earlier
			// injections.
			addImageClickListner();
		}

	}

}
