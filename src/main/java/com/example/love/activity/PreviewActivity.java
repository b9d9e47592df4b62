/*
 * The path given by the caller is decoded once into bitmap. Each rotate tap replaces bitmap with a
 * rotated copy, and OK compresses whatever bitmap holds at that moment.
 */
package com.example.love.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.example.lovewatch.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 发帖前的图片预览：可旋转，确定后把图片存到 image_watch/temp.jpg 并以 "path" 返回，取消或图片读不出则什么都不返回
 */
public class PreviewActivity extends Activity implements View.OnClickListener {

	private ImageView imageView;
	/**
	 * The current, possibly rotated, image; replaced on each rotate tap.
	 */
	private Bitmap bitmap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.pictureratate);
		// 相册("xc")传来 uri，相机("xj")传来 path，两者都是文件路径
		String path = "xc".equals(getIntent().getStringExtra("tag")) ? getIntent().getStringExtra("uri")
				: getIntent().getStringExtra("path");
		bitmap = BitmapFactory.decodeFile(path);
		if (bitmap == null) {// 读不出图片（相机取消，或不是图片）：不返回结果
			finish();
			return;
		}
		imageView = (ImageView) findViewById(R.id.pic_ratate_imageview);
		imageView.setImageBitmap(bitmap);
		findViewById(R.id.pic_ratate_ratate).setOnClickListener(this);
		findViewById(R.id.pic_ratate_ok).setOnClickListener(this);
		findViewById(R.id.pic_ratate_cancel).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pic_ratate_ratate:
			Matrix matrix = new Matrix();
			matrix.postRotate(90);
			// Rotations build on each other: four taps bring the image back to the start, and each
			// tap swaps width and height, so 800×600 becomes 600×800.
			bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
			imageView.setImageBitmap(bitmap);
			break;
		case R.id.pic_ratate_ok:
			File dir = new File(Environment.getExternalStorageDirectory() + "/image_watch");
			// Its result is not checked; if the folder cannot be made, the stream below throws and
			// no result is returned.
			dir.mkdirs();
			File file = new File(dir, "temp.jpg");
			try {
				FileOutputStream out = new FileOutputStream(file);
				// JPEG at quality 90; the fixed name temp.jpg overwrites the file from any earlier
				// preview.
				bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
				out.close();
				// Set only after the file has been written and closed; after an IOException the
				// screen still finishes, but with no path.
				setResult(RESULT_OK, new Intent().putExtra("path", file.getPath()));
			} catch (IOException e) {
				e.printStackTrace();
			}
			finish();
			break;
		case R.id.pic_ratate_cancel:
			finish();
			break;
		}
	}
}
