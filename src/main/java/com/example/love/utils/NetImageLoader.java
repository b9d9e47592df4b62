/*
 * Downloads an image on a background thread, then decodes it downsampled to roughly screen size
 * and hands the bitmap to the subclass's loadImage. The worker reads the whole response into a
 * byte array and sends it, along with the target ImageView, to a Handler. That Handler does both
 * decode passes on the thread that created the loader, since the no-argument Handler constructor
 * binds to that thread's Looper. init must be called with an Activity before any download
 * finishes, because the handler casts context to Activity to read the display size.
 */
package com.example.love.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public abstract class NetImageLoader {
	public Context context;
	private Handler handler=new Handler(){
		public void handleMessage(android.os.Message msg) {
			System.out.println(">>>>>>..................yes............0");
			byte[] data=msg.getData().getByteArray("data");
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inJustDecodeBounds = true;
			// With inJustDecodeBounds set, this returns no bitmap and only fills outWidth and
			// outHeight.
			Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, opts);
			System.out.println(">>>>>>..................yes............1");
			int imageWidth = opts.outWidth;  
			int imageHeight = opts.outHeight;
			System.out.println("图片的宽和高: "+imageWidth+" * "+imageHeight);
			Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
			int screenWidth = display.getWidth();
			int screenHeight = display.getHeight();
			System.out.println("屏幕的宽和高: "+screenWidth+" * "+screenHeight);
			// Integer division: a 2000x1500 image on a 720x1280 screen gives 2 and 1, so scale is
			// 2 and the image decodes at 1000x750. An image smaller than the screen gives 0, which
			// BitmapFactory treats as 1.
			int widthSCale = imageWidth/screenWidth;
			int heightScale = imageHeight/screenHeight;
			int scale = widthSCale > heightScale ? widthSCale : heightScale;
			System.out.println("缩放比例: "+scale);
			opts.inJustDecodeBounds = false;  
			opts.inSampleSize=scale;
			bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, opts);
			loadImage((ImageView) msg.obj, bitmap);
		};
	};
	
	public void init(Context context) {
		this.context = context;
	}

	public void downLoadImage(final String imgUrl, final ImageView imageView) {
		new Thread() {
			public void run() {
				try {
					URL url = new URL(imgUrl);
					HttpURLConnection conn = (HttpURLConnection) url
							.openConnection();
					conn.setConnectTimeout(5000);
					conn.setReadTimeout(5000);
					
					InputStream is = conn.getInputStream();
					// read the whole image so it can be decoded twice (bounds, then pixels)
					ByteArrayOutputStream out = new ByteArrayOutputStream();
					byte[] buffer = new byte[4096];
					int len;
					while ((len = is.read(buffer)) != -1) {
						out.write(buffer, 0, len);
					}
					is.close();
					Message message = new Message();
					message.obj = imageView;
					message.getData().putByteArray("data", out.toByteArray());
					
					System.out.println(">>>>>>..............no...........1");
					handler.sendMessage(message);
					
				} catch (Exception e) {
					// On any failure no message is sent, so loadImage is never called for that
					// view.
					e.printStackTrace();
				}
			}
			
			
		}.start();
		

	}

	public abstract void loadImage(ImageView imageView, Bitmap bitmap);
}
