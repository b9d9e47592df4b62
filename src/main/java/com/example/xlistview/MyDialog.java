/*
 * A title-less dialog that shows the delete-collection layout over a transparent background and
 * passes taps on i_deleter_layout to the listener given at construction. The dialog does not
 * dismiss itself; the listener decides what a tap does.
 */
package com.example.xlistview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.example.lovewatch.R;

/**
 * 删除收藏的弹出框:点击其中的"删除收藏"交给传入的监听器处理
 */
public class MyDialog extends Dialog {
	private View.OnClickListener listener;

	public MyDialog(Context context, View.OnClickListener listener) {
		super(context);
		this.listener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.i_deleter_collect);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// Bound in onCreate because the view exists only after setContentView.
		findViewById(R.id.i_deleter_layout).setOnClickListener(listener);
	}
}
