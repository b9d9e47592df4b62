package com.example.love.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.example.love.activity.FirstItemArticleActivity;
import com.example.love.adapter.MyArtcleAdapter;
import com.example.love.bean.RecommentBean;
import com.example.love.bean.Response;
import com.example.love.builder.RecommendBuilder;
import com.example.love.utils.Constant;
import com.example.love.view.MyProgressDialog;
import com.example.lovewatch.R;
import com.example.xlistview.XListView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 报道
 */
public class FirstBaoDaoFragment extends BaseFragment implements XListView.IXListViewListener {
	private View view;
	private Handler mHandler;
	private XListView mListView;
	private List<RecommentBean> list;
	private MyArtcleAdapter adapter;
	private Intent intent;
	private int page3 = 0;
	private MyProgressDialog myProgressDialog;
	private Button mAgain;
	private TextView mHint;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.xlist_view, null);
		myProgressDialog = new MyProgressDialog(getActivity());
		myProgressDialog.setCanceledOnTouchOutside(false);
		initView();
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		getUrlForumList(22, ++page3);
	}

	private void initView() {
		mListView = (XListView) view.findViewById(R.id.xinwen_xListView);
		mHint = (TextView) view.findViewById(R.id.m_text_hint);
		mAgain = (Button) view.findViewById(R.id.f_recommend_agion);
		list = new ArrayList<RecommentBean>();
		mListView.setPullLoadEnable(true);
		mListView.setPullRefreshEnable(false);
		mListView.setXListViewListener(this);
		mHandler = new Handler();
		mAgain.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getUrlForumList(22, page3);
			}
		});
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				intent = new Intent(getActivity(), FirstItemArticleActivity.class);
				intent.putExtra("fid", list.get(position - 1).getId());
				intent.putExtra("ttitle", "报道");
				getActivity().startActivity(intent);
			}
		});
	}

	private void getUrlForumList(int uid, final int page3) {
		HttpUtils http = new HttpUtils(6000);
		http.send(HttpRequest.HttpMethod.POST, Constant.URL_ARTCLE_LIST + "uid=" + uid + "&p=" + page3,
				new RequestCallBack<String>() {

			@Override
			public void onStart() {
				super.onStart();
				if (!myProgressDialog.isShowing() && page3 == 1) {
					myProgressDialog.show();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				if (myProgressDialog.isShowing() && page3 == 1) {
					myProgressDialog.dismiss();
				}
				Toast.makeText(getActivity(), "网络连接错误", Toast.LENGTH_SHORT).show();
				mAgain.setVisibility(View.VISIBLE);
				mHint.setVisibility(View.VISIBLE);
				mListView.setVisibility(View.GONE);
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				if (myProgressDialog.isShowing() && page3 == 1) {
					myProgressDialog.dismiss();
				}
				Response<List<RecommentBean>> bean = RecommendBuilder.getResonseFor_local(responseInfo.result);
				if (page3 == 1) {
					list.clear();
					if (bean.getData() != null && bean.getData().size() > 0) {
						list.addAll(bean.getData());
					} else {
						Toast.makeText(getActivity(), "搜索内容数据不存在", Toast.LENGTH_SHORT).show();
					}
					adapter = new MyArtcleAdapter(getActivity(), list);
					mListView.setAdapter(adapter);
				} else {
					if (bean.getData() != null && bean.getData().size() > 0) {
						list.addAll(bean.getData());
						adapter.notifyDataSetChanged();
					} else {
						Toast.makeText(getActivity(), "没有更多数据了", Toast.LENGTH_SHORT).show();
					}
				}
				mListView.setVisibility(View.VISIBLE);
				mAgain.setVisibility(View.GONE);
				mHint.setVisibility(View.GONE);
				mListView.stopRefresh();
				mListView.stopLoadMore();
			}
		});
	}

	@Override
	public void onRefresh() {
	}

	@Override
	public void onLoadMore() {
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				page3++;
				getUrlForumList(22, page3);
			}
		}, 0);
	}
}
