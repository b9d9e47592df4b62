/*
 * xUtils string callback that shows a non-cancelable-by-touch progress dialog when a request
 * starts and dismisses it only in onFailure. Subclasses implement onSuccess and close the dialog
 * there by calling dismiss. The url field serves only the log lines and is set by HttpProxy before
 * sending.
 */
package com.example.love.utils;

import android.content.Context;
import android.util.Log;

import com.example.love.view.MyProgressDialog;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

public abstract class ReponseCallback extends RequestCallBack<String> {

	MyProgressDialog dialog = null;
	private static String TAG = "ReponseCallback";
	Context context;
	private String url;

	public ReponseCallback(Context contex) {
		this.context = contex;
		// The dialog is built at construction, so each callback needs a context able to show one.
		dialog = new MyProgressDialog(context);
		dialog.setCanceledOnTouchOutside(false);
	}

	public String getUrl() {
		return url;
	}

	/**
	 * If never set, the log lines print "null" in place of the address.
	 */
	public void setUrl(String url) {
		this.url = url;
	}

	@Override
	public void onLoading(long total, long current, boolean isUploading) {
		super.onLoading(total, current, isUploading);
		Log.i(TAG, url + " on loading ");
	}

	@Override
	public void onStart() {
		super.onStart();
		dialog.show();
		Log.i(TAG, url + " on start ");
	}

	protected void dismiss() {
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	@Override
	public void onFailure(HttpException error, String message) {
		dismiss();
		Log.e(TAG, url + " on Failure " + error.getMessage() + " : arg1"
				+ message);
	}

	@Override
	public abstract void onSuccess(ResponseInfo<String> responseInfo);

}
