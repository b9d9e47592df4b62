/*
 * Logs a user in with a name and password, then loads that user's profile. onClick checks both
 * fields and calls getUrlLogin, which POSTs them URL-encoded. On a success value of "1" it stores
 * the uid, credentials and adminid through SharedPreferencesUtils, then chains to getUrlUserInfo.
 * That second request parses its reply with ForumBuilder.getUserInfo, may save the first user
 * record, and finishes the host activity. One progress dialog is shown for the login request and
 * dismissed by the callbacks of both requests.
 */
package com.example.love.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.example.love.bean.Response;
import com.example.love.bean.UserInfoBean;
import com.example.love.builder.ForumBuilder;
import com.example.love.utils.Constant;
import com.example.love.utils.SharedPreferencesUtils;
import com.example.love.view.MyProgressDialog;
import com.example.lovewatch.R;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录
 */
public class UserLoginFragment extends Fragment implements View.OnClickListener {
    /**
     * 账号，密码输入
     */
    private EditText mName, mPassWord;
    /**
     * 提交
     */
    private Button btn_Login;

    /**
     * Shown only in the login request's onStart. The profile request dismisses it again but never
     * re-shows it.
     */
    private MyProgressDialog progressDialog;
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false, so the returned view is added by the fragment system rather than
        // here.
        view = inflater.inflate(R.layout.f_user_login, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views and the dialog are set up once the activity exists, because MyProgressDialog needs
        // getActivity.
        initViews();
    }

    private void initViews() {
        mName = (EditText) view.findViewById(R.id.m_user_name);
        mPassWord = (EditText) view.findViewById(R.id.m_user_password);
        btn_Login = (Button) view.findViewById(R.id.m_user_btn_login);

        progressDialog = new MyProgressDialog(getActivity());
        progressDialog.setCanceledOnTouchOutside(false);

        btn_Login.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.m_user_btn_login:
                String name = mName.getText().toString();
                String password = mPassWord.getText().toString();
                // Both fields must be non-empty. When both are empty, only the empty-account toast
                // appears, because its branch is checked first. Whitespace-only input counts as
                // non-empty.
                if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(password)) {
                    getUrlLogin(name, password);

                } else if (TextUtils.isEmpty(name)) {
                    Toast.makeText(getActivity(), "账号不能为空", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(password)) {
                    Toast.makeText(getActivity(), "密码不能为空", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    private void getUrlLogin(final String name, final String password) {
        // 登录请求
        HttpUtils httpUtils = new HttpUtils();
        // Uri.encode escapes both values so characters such as & or = cannot split the query. The
        // name goes in fid and the password in p.
        httpUtils.send(HttpRequest.HttpMethod.POST, Constant.URL_LOGIN + "fid=" + Uri.encode(name)
                        + "&p=" + Uri.encode(password), new RequestCallBack<String>() {
                    @Override
                    public void onFailure(HttpException error, String msg) {
                        progressDialog.dismiss();
                        Toast.makeText(getActivity(), "登录失败,请检查网络", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        progressDialog.dismiss();
                        String result = responseInfo.result;
                        try {
                            JSONObject jb = new JSONObject(result);
                            // All three keys are read before success is checked. A reply that
                            // lacks uid or adminid therefore lands in the JSONException branch
                            // with the generic failure toast, not the wrong-credentials one.
                            String success = jb.getString("success");
                            String uid = jb.getString("uid");
                            String adminid = jb.getString("adminid");
                            if ("1".equals(success)) {
                                // These values are saved before the profile request, so they stay
                                // stored even if that request fails.
                                SharedPreferencesUtils.keepAccessUid(getActivity(), uid, name, password);
                                SharedPreferencesUtils.saveAdminid(getActivity(), adminid);
                                getUrlUserInfo(uid);

                            } else {
                                Toast.makeText(getActivity(), "登录失败,密码或账号错误", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(getActivity(), "登录失败", Toast.LENGTH_SHORT).show();
                        }
                    }

                    public void onStart() {
                        // The dialog is shown before super.onStart and without an isShowing check.
                        progressDialog.show();
                        super.onStart();
                    }

                    public void onLoading(long total, long current,
                                          boolean isUploading) {
                        super.onLoading(total, current, isUploading);
                    }


                }
        );

    }

    private void getUrlUserInfo(String uid) {
        HttpUtils httpUtils = new HttpUtils();
        // Asks for the profile by the uid just returned. On failure it only dismisses the dialog,
        // with no message, and the activity stays open.
        httpUtils.send(HttpRequest.HttpMethod.POST, Constant.URL_USER_INFO + "fid=" + uid,
                new RequestCallBack<String>() {
                    @Override
                    public void onFailure(HttpException error, String msg) {
                        progressDialog.dismiss();

                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Response<List<UserInfoBean>> data = ForumBuilder.getUserInfo(responseInfo.result);
                        progressDialog.dismiss();
                        Log.i("登录返回用户信息", responseInfo.result);
                        // A null parse result leaves the screen open with no message.
                        if (data != null) {
                            // Only the first record of the returned data list is used, here and
                            // when saving below.
                            Log.i("登录返回用户名", data.getData().get(0).getUsername());
                            // The fetched record is written only when readUserInfo already returns
                            // a non-null value.
                            if (SharedPreferencesUtils.readUserInfo(getActivity()) != null) {
                                SharedPreferencesUtils.keepAccessU(getActivity(), data.getData().get(0));
                            }
                            Toast.makeText(getActivity(), "登录成功", Toast.LENGTH_SHORT).show();
                            // Finishing the host activity closes the login screen after a
                            // successful profile load.
                            getActivity().finish();
                        }
                    }


                    public void onStart() {
                        super.onStart();
                    }

                    public void onLoading(long total, long current, boolean isUploading) {
                        super.onLoading(total, current, isUploading);

                    }

                });
    }


}
