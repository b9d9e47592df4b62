/*
 * Shows a ViewPager of recommendation items fetched from Constant.URL_RECOMMENDS, plus an image
 * that opens SecondDoubleActivity. onCreateView wires up the views and calls getInfo, which the
 * retry button also calls. A successful reply is parsed with Gson into SecondPagerBean objects and
 * bound to a new SecondPagerAdapter. A failed request hides the pager and shows the hint and retry
 * button.
 */
package com.example.love.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.love.activity.SecondDoubleActivity;
import com.example.love.adapter.SecondPagerAdapter;
import com.example.love.bean.SecondPagerBean;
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

public class SecondFragment extends BaseFragment {
	private ViewPager viewpager;
	private List<SecondPagerBean> lists;
	private SecondPagerAdapter adapter;
	private ImageView iv;
	/** 加载中显示的自定义加载框 */
    private MyProgressDialog myProgressDialog;
	/** 请求数据失败的提示 重试按钮 */
	private TextView mHint;
	private Button mAgain;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		myProgressDialog = new MyProgressDialog(getActivity());
		myProgressDialog.setCanceledOnTouchOutside(false);
		View v = View.inflate(getActivity(), R.layout.second_fragment, null);
		iv= (ImageView) v.findViewById(R.id.iv);
		// The image starts SecondDoubleActivity through the hosting activity.
		iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(getActivity(),SecondDoubleActivity.class);
				getActivity().startActivity(intent);
			}
		});
		mAgain = (Button)v.findViewById(R.id.f_recommend_agion);
		mHint = (TextView)v.findViewById(R.id.m_text_hint);
		mAgain.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getInfo();
			}
		});
		viewpager = (ViewPager) v.findViewById(R.id.viewpager);
		// The request runs on every view creation, so each time this view is rebuilt the data is
		// reloaded.
		getInfo();
        return v;
	}
	
	private void getInfo() {
		String url = Constant.URL_RECOMMENDS;
		// 16000 ms timeout.
		HttpUtils utils = new HttpUtils(16000);
		utils.send(HttpRequest.HttpMethod.POST, url, new RequestCallBack<String>() {
			@Override
			public void onStart() {
				// Shows the loading dialog unless it is already visible.
				super.onStart();
		        /** 加载数据的圆圈 */
		        if (!myProgressDialog.isShowing()) {
		            myProgressDialog.show();
		        }
		    }
			
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				//加载数据的圆圈
				if (myProgressDialog.isShowing()){
	                myProgressDialog.dismiss();
				}
				String result = responseInfo.result;
				// Reset to an empty list on every reply. An empty body or a parse failure
				// therefore binds an empty pager rather than the earlier items.
				lists = new ArrayList<SecondPagerBean>();
				if (!TextUtils.isEmpty(result)) {
					Gson gson = new Gson();
					JSONObject jb;
					try {
						jb = new JSONObject(result);
						JSONArray ja = (JSONArray) jb.get("data");
						// Gson maps each element of the data array onto SecondPagerBean by field
						// name. The TypeToken supplies the List element type that erasure would
						// lose.
						lists=gson.fromJson(ja.toString(), new TypeToken<List<SecondPagerBean>>(){}.getType());
					} catch (Exception e) {
						Toast.makeText(getActivity(), "json 解析出错", Toast.LENGTH_SHORT).show();
					}
				}
				// A fresh adapter replaces any earlier one on every successful reply, and the
				// pager is shown even when lists is empty.
				adapter= new SecondPagerAdapter(getActivity(), lists);
				viewpager.setAdapter(adapter);
				viewpager.setVisibility(View.VISIBLE);
	            mAgain.setVisibility(View.GONE);
	            mHint.setVisibility(View.GONE);
			}
			
			@Override
			public void onFailure(HttpException error, String msg) {
				//加载数据的圆圈
				if (myProgressDialog.isShowing()){
		            myProgressDialog.dismiss();
		        }
				// Hides the pager and offers retry, which calls getInfo again.
				viewpager.setVisibility(View.GONE);
		        mAgain.setVisibility(View.VISIBLE);
		        mHint.setVisibility(View.VISIBLE);
			}
		});
	}
	
}
