/*
 * Opens the forum's registration page in a WebView and shows a progress dialog while each page
 * loads; a back icon closes the screen.
 */
package com.example.love.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.example.love.view.MyProgressDialog;
import com.example.lovewatch.R;

public class UserRegisterationActivity extends Activity {
	/**
	 * Public and static, so other code can reach the current WebView through the class.
	 */
	public static WebView webView;
	private ImageView iv_back;
	private MyProgressDialog progressDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.f_user_registration);
		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		webView = (WebView) findViewById(R.id.f_user_web);
       progressDialog=new MyProgressDialog(this);
		// The client shows the dialog when a page starts and dismisses it when it finishes, so
		// pages opened from links inside the view also show it.
		webView.setWebViewClient(new WebViewClient(){
			@Override
			public void onPageFinished(WebView view, String url) {
                progressDialog.dismiss();
				super.onPageFinished(view, url);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				progressDialog.show();
				super.onPageStarted(view, url, favicon);
			}	  
		});
		webView.loadUrl("http://www.forum-site.example/member.php?mod=register.php");
	}
}
