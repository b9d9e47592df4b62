/*
 * Shows the logged-in user's profile. Values cached in SharedPreferences go on screen first. A
 * fresh copy is then fetched from the server, stored, and displayed. With no stored user id the
 * screen shows a not-logged-in label and a default icon, and it sends no request.
 */
package com.example.love.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.love.bean.Response;
import com.example.love.bean.UserInfoBean;
import com.example.love.builder.ForumBuilder;
import com.example.love.utils.Constant;
import com.example.love.utils.SharedPreferencesUtils;
import com.example.love.view.MyProgressDialog;
import com.example.lovewatch.R;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.List;

public class UserInfoActivity extends Activity implements OnClickListener {
	private ImageView mBack, mIcon;
	private TextView mNickName, mGold, mShequ, mWeiwang, mJifen,
			mDigestposts, mPosts;
	private BitmapUtils bitmapUtils;
	private MyProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.m_user_info);
		initViews();

	}

	private void initViews() {
		mNickName = (TextView) findViewById(R.id.m_user_info_name);
		mGold = (TextView) findViewById(R.id.m_user_info_gold);
		mShequ = (TextView) findViewById(R.id.m_user_info_shequ);
		mWeiwang = (TextView) findViewById(R.id.m_user_info_weiwang);
		mJifen = (TextView) findViewById(R.id.m_user_info_jifen);
		mDigestposts = (TextView) findViewById(R.id.m_user_info_digestposts);
		mPosts = (TextView) findViewById(R.id.m_user_info_posts);
		mBack = (ImageView) findViewById(R.id.m_user_info_back);
		mIcon = (ImageView) findViewById(R.id.m_user_face);
		bitmapUtils = new BitmapUtils(this);
		progressDialog = new MyProgressDialog(this);
		progressDialog.setCanceledOnTouchOutside(false);
		mBack.setOnClickListener(this);
		// The cached bean is read before the id check; its fields are used only when an id exists.
		UserInfoBean bean = SharedPreferencesUtils.readUserInfo(this);
		if (!SharedPreferencesUtils.readUserid(this).equals("")) {
			mNickName.setText(bean.getUsername());
			// extcredits2, extcredits3 and extcredits1 go to mGold, mShequ and mWeiwang in that
			// order, the same mapping used after the server reply.
			mGold.setText(bean.getExtcredits2());
			mShequ.setText(bean.getExtcredits3());
			mWeiwang.setText(bean.getExtcredits1());
			mJifen.setText(bean.getCredits());
			mDigestposts.setText(bean.getDigestposts());
			mPosts.setText(bean.getPosts());
			// The avatar address is built from the uid with the size fixed to middle.
			bitmapUtils.display(mIcon,
					"http://www.forum-site.example/usercenter/avatar.php?uid=" + bean.getUid() + "&size="
							+ "middle");
		} else {
			mNickName.setText("未登录");
			// An empty address is passed for the image, and the drawable background supplies the
			// default icon.
			bitmapUtils.display(mIcon, "");
			mIcon.setBackgroundResource(R.drawable.user_icon_b);
		}
		// The request is sent only for a logged-in user, after the cached values are already
		// showing.
		if (!SharedPreferencesUtils.readUserid(this).equals("")) {
			getUrlUserInfo(SharedPreferencesUtils.readUserid(this));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.m_user_info_back:
			finish();
			break;

		default:
			break;
		}
	}

	private void getUrlUserInfo(String uid) {
		HttpUtils httpUtils = new HttpUtils();
		// The user id is appended as fid= directly to Constant.URL_USER_INFO, so that constant
		// must end where a query parameter can follow.
		httpUtils.send(HttpRequest.HttpMethod.POST, Constant.URL_USER_INFO
				+ "fid=" + uid, new RequestCallBack<String>() {
			@Override
			public void onStart() {
				super.onStart();
				progressDialog.show();
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				super.onLoading(total, current, isUploading);
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				progressDialog.dismiss();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Response<List<UserInfoBean>> tData = ForumBuilder
						.getUserInfo(responseInfo.result);
				progressDialog.dismiss();
				Log.i("登录返回用户信息", responseInfo.result);
				if (tData != null) {
					// Only the first element of the returned list is used.
					UserInfoBean bean = tData.getData().get(0);
					Log.i("登录返回用户信息", tData.getData().get(0).getUsername());
					// Both branches end with the new bean stored; an existing cached one is
					// cleared first so that it is replaced.
					if (SharedPreferencesUtils.readUserInfo(UserInfoActivity.this) == null) {
						SharedPreferencesUtils.keepAccessU(
								UserInfoActivity.this, tData.getData().get(0));
					} else {
						SharedPreferencesUtils
								.clearUserInfo(UserInfoActivity.this);
						SharedPreferencesUtils.keepAccessU(
								UserInfoActivity.this, tData.getData().get(0));
					}
					mNickName.setText(bean.getUsername());
					mGold.setText(bean.getExtcredits2());
					mShequ.setText(bean.getExtcredits3());
					mWeiwang.setText(bean.getExtcredits1());
					mJifen.setText(bean.getCredits());
					mDigestposts.setText(bean.getDigestposts());
					mPosts.setText(bean.getPosts());
					bitmapUtils.display(mIcon, "http://www.forum-site.example/usercenter/avatar.php?uid="
							+ bean.getUid() + "&size=" + "middle");
				}
			}
		});
	}
}
