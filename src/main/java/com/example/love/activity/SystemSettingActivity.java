/*
 * Shows the settings screen: three on/off rows whose state lives in SharedPreferencesUtils, a
 * network-mode row filled in from SystemWifiActivity, and a version label that starts a server
 * check. initViews binds the views, publishes the static handler, seeds default version and
 * network values when the stored strings are empty, and paints each toggle icon from its stored
 * boolean. onClick does one of four things: it flips a toggle's field, stores it and repaints; it
 * opens the network picker; it finishes the screen; or it posts to the update URL. A version reply
 * either records the current version as latest or opens a dialog whose buttons store the user's
 * choice.
 */
package com.example.love.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.love.bean.UpdateVersionBean;
import com.example.love.builder.Watchbuilder;
import com.example.love.utils.Constant;
import com.example.love.utils.SharedPreferencesUtils;
import com.example.love.utils.UpDateVersion;
import com.example.love.view.MyProgressDialog;
import com.example.lovewatch.R;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

public class SystemSettingActivity extends Activity implements View.OnClickListener{
	
	/**
	 * mimg1, mimg2 and mimg3 show the state of the sort, image-cache and notification rows;
	 * img_check means the stored flag is false and img_check_hui means it is true.
	 */
	private ImageView mBack,mimg1,mimg2,mimg3;//返回、选择
	private RelativeLayout mWifi,mLetter,mTongzhi,mVisition,mClear;//wifi,字母排序,消息通知,浏览模式,清理图片缓存
	private TextView mWifiContent;//wifi内容
	/**
	 * Version name of the installed app, read once in initViews; both the label and the server
	 * comparison use it.
	 */
	private String str_version;
	
	/**
	 * Static so SystemWifiActivity can post to it without a reference to this activity; each
	 * initViews replaces it, so it points at the settings screen created last.
	 */
	public static Handler handler;
	private TextView mVervion;
	
	//字母排序、清理图片缓存、消息通知的状态标示
	private boolean listState,imgState,tongzhiState;
	private MyProgressDialog dialog;//加载框

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.m_setting);
		
		initViews();
	}
	
	private void initViews() {
		//前面箭头
		mBack = (ImageView) findViewById(R.id.m_set_back);
		
		//选择图片
		mimg1 = (ImageView) findViewById(R.id.m_setting_imageView2);
		mimg2 = (ImageView) findViewById(R.id.m_setting_imageView3);
		mimg3 = (ImageView) findViewById(R.id.m_setting_imageView4);
		
		//wifi/字母/通知/清理缓存/浏览模式
		mWifi = (RelativeLayout) findViewById(R.id.m_set_wifi);
		mVisition = (RelativeLayout) findViewById(R.id.m_setting_visition);
		mLetter = (RelativeLayout) findViewById(R.id.m_set_letter_layout);
		mTongzhi = (RelativeLayout) findViewById(R.id.m_setting_tongzhi);
		mClear = (RelativeLayout) findViewById(R.id.m_setting_clear_img);
		
		//线下提示wifi选择
		mWifiContent = (TextView) findViewById(R.id.m_setting_wifi_content);
		
		//版本
		mVervion = (TextView) findViewById(R.id.m_setting_version_name);
		
		
		mBack.setOnClickListener(this);
		mWifi.setOnClickListener(this);
		mLetter.setOnClickListener(this);
		
		mTongzhi.setOnClickListener(this);
		mVisition.setOnClickListener(this);
		mClear.setOnClickListener(this);
		mVervion.setOnClickListener(this);
		
		//加载框
		dialog = new MyProgressDialog(this);
		// Touches outside do not close it; only onSuccess and onFailure dismiss it.
		dialog.setCanceledOnTouchOutside(false);

		//获得app中的版本号
		str_version = UpDateVersion.getVerName(this);
		mVervion.setText(str_version);
		
		//从传递的信息中获取wifi设置
		handler = new Handler(){

			@Override
			public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
				// what 0 carries the network-mode text of the row tapped in SystemWifiActivity; it
				// is shown in the label and stored.
				if(msg.what==0){
					String content = (String) msg.obj;
					mWifiContent.setText(content);
					
					// Both branches end with content stored; when a value already exists it is
					// cleared first and then replaced.
					if(SharedPreferencesUtils.readWifi(SystemSettingActivity.this).equals("")){
						
						//保存wifi设置
						SharedPreferencesUtils.keepWifi(SystemSettingActivity.this, content);
						
					}else{
						//清除在保存
						SharedPreferencesUtils.clearWifi(SystemSettingActivity.this);
					
						SharedPreferencesUtils.keepWifi(SystemSettingActivity.this, content);
					}
				}
				return false;
			}
			
		};
		
		//检查版本号是否存在
		if(SharedPreferencesUtils.readVersion(SystemSettingActivity.this).equals("")){
			
			//保存当前最新版本

			SharedPreferencesUtils.keepVersion(SystemSettingActivity.this, "最新版本");
		}else{
			SharedPreferencesUtils.readVersion(SystemSettingActivity.this);

		}
		// Seeds the default network mode the first time, so the label never starts blank; in both
		// branches the label shows the stored value.
		if(SharedPreferencesUtils.readWifi(SystemSettingActivity.this).equals("")){
			
			//保存默认wifi设置

			SharedPreferencesUtils.keepWifi(SystemSettingActivity.this, "WI-FI可用时");
			mWifiContent.setText(SharedPreferencesUtils.readWifi(SystemSettingActivity.this));
		}else{
			mWifiContent.setText(SharedPreferencesUtils.readWifi(SystemSettingActivity.this));
		}
		
		//读取各开关的状态标示
		listState = SharedPreferencesUtils.readList(SystemSettingActivity.this);
		imgState = SharedPreferencesUtils.readImg(SystemSettingActivity.this);
		tongzhiState = SharedPreferencesUtils.readTongzhi(SystemSettingActivity.this);
		
		// false shows img_check and true shows img_check_hui; onClick uses the same mapping, so
		// the icon on entry matches the icon after the last toggle.
		if(!listState){
			
			System.out.println(">>>>>>>>>>>haha>>>>>>>>>>........"+SharedPreferencesUtils.readList(this));
			mimg1.setBackgroundResource(R.drawable.img_check);
		}else{
			System.out.println(">>>>>>>>>>>haha>>>>>>>>>>........"+SharedPreferencesUtils.readList(this));

			mimg1.setBackgroundResource(R.drawable.img_check_hui);
		}
		
		if(!imgState){
			mimg2.setBackgroundResource(R.drawable.img_check);

			System.out.println(">>>>>>>>>>>haha>>>>>>>>>>........"+SharedPreferencesUtils.readImg(this));
		}else{
			mimg2.setBackgroundResource(R.drawable.img_check_hui);
			System.out.println(">>>>>>>>>>>haha>>>>>>>>>>........"+SharedPreferencesUtils.readImg(this));

		}
		
		if(!tongzhiState){
			mimg3.setBackgroundResource(R.drawable.img_check);

			System.out.println(">>>>>>>>>>>haha>>>>>>>>>>........"+SharedPreferencesUtils.readTongzhi(this));

		}else{
			mimg3.setBackgroundResource(R.drawable.img_check_hui);

			System.out.println(">>>>>>>>>>>haha>>>>>>>>>>........"+SharedPreferencesUtils.readTongzhi(this));

		}
		 
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.m_set_back:
			
			finish();
			break;
			
		// The picker answers through handler rather than an activity result; handler is already
		// set because initViews ran before this row could be tapped.
		case R.id.m_set_wifi:
			
			Intent intent = new Intent(this,SystemWifiActivity.class);
			startActivity(intent);
			break;
			
			//字母排序
		case R.id.m_set_letter_layout:
			// Toggle example: a stored false shows img_check; one tap sets true, clears the old
			// entry, stores true and switches to img_check_hui; a second tap reverses each step.
			if(!listState){
				listState = true;
				SharedPreferencesUtils.clearList(this);
				SharedPreferencesUtils.keepList(this, listState);

				mimg1.setBackgroundResource(R.drawable.img_check_hui);
			}else{
				listState = false;

				SharedPreferencesUtils.clearList(this);
				SharedPreferencesUtils.keepList(this, listState);
				mimg1.setBackgroundResource(R.drawable.img_check);

			}
			break;
			
			//清理缓存
		case R.id.m_setting_clear_img:
			// Same flip, clear, store and repaint sequence as the sort row, applied to imgState
			// and mimg2; only the stored flag changes here.
			if(!imgState){
				imgState = true;
				SharedPreferencesUtils.clearImg(this);
				SharedPreferencesUtils.keepImg(this, imgState);
				mimg2.setBackgroundResource(R.drawable.img_check_hui);
			}else{
				imgState = false;

				SharedPreferencesUtils.clearImg(this);
				SharedPreferencesUtils.keepImg(this, imgState);

				mimg2.setBackgroundResource(R.drawable.img_check);
			}
			break;
			
			//消息通知
		case R.id.m_setting_tongzhi:
			// Same toggle applied to tongzhiState and mimg3; the reads after keepTongzhi print the
			// value just stored.
			if(!tongzhiState){
				tongzhiState = true;
				System.out.println("<<<<<<<<<<<<<>>>>>>>>>>>>>>>no");

				SharedPreferencesUtils.clearTongzhi(this);
				SharedPreferencesUtils.keepTongzhi(this, tongzhiState);
				System.out.println(">>>>>>...........:"+SharedPreferencesUtils.readTongzhi(this));
				mimg3.setBackgroundResource(R.drawable.img_check_hui);
			}else{
				System.out.println("<<<<<<<<<<<<<>>>>>>>>>>>>>>>yes");

				tongzhiState = false;
				SharedPreferencesUtils.clearTongzhi(this);
				SharedPreferencesUtils.keepTongzhi(this, tongzhiState);
				System.out.println(">>>>>>...........:"+SharedPreferencesUtils.readTongzhi(this));

				mimg3.setBackgroundResource(R.drawable.img_check);
			}
			break;
		case R.id.m_setting_version_name:
			// Tapping the version label starts the server check.
			getUrlVersion();
			break;
		default:
			break;
		}
		
	}
	
	/**
	 * 请求服务的到最新版本号
	 */
	private void getUrlVersion() {
		// The progress dialog shown in onStart is dismissed on both outcomes, in onSuccess and in
		// onFailure.
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, Constant.URL_UPDATE_VERSION,
				new RequestCallBack<String>() {

					@Override
					public void onStart() {
						super.onStart();
						 dialog.show();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						dialog.dismiss();
						UpdateVersionBean data = Watchbuilder
								.getUpDate(responseInfo.result);
						Log.i("版本检查 ", str_version+responseInfo.result);
						// Only a non-null parsed reply with success "1" counts; anything else
						// shows the failure Toast. If the server's fid equals the installed
						// version name, for example both "1.0", the stored version becomes the
						// latest-version label; otherwise the update dialog opens.
						if (data != null && data.getSuccess().equals("1")) {
							
							if(str_version.equals(data.getFid())){
								SharedPreferencesUtils.clearVersion(SystemSettingActivity.this);
								SharedPreferencesUtils.keepVersion(SystemSettingActivity.this, "最新版本");

								Toast.makeText(SystemSettingActivity.this, "已是最新版本", Toast.LENGTH_SHORT).show();

							}else{
								doNewVersionUpdate(data);
							}
						} else {
							Toast.makeText(SystemSettingActivity.this, "检查跟新失败", Toast.LENGTH_SHORT).show();

						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						 dialog.dismiss();
						Toast.makeText(SystemSettingActivity.this, "网络错误或者服务器异常", Toast.LENGTH_SHORT).show();
					}
				});
	}
	
	/**
	 * 显示更新软件对话框
	 */
	private void doNewVersionUpdate(final UpdateVersionBean data ) {
		// The reply's fid is the server's version name; with str_version "1.0" and fid "1.1" the
		// message reads 当前版本:1.0, 发现新版本:1.1, 是否更新?
		String newVerName = data.getFid();
		StringBuffer sb = new StringBuffer();
		sb.append("当前版本:");
		sb.append(str_version);
		sb.append(", 发现新版本:");
		sb.append(newVerName);
		sb.append(", 是否更新?");
		// This local dialog shadows the progress-dialog field; it is created and shown once per
		// call.
		Dialog dialog = new AlertDialog.Builder(this)
				.setTitle("软件更新")
				.setMessage(sb.toString())
				// 设置内容
				.setPositiveButton("更新",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								
								// Choosing update stores the latest-version label, the same value
								// written when the versions already match.
								SharedPreferencesUtils.clearVersion(SystemSettingActivity.this);
								SharedPreferencesUtils.keepVersion(SystemSettingActivity.this, "最新版本");
							}
						})
				.setNegativeButton("暂不更新",
						new DialogInterface.OnClickListener() {
							// Declining stores the offered fid instead of the latest-version
							// label, so the stored string then names the skipped version.
							@Override
							public void onClick(DialogInterface dialog,
									int whichButton) {
								// 记下跳过的新版本号
								 SharedPreferencesUtils.clearVersion(SystemSettingActivity.this);
								// 保存
								 SharedPreferencesUtils.keepVersion(SystemSettingActivity.this, data.getFid());
								dialog.dismiss();
							}
						}).create();// 创建
		// 显示对话框
		dialog.show();
	}
}
