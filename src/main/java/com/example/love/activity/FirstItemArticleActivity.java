/*
 * Shows one article's detail screen: initData posts the article id from the launching intent,
 * parses the JSON "data" array with Gson, and fills the header views and a WebView that renders
 * the first item's HTML inside a fixed template. While the article loads, a progress dialog is
 * shown; when the request fails, the scroll view is hidden and a retry button with a hint is
 * shown. After each page or resource load, injected JavaScript makes every img call back into
 * JavascriptInterface.openImage, which opens ImagePagerActivity on the image URLs collected from
 * the same article. The share button opens a grid dialog whose positions 0 to 4 map to the Umeng
 * share platforms registered in onCreate, and onActivityResult passes SSO results back to those
 * handlers.
 */
package com.example.love.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.love.MyApplication;
import com.example.love.adapter.QuanxianGridAdapter;
import com.example.love.bean.FirstArticleDetailBean;
import com.example.love.bean.QuanxianItem;
import com.example.love.utils.Constant;
import com.example.love.utils.DateUtils;
import com.example.love.view.MyProgressDialog;
import com.example.lovewatch.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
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

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 文章详情
 *
 */
public class FirstItemArticleActivity extends Activity implements View.OnClickListener {
    private TextView tv_ttitle,tv_time,tv_title,tv_author,tv_see;
    private ImageView iv_share,iv_back;
    private WebSettings webSettings;
    private WebView webview;
    private MyProgressDialog dialog;
    private AlertDialog dialogFenxiang ;
    /**
     * Five share targets added in onCreate; their order is the grid position that the share
     * dialog's switch uses as cases 0 to 4.
     */
    private List<QuanxianItem> fenxianglist=new ArrayList<QuanxianItem>();
    private QuanxianGridAdapter fenxiangGridAdapter;
    private Intent intent;
    private ScrollView scrollview;
    private BitmapUtils bitmapUtils;
    
    /**
     * Article id appended to the request URL; getStringExtra returns null when the extra is
     * absent, and concatenation then sends "fid=null".
     */
    private String fid="";
    private String ttitle="";
    /**
     * Parsed "data" array of the last successful parse, of which only index 0 is ever read; it
     * stays null until a parse succeeds, so sharing checks it first.
     */
    private List<FirstArticleDetailBean> lists;
    private MyApplication my;
    private Button mAgain;
    private TextView mHint;
    /**
     * img src values of the loaded article, cleared and refilled on each successful load and read
     * by openImage on the JavaScript bridge.
     */
    private List<String> list_img =new ArrayList<String>();
    
    
    /**
     * Shared by all five share cases; the share dialog is closed only on status code 200, so after
     * a failed share it stays open for another try.
     */
    SocializeListeners.SnsPostListener mShareListener = new SocializeListeners.SnsPostListener() {

       @Override
       public void onStart() {

       }

       @Override
       public void onComplete(SHARE_MEDIA platform, int stCode,
             SocializeEntity entity) {
          if (stCode == 200) {
             dialogFenxiang.dismiss();
          }
       }
    };

	/**
	 * The article HTML replaces the %@ marker; the img width 100% rule makes images fit the
	 * WebView once their own sizes are stripped in onSuccess.
	 */
	private String content="<html><head><style type=\"text/css\">img {width: 100%}</style></head><body><div style=\"font-size:12px;text-align: justify\"><span style=\"text-align: justify;line-height:25px\">%@</span></div><div style=\"font-size:16px;color:#484848\"></div><br><span style=\"line-height:25px;text-align: justify\"></span></body></html>";
    @SuppressLint({ "NewApi", "SetJavaScriptEnabled" })
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window features requested after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_first_item_article);
        iv_share = (ImageView) findViewById(R.id.iv_share);
        iv_share.setOnClickListener(this);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        dialog = new MyProgressDialog(this);
        dialog.setCanceledOnTouchOutside(false);
        webview = (WebView) findViewById(R.id.webview);
        webview.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        webview.setWebViewClient(new MyWebViewClient());
	      // The name "imagelistner" must match window.imagelistner in the script that
	      // addImageClickListner injects.
	      webview.addJavascriptInterface(new JavascriptInterface(this), "imagelistner");
        tv_ttitle = (TextView) findViewById(R.id.tv_ttitle);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_author = (TextView) findViewById(R.id.tv_author);
        tv_see = (TextView) findViewById(R.id.tv_see);
        scrollview = (ScrollView) findViewById(R.id.scrollview);
        intent = getIntent();
        if (intent !=null) {
        	fid = intent.getStringExtra("fid");
        	ttitle = intent.getStringExtra("ttitle");
        }
        // A missing or empty title extra falls back to the default header text.
        if (TextUtils.isEmpty(ttitle)) {
        	tv_ttitle.setText("报道");
		}else {
			tv_ttitle.setText(ttitle);
		}
        bitmapUtils = new BitmapUtils(this);
		// RGB_565 stores 2 bytes per pixel instead of 4 for ARGB_8888, at the cost of alpha.
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565); 
        webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBlockNetworkImage(false);
        webSettings.setTextSize(WebSettings.TextSize.NORMAL);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mAgain = (Button) findViewById(R.id.f_recommend_agion);
        mHint = (TextView) findViewById(R.id.m_text_hint);
        // Retry hides the error views first; the request's onStart then shows the progress dialog
        // again.
        mAgain.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mAgain.setVisibility(View.GONE);
  				mHint.setVisibility(View.GONE);
  				initData();
			}
		});
        // The request runs asynchronously, so the share list and handlers below are set up before
        // any callback arrives.
        initData();
        // 分享弹框数据
        QuanxianItem item11 = new QuanxianItem(R.drawable.share_weixin, "微信好友");
        QuanxianItem item22 = new QuanxianItem(R.drawable.share_weixincircel, "朋友圈");
        QuanxianItem item33 = new QuanxianItem(R.drawable.share_qqzone, "QQ空间");
        QuanxianItem item44 = new QuanxianItem(R.drawable.share_qq, "QQ好友");
        QuanxianItem item55 = new QuanxianItem(R.drawable.share_sina, "新浪微博");
        fenxianglist.add(item11);
        fenxianglist.add(item22);
        fenxianglist.add(item33);
        fenxianglist.add(item44);
        fenxianglist.add(item55);
        fenxiangGridAdapter = new QuanxianGridAdapter(this, fenxianglist);
        my= (MyApplication) getApplication();
        //添加微信平台
        String appId = "YOUR_WEIXIN_APP_ID";
        String appSecret = "YOUR_WEIXIN_APP_SECRET";
        // Both WeChat handlers share the id and secret; the second one is switched to Moments by
        // setToCircle.
        UMWXHandler wxHandler = new UMWXHandler(this, appId, appSecret);
        wxHandler.addToSocialSDK();
        // 添加微信朋友圈平台
        UMWXHandler wxCircleHandler = new UMWXHandler(this, appId, appSecret);
        wxCircleHandler.setToCircle(true);
        wxCircleHandler.addToSocialSDK();
        //qq
        UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(this, "YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        qqSsoHandler.addToSocialSDK();
        QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(this, "YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        qZoneSsoHandler.addToSocialSDK();
    }
    private void initData() {
    	// xUtils takes 6000 here as the connection timeout in milliseconds.
    	HttpUtils httpUtils = new HttpUtils(6000);
    	System.out.println(">>>>>hello>>>>>...."+Constant.URL_ARTCLE_INFO+"fid="+fid);
    	httpUtils.send(HttpRequest.HttpMethod.POST, Constant.URL_ARTCLE_INFO+"fid="+fid, new RequestCallBack<String>() {

    		@Override
    		public void onStart() {
    			super.onStart();
    			// The check stops a second show when a retry starts while the dialog is already
    			// visible.
    			if (!dialog.isShowing()) {
    				dialog.show();
    			}
    		};

    		@Override
    		public void onSuccess(ResponseInfo<String> responseInfo) {
    			String result = responseInfo.result;
    			if (dialog.isShowing()) {
    				dialog.dismiss();
    			}
    			scrollview.setVisibility(View.VISIBLE);
    			mAgain.setVisibility(View.GONE);
 				mHint.setVisibility(View.GONE);
    			/**
    			 * 数据解析
    			 */
    			if (!TextUtils.isEmpty(result)) {
    				Gson gson = new Gson();
    				try {
    					JSONObject jo =new JSONObject(result);
    					// A "data" value that is not an array throws ClassCastException, which the
    					// catch below turns into the same toast as a JSON error.
    					JSONArray ja = (JSONArray) jo.get("data");
    					lists = gson.fromJson(ja.toString(),new TypeToken<List<FirstArticleDetailBean>>() {}.getType());
    					
    				}catch (Exception e) {
    					Toast.makeText(FirstItemArticleActivity.this, "json 解析出错", Toast.LENGTH_SHORT).show();
    				}
    				
    			}
    			// After a failed parse, lists keeps whatever an earlier load left, so the screen
    			// may be filled from that older data.
    			if (lists == null || lists.isEmpty()) {
    				return;
    			}
    			
    			// Removing "width:", "height:" and "width=" strips the size names from inline
    			// styles and attributes, e.g. style="width:300px;height:200px" becomes
    			// style="300px;200px", so no inline size overrides the template's img rule;
    			// "white-space" is removed the same way.
    			String str = lists.get(0).content.replaceAll("width:", "").replace("height:", "");
   			 	String str_content = str.replace("width=", "");
   			 	String str_a = str_content.replace("white-space", "");
   			 	String myContent = content.replace("%@", str_a);
   			 	
   			 	// replaceAll treats these as regex patterns; they hold no special characters, so
   			 	// they act as literal swaps that enlarge 16px spans to 18px and lighten black text
   			 	// to #333333.
   			 	myContent = myContent.replaceAll("span style=\"font-size:16px;", "span style=\"font-size:18px;");
   			 	myContent = myContent.replaceAll("span style=\"color:#000000;", "span style=\"color:#333333;");
    			
    			String time = DateUtils.getOnlyDate(lists.get(0).inputtime);
    			tv_time.setText(time);
    			tv_title.setText(lists.get(0).title);
    			tv_author.setText(lists.get(0).username);
    			tv_see.setText("阅读 "+lists.get(0).views);
    			// An empty base URL with inline data; pictures need absolute URLs, which is also
    			// why openImage keeps only links that contain "http".
    			webview.loadDataWithBaseURL("", myContent, "text/html", "UTF-8", null);
    			
    			list_img.clear();
    			Pattern pattern = Pattern.compile("src=\"(.*?)\""); 
                Matcher matcher = pattern.matcher(lists.get(0).content); 
                while(matcher.find()){ 
                    String s1 = matcher.group(1); 
                   list_img.add(s1);
                } 
    		}

    		@Override
    		public void onFailure(HttpException error, String msg) {
    			if (dialog.isShowing()) {
    				dialog.dismiss();
    			}
    			scrollview.setVisibility(View.GONE);
    			mAgain.setVisibility(View.VISIBLE);
  				mHint.setVisibility(View.VISIBLE);
    		}
    	});
    }
    /**
     * Hooks WebView loading so links open outside the app and image click handlers are reinstalled
     * as content arrives.
     */
    private class MyWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			Intent intent = new Intent();  
	        intent.setAction("android.intent.action.VIEW");  
	        Uri CONTENT_URI_BROWSERS = Uri.parse(url);  
	        intent.setData(CONTENT_URI_BROWSERS);  
	        try {
	        	startActivity(intent);
	        } catch (ActivityNotFoundException e) {
	        	// 没有能打开该链接的应用
	        }
			return true;
		}
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// The progress dialog was already closed in onSuccess; this dismiss covers any case
			// where it is still showing.
			addImageClickListner();
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
		}
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}
		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			Toast.makeText(FirstItemArticleActivity.this, "数据加载失败", Toast.LENGTH_SHORT).show();
		}
		@Override
		public void onLoadResource(WebView view, String url) {
			super.onLoadResource(view, url);
			// Images loaded after the first injection get a handler too, because reassigning
			// onclick for every img is repeatable.
			addImageClickListner();
		}
	}
     // 注入js函数监听  
    @android.webkit.JavascriptInterface
	private void addImageClickListner() {  
	      // For each img element, sets onclick to pass the element's src to the Java bridge's
	      // openImage.
	      webview.loadUrl("javascript:(function(){" + "var objs = document.getElementsByTagName(\"img\"); " + " for(var i=0;i<objs.length;i++)  " + " {    " + "     objs[i].onclick=function()  " + "     {  " + "          window.imagelistner.openImage(this.src);  " + "     }  " + " }" + "})()");  
	}
    /**
     * Its methods run on the WebView's bridge thread, not the UI thread; only openImage is exposed
     * to JavaScript.
     */
    public class JavascriptInterface {  
	    private Context context;  
	  
	    public JavascriptInterface(Context context) {  
	        this.context = context;  
	    }  
	  
	    @android.webkit.JavascriptInterface  
	    public void openImage(String img) {  
	    	List<String> myImgs=new ArrayList<String>();
	    	for (String y : list_img) {
				if(y.contains(".jpg")){
					if(y.contains("http")){
						myImgs.add(y);
					}
				}else if(y.contains(".png")){
					if (y.contains("http")) {
						myImgs.add(y);
					}
				}
			}
	    	String [] str_url = new String[myImgs.size()];
	    	int position=0;  
	    	for (int i = 0; i < myImgs.size(); i++) {
	    		// str_url[i] is still null here, so equals returns false and every filtered URL is
	    		// copied into the array.
	    		if(!list_img.get(i).equals(str_url[i])){
	    			str_url[i]= myImgs.get(i);
	    		}
	    		// Index of the clicked image among the filtered URLs; with the example above,
	    		// clicking 2.png gives 1, and a src not in the list leaves 0.
	    		if (img.equals(myImgs.get(i))) {
	    			position=i;
				}
			}
	        // ImagePagerActivity receives the URL array and the start index under these two keys.
	        Intent intent = new Intent(FirstItemArticleActivity.this,ImagePagerActivity.class);  
	        intent.putExtra("image_urls", str_url);  
	        intent.putExtra("image_index", position);  
	        startActivity(intent);  
	        Log.i("图片链接", img);  
	    }  
	}
    @Override
    public void onClick(View v) {
        // Only the back and share icons are registered with this listener.
        switch (v.getId()) {
        case R.id.iv_back:
            finish();
            break;
        case R.id.iv_share:
  		showFenxiangDialog();
            break;

        default:
            break;
        }
    }

    /**
     * Creates a new dialog on each tap and stores it in dialogFenxiang, the instance that the
     * share listener and close icon dismiss.
     */
    public void showFenxiangDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Back and outside taps cannot close it; only the close icon or a share that returns 200
        // does.
        builder.setCancelable(false);
        dialogFenxiang = builder.create();
        View contentView = View.inflate(this, R.layout.dialog_quanxiancaozuo, null);
        TextView tvTitle = (TextView) contentView.findViewById(R.id.tv_title);
        tvTitle.setText("分享到");
        GridView gv = (GridView) contentView.findViewById(R.id.gv);
        ImageView iv_delete = (ImageView) contentView.findViewById(R.id.iv);
        gv.setAdapter(fenxiangGridAdapter);
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

           @Override
           public void onItemClick(AdapterView<?> arg0, View arg1,
                 int arg2, long arg3) {
              // 文章未加载成功时没有可分享的内容
              if (lists == null || lists.isEmpty()) {
                 return;
              }
              // This local shadows the HTML template field and holds the article title; each
              // platform uses it as either the text or the title.
              final String content=lists.get(0).title;
              UMImage icon=new UMImage(FirstItemArticleActivity.this,lists.get(0).thumb);
              String url=lists.get(0).url;
              // arg2 is the grid position and follows the order of fenxianglist.
              switch (arg2) {
              case 0:
                 //微信
                  WeiXinShareContent weixinContent = new WeiXinShareContent();
                  weixinContent.setShareContent(content);
                  weixinContent.setTitle("爱表族");
                  weixinContent.setTargetUrl(url);
                  weixinContent.setShareImage(icon);
                  my.mController.setShareMedia(weixinContent);
                  my.mController.postShare(FirstItemArticleActivity.this,
                          SHARE_MEDIA.WEIXIN,mShareListener);
                  break;
              case 1:
                 // 朋友圈
                  CircleShareContent circleMedia = new CircleShareContent();
                  circleMedia.setShareContent("爱表族");
                  circleMedia.setTitle(content);
                  circleMedia.setShareImage(icon);
                  circleMedia.setTargetUrl(url);
                  my.mController.setShareMedia(circleMedia);
                  my.mController.postShare(FirstItemArticleActivity.this,
                          SHARE_MEDIA.WEIXIN_CIRCLE,mShareListener);
                  break;
              case 2:
                 //Qq空间
                  QZoneShareContent qzone = new QZoneShareContent();
                  qzone.setShareContent(content);
                  qzone.setTargetUrl(url);
                  qzone.setTitle("来自爱表族");
                  qzone.setShareImage(icon); 
                  my.mController.setShareMedia(qzone);
                  my.mController.postShare(FirstItemArticleActivity.this,
                          SHARE_MEDIA.QZONE, mShareListener);
                  break;
              case 3:
                 //Qq好友
                  QQShareContent qqShareContent = new QQShareContent();
                  qqShareContent.setShareContent(content);
                  qqShareContent.setTitle("来自爱表族");
                  qqShareContent.setShareImage(icon);
                  qqShareContent.setTargetUrl(url);
                  my.mController.setShareMedia(qqShareContent);
                  my.mController.postShare(FirstItemArticleActivity.this,
                          SHARE_MEDIA.QQ, mShareListener);
                  break;
              case 4:
                 //新浪微博
                  my.mController.getConfig().setSsoHandler(new SinaSsoHandler());
                  SinaShareContent sina=new SinaShareContent();
                  // Sina's text is the title with the link appended directly, with no separator.
                  sina.setShareContent(content+url);
                  sina.setTargetUrl(url);
				sina.setTitle("来自爱表族");
                  sina.setShareImage(icon);
                  my.mController.setShareMedia(sina);
                  my.mController.postShare(FirstItemArticleActivity.this,
                          SHARE_MEDIA.SINA,mShareListener);
                  break;

              default:
                 break;
              }
           }
        });

        iv_delete.setOnClickListener(new View.OnClickListener() {

           @Override
           public void onClick(View v) {
              dialogFenxiang.dismiss();
           }
        });
        // Zero spacing lets the inflated layout fill the dialog.
        dialogFenxiang.setView(contentView, 0, 0, 0, 0);
        dialogFenxiang.show();

     }
     @Override
     protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        /** SSO授权回调 */

           MyApplication my = (MyApplication) getApplication();

           // The handler is looked up by request code; a result from an activity that no share SSO
           // started finds none and is ignored.
           UMSsoHandler ssoHandler = my.mController.getConfig().getSsoHandler(requestCode);
           if(ssoHandler != null){
              ssoHandler.authorizeCallBack(requestCode, resultCode, data);
           }
     }

 }
