/*
 * Lets a logged-in user compose a forum post or reply with an optional title, some text and one
 * picture, then sends it as a form POST to the forum endpoint. A picture comes from the system
 * camera or gallery and passes through PreviewActivity. The returned path and pixel width are kept
 * in fileName and picwidth until the post is sent or a long press on the thumbnail clears them.
 * onClick validates the input and builds the request, and getUrlCollection runs it behind a
 * progress dialog. A "Done" response closes the page, reloading the thread view first when
 * replying.
 */
package com.example.love.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Html;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.love.bean.CollectionCallBackBean;
import com.example.love.builder.ForumBuilder;
import com.example.love.utils.SharedPreferencesUtils;
import com.example.love.view.MyProgressDialog;
import com.example.lovewatch.R;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;

/**
 * 发帖/回帖页面
 */
public class SendMessageActivity extends Activity implements View.OnClickListener{
	private ImageView cancelButton, sendButton, camera,mCamerA,mCamerB;// 取消按钮 发送按钮 调用相机按钮图片呈现
	/**
	 * tag picks the type parameter and decides whether a blank title blocks sending. url, when
	 * present, is put in front of the typed content.
	 */
	private String tag,url;//页面标示 url地址
	private ImageView cameraBm;// 相机图片
	/**
	 * fileName is the local path of the chosen picture and is null when there is none. picwidth is
	 * its pixel width as a decimal string; both are set after preview and cleared together on long
	 * press.
	 */
	private String fileName,picwidth;// 文件路径
	private EditText postContent;// 编辑框
	private EditText postTitle;
	private String uid;//用户id
	private MyProgressDialog progressDialog;
	private TextView tv_title_mian_post;
	/**
	 * Read from the "sendType" extra with default 1. A value of 1 means a new post and any other
	 * value a reply; it sets the header text, whether the title field shows, and what happens
	 * after success.
	 */
	private int sendType;
	private RelativeLayout title;
	private LinearLayout background;
	/**
	 * Created once in onStart and kept, so later onStart calls do not register a second receiver.
	 */
	private MyBroadcastReceiver receiver;
    @Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cancelButton:
			finish();// 结束当前activity
			break;
		case R.id.sendButton: {
			// uid is read once in onCreate; a null value sends the user to the login page instead
			// of posting.
			if (uid != null) {// 用户登录状态时
				String content = postContent.getText().toString();// 帖子内容

				String title = postTitle.getText().toString();// 帖子标题
				String type = "";// 发帖类型
				// Only tag "fxt" gives type "1" and requires a non-blank title, so a title of "  "
				// shows a toast and stops. "hf" and "ft" give "0", and any other tag leaves type
				// empty.
				if ("hf".equals(tag)) {
					type = "0";// 回帖
				} else if ("fxt".equals(tag)) {
					type = "1";// 发帖/分享帖
					if (title.trim().equals("")) {
						Toast.makeText(SendMessageActivity.this, "标题不能为空",Toast.LENGTH_SHORT).show();
						break;
					}
				} else if ("ft".equals(tag)) {
					type = "0";// 发帖
				}
				// A post needs a picture or non-blank text. For example, fileName set with empty
				// content still sends, while no picture and only spaces is rejected.
				if (fileName == null && content.trim().equals("")) {
					Toast.makeText(SendMessageActivity.this, "内容不能为空",Toast.LENGTH_SHORT).show();// 当发表内容没有内容和图片时，不能提交
					break;
				}
				String address = "http://www.forum.example/json/iphone/json.php?t=104";// 地址
				RequestParams params = new RequestParams();// 请求对象
				params.addBodyParameter("title", postTitle.getText().toString());// 发帖标题
				if (url != null) {// 页面带入的链接
					// The url extra is rendered through Html.fromHtml, and its text becomes the
					// first line, followed by a newline and the typed content.
					params.addBodyParameter("content", Html.fromHtml(url) + "\n"+ postContent.getText().toString());// 发帖内容加上带入的连接
				} else {
					params.addBodyParameter("content", postContent.getText().toString());
				}
				System.out.println(">>>>>>>>>>>>>>.....................uid................"+ uid);
				System.out.println(">>>>>>>>>>>>>>.....................type................"+ type);
				System.out.println(">>>>>>>>>>>>>>.....................device................1");
				System.out.println(">>>>>>>>>>>>>>.....................picwidth................"+ picwidth);
				System.out.println(">>>>>>>>>>>>>>.....................fid................"+ getIntent().getStringExtra("fid"));
				params.addBodyParameter("uid", uid);
				params.addBodyParameter("type", type);
				params.addBodyParameter("device", "1");
				params.addBodyParameter("picwidth", picwidth);
				// fid is taken directly from the launching intent each time the button is pressed.
				params.addBodyParameter("fid", getIntent().getStringExtra("fid"));
				if (fileName != null) {
					File file = new File(fileName);

					System.out.println("======file:" + file.length() + "  filePath:" + file.getPath());
					System.out.println(">>>>>>>>>>>>>>................length....."+ file.length() + "  filePath:" + file.getPath());

					// The file part is added only if the path still exists on disk. Otherwise the
					// request goes out without it, while picwidth is still sent.
					if (file.exists()) {
						params.addBodyParameter("file", file);
					}
				}

				getUrlCollection(address, params);// 发送网络请求

			} else {
				Intent intent = new Intent(SendMessageActivity.this,UserLaoginActivity.class);
				startActivity(intent);
			}

		}
			break;

		case R.id.m_camerA://跳转拍照页面
			// The camera writes its photo to external storage, so it is launched only when that
			// storage is mounted.
			if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
				doTakePhoto();// 跳转手机系统相机	
			}else{
				Toast.makeText(SendMessageActivity.this, "没有SD卡", Toast.LENGTH_LONG).show();
			}
			break;
		case R.id.m_camerB://跳转手机相册
			doPickPhotoFromGallery();
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		//取消标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.forum_pushmsg);	//布局文件
		progressDialog = new MyProgressDialog(this);// 添加等待进度条页面				
		progressDialog.setCanceledOnTouchOutside(false);
		uid = SharedPreferencesUtils.readUserid(this);// 提取用户id
		FindViewById();//UI初始化
		SetListener();//添加监听事件
		processData();//处理传递过来的数据
		super.onCreate(savedInstanceState);
	}

	protected void FindViewById() {
		// 控件初始化
		url = getIntent().getStringExtra("url");//接受页面传递过来的连接地址
		tag = getIntent().getStringExtra("tag");//接受页面传递过来的标示
		cancelButton = (ImageView) findViewById(R.id.cancelButton);//取消按钮
		sendButton = (ImageView) findViewById(R.id.sendButton);//发送按钮
		camera = (ImageView) findViewById(R.id.camera);//调用相机按钮
		mCamerA = (ImageView) findViewById(R.id.m_camerA);//跳转拍照页面按钮
		mCamerB = (ImageView) findViewById(R.id.m_camerB);//跳转手机相册按钮
		cameraBm = (ImageView) findViewById(R.id.cameraBm);//相机图片
		postTitle = (EditText) findViewById(R.id.postTitle);//发帖标题
		postContent = (EditText) findViewById(R.id.postContent);//发帖内容
		tv_title_mian_post = (TextView) findViewById(R.id.tv_title_mian_post);//发帖标题信息
		sendType = getIntent().getIntExtra("sendType", 1);// 1为发帖，其他为回帖
		if(sendType == 1) {//发帖
			tv_title_mian_post.setText("发帖");//显示“发帖”标题信息
		}else {//回贴
			tv_title_mian_post.setText("回帖");//显示“回贴”标题信息
			postTitle.setVisibility(View.GONE);//隐藏输入标题
			findViewById(R.id.line).setVisibility(View.GONE);//隐藏横线
		}
		title = (RelativeLayout)findViewById(R.id.title);
		background = (LinearLayout)findViewById(R.id.background);
		setWhiteBG();
	}

	/**
	 * 设置白色主题
	 */
	private void setWhiteBG() {
			// Sets the header text to black; the theme receiver calls this again on each
			// "CHANGE_THEME" broadcast.
			tv_title_mian_post.setTextColor(Color.BLACK);
	}
	protected void SetListener() {
		// 添加监听事件
		cancelButton.setOnClickListener(this);
		sendButton.setOnClickListener(this);
		camera.setOnClickListener(this);
		mCamerA.setOnClickListener(this);
		mCamerB.setOnClickListener(this);
		// 图片监听
		cameraBm.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				// Removes the picture file from disk and resets fileName and picwidth, so the next
				// send carries no picture. Returning false leaves the long click unconsumed.
				File f = new File(fileName);
				if (f.exists()) {
					f.delete();// 删除本地图片
				}
				cameraBm.setImageBitmap(null);// 置空当前图片
				cameraBm.setVisibility(View.GONE);
				fileName = null;
				picwidth = null;
				Toast.makeText(SendMessageActivity.this, "图片已删除", Toast.LENGTH_SHORT).show();
				return false;
			}

		});

	}

	protected void processData() {
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 101 is the gallery. The content URI is resolved to a file path through the
		// MediaStore DATA column and handed to PreviewActivity as "uri" with tag "xc". The preview
		// answers under request code 1.
		if (requestCode == 101) {// 从相册返回
			if (data != null ) {
				Uri uri = data.getData();
                Log.e("返回的路径是",String.valueOf(uri));
				if (uri != null) {
					System.out.println(">>>>>>>>>   send message    ..rui   !=   null");
					String[] proj = { MediaStore.Images.Media.DATA };

					Cursor cursor = managedQuery(uri, proj, null, null, null);
					int column_index = cursor
							.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
					cursor.moveToFirst();
					final String photo_path = cursor.getString(column_index);
					System.out
							.println(">>>>>>>>>>>>...................open preview activity  before............photo_photo....:"
									+ photo_path);
					Intent intent = new Intent(SendMessageActivity.this,
							PreviewActivity.class);
					intent.putExtra("uri", photo_path);
					intent.putExtra("tag", "xc");// 相册
					startActivityForResult(intent, 1);

				} else {
					System.out
							.println(">>>>>>>>>>   send message   >>>>>uri   ===    null");

				}
			}

		} else if (requestCode == 1001 && resultCode == RESULT_OK) {// 从相机返回
			// Request code 1001 is the camera. The photo was written to the fixed temp.jpg path
			// set in doTakePhoto, so that path is rebuilt here instead of being read from data,
			// then passed to preview as "path" with tag "xj".
			File dir = new File(Environment.getExternalStorageDirectory()
					+ "/image_watch");
			File file = new File(dir, "temp.jpg");
			fileName = file.getPath();
			Intent intent = new Intent(SendMessageActivity.this,
					PreviewActivity.class);
			intent.putExtra("path", fileName);
			intent.putExtra("tag", "xj");// 相机
			startActivityForResult(intent, 1);
		} else if (requestCode == 1) {// 从预览页面返回
			if (data != null) {
				// Preview returns the final file in "path". The bitmap is decoded both for the
				// thumbnail and for its width; a 720-pixel-wide image, for example, gives picwidth
				// "720".
				fileName = data.getStringExtra("path");
				if (fileName != null) {
					Bitmap bitmap = BitmapFactory.decodeFile(fileName);
					picwidth = bitmap.getWidth() + "";
					System.out.println("bitmap  height:" + bitmap.getHeight()
							+ "   width:" + bitmap.getWidth());
					cameraBm.setImageBitmap(bitmap);
					cameraBm.setVisibility(View.VISIBLE);// 显示图片
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);

	}

	/**
	 * 采集图片到的弹出框
	 */
	private void doPickPhotoAction() {
		Context dialogContext = new ContextThemeWrapper(
				SendMessageActivity.this, android.R.style.Theme_Light);
		String cancel = "返回";
		String[] choices = { "拍照", "手机相册" };

		ListAdapter adapter = new ArrayAdapter<String>(dialogContext,
				android.R.layout.simple_list_item_1, choices);
		final AlertDialog.Builder builder = new AlertDialog.Builder(dialogContext);
		builder.setTitle("插入图片");
		// Choice 0 opens the camera if external storage is mounted, and choice 1 opens the
		// gallery. The dialog is dismissed before either runs.
		builder.setSingleChoiceItems(adapter, -1, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				switch (which) {
				case 0:
					if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
						doTakePhoto();// 跳转手机系统相机	
					}else{
						Toast.makeText(SendMessageActivity.this, "没有SD卡", Toast.LENGTH_LONG).show();
					}
					break;
				case 1: {
					doPickPhotoFromGallery(); // 从相册中选择
					break;
				}
				}
			}
		});
		builder.setNegativeButton(cancel, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {

				dialog.dismiss();
			}
		});

		builder.create().show();
	}

	/**
	 * 调用系统相机
	 */
	protected void doTakePhoto() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// EXTRA_OUTPUT makes the camera save the full image to image_watch/temp.jpg on external
		// storage. This is the same path onActivityResult rebuilds for request code 1001.
		intent.putExtra(MediaStore.EXTRA_OUTPUT,
				Uri.fromFile(new File(Environment
						.getExternalStorageDirectory()
						+ "/image_watch"
						+ "/temp.jpg")));// 设置输出目标
		startActivityForResult(intent, 1001);

	}

	/**
	 * 从相册中选择图片
	 */
	private void doPickPhotoFromGallery() {
		Intent intent = new Intent(Intent.ACTION_PICK,
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		// The result arrives under request code 101, which onActivityResult resolves through
		// MediaStore.
		intent.putExtra("return-data", true);
		// 跳转系统相册
		startActivityForResult(intent, 101);
	}

	@Override
	protected void onStart() {
		//注册接收器，只注册一次，onDestroy 时取消
		if (receiver == null) {
			receiver = new MyBroadcastReceiver();
			IntentFilter filter = new IntentFilter();
			filter.addAction("CHANGE_THEME");
			registerReceiver(receiver, filter);
		}
		super.onStart();
	}

	@Override
	protected void onDestroy() {
		//取消注册接收器
		unregisterReceiver(receiver);
		super.onDestroy();
	}
	/**
	 * 发帖网络请求
	 * @param address 地址
	 * @param params 封装好的参数
	 */
	private void getUrlCollection(String address, RequestParams params) {
		// 创建对象
		HttpUtils httpUtils = new HttpUtils();
		// 发送网络请求
		httpUtils.send(HttpRequest.HttpMethod.POST, address, params,
				new RequestCallBack<String>() {
					@Override
					public void onStart() {//开始请求
						super.onStart();
						progressDialog.show();// 添加等待进度条
						Log.i("tag", ">>>>>>>>>>>>>>>>>>>..........................start");
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Log.i("tag", ">>>>>>>>>>>>>>>>>>>..........................success");
						// 成功请求
						CollectionCallBackBean data = ForumBuilder.getCollection(responseInfo.result);
						Log.i("发帖接口返回 =", responseInfo.result);
						progressDialog.dismiss();
						// Only a data value of exactly "Done" counts as success. Any other reply
						// dismisses the dialog and leaves the page open with no message.
						if(data.getData() != null && data.getData().equals("Done")){
							if(sendType==1){//发帖
								Toast.makeText(SendMessageActivity.this,"发帖成功",Toast.LENGTH_SHORT).show();
								finish();//成功发帖关闭当前页面
							}else{//回复
								Toast.makeText(SendMessageActivity.this,"回复成功", Toast.LENGTH_SHORT).show();
								// After a reply, ForumContentActivity's static WebView is reloaded
								// so the new reply appears once this page closes.
								ForumContentActivity.mWebView.reload();
								finish();
							}
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						Log.i("tag", ">>>>>>>>>>>>>>>>>>>..........................fail");
						Log.i("发帖接口错误返回 =", msg);
						// On a network failure the page and its input stay as they are, so the
						// user can press send again.
						Toast.makeText(SendMessageActivity.this,"网络错误",Toast.LENGTH_SHORT).show();
						progressDialog.dismiss();
					}
				});
	}

	/**
	 * 主题颜色改变广播接收器
	 */
	private class MyBroadcastReceiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			// Reapplies the header colour whenever a "CHANGE_THEME" broadcast arrives while the
			// activity is registered.
			setWhiteBG();//设置颜色
		}
		
	}
}
