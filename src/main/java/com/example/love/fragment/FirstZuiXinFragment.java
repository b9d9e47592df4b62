/*
 * Shows the newest articles as a paged list, fetched over HTTP and extended as the user pulls up,
 * and opens a tapped article in FirstItemArticleActivity under the title 最新文章. onActivityCreated
 * requests page 1, onLoadMore advances page1 and requests the next page, and the retry button
 * re-requests whatever page1 holds. Every request sends 0 in the uid parameter. Page 1 rebuilds
 * the adapter over list, while later pages append to list and notify that same adapter, so they
 * rely on a page-1 success having built it.
 */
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
 * 最新的 Fragment
 */
public class FirstZuiXinFragment extends BaseFragment implements XListView.IXListViewListener {
	
	private View view;
	
	private Handler mHandler;
	
	private XListView mListView;
	
	private List<RecommentBean> list;
	
	private MyArtcleAdapter adapter;
	
	private Intent intent;
	
	private int uid;
	
    /**
     * Last page requested: 0 before any load, 1 after the first request, and advanced by one
     * before each load-more request, even one that fails.
     */
    private int page1 = 0;
	
	/**
	 * One shared instance is created eagerly and returned by getFragment. Each new view starts again
	 * from an empty list and page 1.
	 */
	public static FirstZuiXinFragment fragment = new FirstZuiXinFragment();
	
	private MyProgressDialog myProgressDialog;
	
	private Button mAgain;
	
	private TextView mHint;
	
	public static FirstZuiXinFragment getFragment() {
		return fragment;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view=inflater.inflate(R.layout.xlist_view, null);
		
			//弹框
			myProgressDialog = new MyProgressDialog(getActivity());
			// Touching outside cannot close the dialog; only the page-1 callback dismisses it.
			myProgressDialog.setCanceledOnTouchOutside(false);
			
		initView();
		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		intent=getActivity().getIntent();
		if(intent != null){
			uid = intent.getIntExtra("uid", 0);
			// ++page1 turns the 0 set in initView into 1, so the first response takes the
			// clear-and-rebuild path; without an intent nothing loads.
			getUrlForumList(0, ++page1);
		}
	}
	
	private void initView() {
		mListView=(XListView) view.findViewById(R.id.xinwen_xListView);
		mHint = (TextView) view.findViewById(R.id.m_text_hint);
		mAgain = (Button) view.findViewById(R.id.f_recommend_agion);
		
		list = new ArrayList<RecommentBean>();
		page1 = 0;
		
        // 设置xlistview可以上拉加载，不可下拉刷新
        mListView.setPullLoadEnable(true);
        // Pull-to-refresh is disabled, so onRefresh is never needed and stays empty.
        mListView.setPullRefreshEnable(false);
        mListView.setXListViewListener(this);
        mHandler = new Handler();
        
        /**
         * 点击加载提示
         */
        mAgain.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Repeats the current page: after a failed load of page 2, page1 is already 2 and
				// this requests p=2 again.
				getUrlForumList(0,page1);
			}
		});
        
		/**
		 * listView的setOnItemClickListener监听事件
		 */
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 通过位置来或取文章的id
				intent=new Intent(getActivity(),FirstItemArticleActivity.class);
				// Position counts one row before the first article, so position 1 maps to
				// list.get(0).
				String fid = list.get(position-1).getId();
				intent.putExtra("fid", fid);
				intent.putExtra("ttitle", "最新文章");
				getActivity().startActivity(intent);
			}
		});
		
	}
	
	/**
	 * 遍历赋值
	 */
	@SuppressWarnings("unused")
	private List<RecommentBean> getData(List<RecommentBean> list2) {
		for (int i = 0; i < list2.size(); i++) {
			RecommentBean bean = list2.get(i);
			list.add(bean);
		}
		return list;
	}

	/**
	 * 获取数据
	 */
	private void getUrlForumList(int uid, final int page1) {
		// Each request builds its own client with a 6000 ms timeout.
		HttpUtils http=new HttpUtils(6000);
		StringBuilder builder=new StringBuilder();
		// For page 3 the URL ends in uid=0&p=3.
		builder
				.append(Constant.URL_ARTCLE_LIST)
				.append("uid=").append(uid).append("&")
				.append("p=").append(page1);
		
		http.send(HttpRequest.HttpMethod.POST, builder.toString(), new RequestCallBack<String>() {

			@Override
			public void onStart() {
				super.onStart();
				// The blocking dialog is shown for page 1 only; load-more pages run without it.
				if (!myProgressDialog.isShowing() && page1 == 1) {
					myProgressDialog.show();
				}
			}
			
			@Override
			public void onFailure(HttpException error, String msg) {
				// A late response after the fragment has detached returns early rather than
				// touching views or showing a Toast without an activity.
				if (getActivity() == null) {
					return;
				}
				if (myProgressDialog.isShowing() && page1 == 1) {
					myProgressDialog.dismiss();
				}
				Toast.makeText(getActivity(), "网络连接错误", Toast.LENGTH_SHORT).show();
				// Any failed page hides the list and shows the hint and retry button, even when
				// earlier pages are loaded.
				mAgain.setVisibility(View.VISIBLE);
				mHint.setVisibility(View.VISIBLE);
				mListView.setVisibility(View.GONE);
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				if (getActivity() == null) {
					return;
				}
				if (myProgressDialog.isShowing() && page1 == 1) {
					myProgressDialog.dismiss();
				}
				mListView.stopLoadMore();
				Response<List<RecommentBean>> bean = RecommendBuilder.getResonseFor_local(responseInfo.result);
				// Page 1 clears list and attaches a new adapter; later pages append and notify the
				// adapter created then.
				if (page1 == 1) {
					list.clear();
					if (bean.getData() != null && bean.getData().size() > 0){
						list.addAll(bean.getData());
					} else {
						Toast.makeText(getActivity(), "搜索内容数据不存在", Toast.LENGTH_SHORT).show();
						mListView.setVisibility(View.GONE);
					}
					adapter = new MyArtcleAdapter(getActivity(), list);
					mListView.setAdapter(adapter);
				} else {
					if (bean.getData() != null && bean.getData().size() > 0) {
						list.addAll(bean.getData());
						adapter.notifyDataSetChanged();
						mListView.setVisibility(View.VISIBLE);
					} else {
						Toast.makeText(getActivity(), "没有更多数据了", Toast.LENGTH_SHORT).show();
					}
				}
				// This visibility wins over the settings in the branches above and depends only on
				// whether list has items.
				mListView.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
				mAgain.setVisibility(View.GONE);
				mHint.setVisibility(View.GONE);
				// Resets both header and footer loading states.
				onLoad();
			}

			@Override
			public void onLoading(long total, long current,
					boolean isUploading) {
				super.onLoading(total, current, isUploading);
			}
		});
		
	}
	
    private void onLoad() {
        mListView.stopRefresh();
        mListView.stopLoadMore();
    }
    
	@Override
	public void onRefresh() {
	}

	@Override
	public void onLoadMore() {
		// 加载更多
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				page1++;
				getUrlForumList(0, page1);
			}
		}, 0);
	}
}
