/*
 * Loads the series list for the intent's "fid" forum and shows it in a plain ListView.
 * onActivityCreated calls getUrlForumList once. Its callback replaces lists with the parsed "data"
 * array and installs a fresh adapter. Tapping a row opens ThirdXiLieDoubleActivity with the parent
 * fid under "abc" and the row's id as the new "fid" extra. A failed request hides the list behind
 * a retry button that repeats the same request.
 */
package com.example.love.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.love.activity.ThirdXiLieDoubleActivity;
import com.example.love.adapter.ThirdXiLieAdapter;
import com.example.love.bean.ThirdXiLieBean;
import com.example.love.utils.Constant;
import com.example.love.view.MyProgressDialog;
import com.example.lovewatch.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ThirdXiLieFragment extends BaseFragment  {

	private ListView lv;
	private ThirdXiLieAdapter adapter;
	private Intent intent;
	private List<ThirdXiLieBean> lists;
	private String fid;
	/**
	 * Single shared instance, created when the class loads and returned by getFragment.
	 */
	public static ThirdXiLieFragment fragment = new ThirdXiLieFragment();
	private MyProgressDialog myProgressDialog;
	private Handler mHandler;
	// mAgain:再试一次；mHint：错误提示
	private Button mAgain;
	private TextView mHint;
	private View view;

	public static ThirdXiLieFragment getFragment() {

		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.list_view, null);
		myProgressDialog = new MyProgressDialog(getActivity());
		myProgressDialog.setCanceledOnTouchOutside(false);
		// initView must run here because it looks up children of the view just inflated. lists
		// starts empty until the first reply.
		initView();
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		intent = getActivity().getIntent();
		if(intent!=null){
			fid = intent.getStringExtra("fid");
			getUrlForumList(0);
		}
	}

	private void initView() {
		lv = (ListView) view.findViewById(R.id.lv);
		mHint = (TextView) view.findViewById(R.id.m_text_hint);
		mAgain = (Button) view.findViewById(R.id.f_recommend_agion);
		lists = new ArrayList<ThirdXiLieBean>();
		mHandler = new Handler();
		mAgain.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						getUrlForumList(0);
					}
				});
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// This reassigns the field that held the host intent. fid was already copied out,
				// so later taps and retries still use the same parent id.
				intent = new Intent(getActivity(),
						ThirdXiLieDoubleActivity.class);
				// position indexes lists, which after a load is the list the current adapter was
				// built from.
				String title = lists.get(position).title;
				intent.putExtra("abc", fid);
				System.out.println("bbbbbb............." + fid);
				intent.putExtra("fid", lists.get(position).id);
				intent.putExtra("title", title);
				getActivity().startActivity(intent);

			}
		});
	}

	private void getUrlForumList(int uid) {
		// Each call rebuilds the adapter rather than appending, so a retry produces the full list
		// again, with a 2000 ms timeout.
		HttpUtils httpUtils = new HttpUtils(2000);
		httpUtils.send(HttpRequest.HttpMethod.POST, Constant.URL_WATCH_SERIES + "fid="
				+ fid, new RequestCallBack<String>() {

			@Override
			public void onStart() {
				super.onStart();
				if (!myProgressDialog.isShowing()) {
					myProgressDialog.show();
				}

			}

			// 加载失败
			@Override
			public void onFailure(HttpException error, String msg) {
				if (myProgressDialog.isShowing()) {
					myProgressDialog.dismiss();
				}
				Toast.makeText(getActivity(), "网络连接错误", Toast.LENGTH_SHORT).show();
				mAgain.setVisibility(View.VISIBLE);
				mHint.setVisibility(View.VISIBLE);
				lv.setVisibility(View.GONE);
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				if (myProgressDialog.isShowing()) {
					myProgressDialog.dismiss();
				}
				String result = responseInfo.result;
				if (!TextUtils.isEmpty(result)) {
					Gson gson = new Gson();
					try {
						JSONObject jb = new JSONObject(result);
						// "0" shows a "no data" toast and returns early. This skips the visibility
						// reset below, so an error state from an earlier failure stays on screen.
						if ("0".equals(jb.getString("success"))) {
							Toast.makeText(getActivity(), "没有数据", Toast.LENGTH_SHORT).show();
							return;
						}
						if ("1".equals(jb.getString("success"))) {
							JSONArray ja = (JSONArray) jb.get("data");
							// lists is reassigned, not filled, so the click handler reads the
							// newly parsed list.
							lists = gson.fromJson(ja.toString(),
									new TypeToken<List<ThirdXiLieBean>>() {
									}.getType());
							adapter = new ThirdXiLieAdapter(getActivity(), lists);
							lv.setAdapter(adapter);
						}
					} catch (Exception e) {
						Toast.makeText(getActivity(), "json解析出错啦。",
								Toast.LENGTH_SHORT).show();

					}
				}
				// Reached on an empty body, after a parse error, or for any success value other
				// than "0". The list is then shown even if no adapter has been set yet.
				lv.setVisibility(View.VISIBLE);
				mAgain.setVisibility(View.GONE);
				mHint.setVisibility(View.GONE);

			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				super.onLoading(total, current, isUploading);
			}

		});
	}
}
