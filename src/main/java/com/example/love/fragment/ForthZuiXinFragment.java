/*
 * Shows a paged list of a board's newest threads from the t=18 JSON endpoint, using the board id
 * and moderators carried in the hosting activity's Intent. onCreateView inflates the layout and
 * initView resets the list state, then onActivityCreated requests page 1. The getUrlForumList
 * callback turns each JSON item into a ForthSingleItemBean. It replaces lists for page 1 and
 * appends for other pages, then calls setAdapter. Load-more asks for the following page, shuaxin
 * reloads page 1, and a row tap opens ForumContentActivity with the thread's subject and tid.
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
import android.widget.TextView;
import android.widget.Toast;

import com.example.love.activity.ForumContentActivity;
import com.example.love.adapter.ForthSingleItemAdapter;
import com.example.love.bean.ForthSingleItemBean;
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

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @desc: 最新发表的Fragment
 */
public class ForthZuiXinFragment extends BaseFragment implements XListView.IXListViewListener{
	
	/**
	 * Single instance made at class load. getFragment returns it every time, so fields carry over
	 * between views unless initView clears them.
	 */
	public static ForthZuiXinFragment fragment = new ForthZuiXinFragment();
	private View view;
	private XListView mListView;
	private Intent intent;
	/**
	 * Board id read from the Intent extra "bid". It becomes the fid query value and is forwarded
	 * when a thread is opened.
	 */
	private String bid;
	private String[] moderators;
	/** 加载中显示的自定义加载框 */
    private MyProgressDialog myProgressDialog;
    private List<ForthSingleItemBean> lists;
    /** 用于判断第几页*/
    private int page1 = 0;
	private Handler mHandler;
	/** 请求数据失败的提示 重试按钮 */
	private TextView mHint;
	private Button mAgain;
	private ForthSingleItemAdapter adapter;
		
	
	/**
	 * Returns the shared instance rather than a new fragment.
	 */
	public static ForthZuiXinFragment getFragment(){
		return fragment;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.xlist_view,null);
		myProgressDialog = new MyProgressDialog(getActivity());
		myProgressDialog.setCanceledOnTouchOutside(false);
		initView();
		return view;
	}

	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		intent = getActivity().getIntent();
		// page1 was set to 0 in initView, so ++page1 requests page 1. If there is no Intent, no
		// request is made.
		if(intent !=null){
			bid = intent.getStringExtra("bid");
			moderators = intent.getStringArrayExtra("moderators");
			//网络获取第一页数据
			getUrlForumList(bid,++page1);
		}
	}

	private void initView() {
		mListView = (XListView)view.findViewById(R.id.xinwen_xListView);
		mHint = (TextView)view.findViewById(R.id.m_text_hint);
		mAgain = (Button)view.findViewById(R.id.f_recommend_agion);
	    lists = new ArrayList<ForthSingleItemBean>();
	    // The shared instance (getFragment) shown again starts over: a new adapter on page 1.
	    adapter = null;
	    page1 = 0;
	    //设置加载更多
	    mListView.setPullLoadEnable(true);
	    //设置刷新
	    mListView.setPullRefreshEnable(false);
	    // Load-more and refresh events from the list come back to this fragment.
	    mListView.setXListViewListener(this);
	    mHandler = new Handler();
	    
	    //点击重试
	    mAgain.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Sends the current page1 again. After a failed load-more of page 3, for example,
				// retry asks for page 3.
				getUrlForumList(bid,page1);
			}
		});
	    
	    mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Click positions are one higher than the indices in lists: position 1 maps to
				// lists.get(0).
				String title =lists.get(position-1).subject;
				String tid =  lists.get(position-1).tid;
				ForumContentActivity.startMe(getActivity(), title,tid,bid,moderators);
			}
		});
	}
	
	/**
	 * 获得服务器json数据
	 * @param bid 板块Id
	 * @param page1 板块page
	 */
	private void getUrlForumList(String bid, int page1) {
		// A new client per call, with a 6000 ms timeout.
		HttpUtils httpUtils = new HttpUtils(6000);
		// bid and the page number are placed in the query string of a POST.
		httpUtils.send(HttpRequest.HttpMethod.POST, "http://forum.example/json/iphone/json.php?t=18&fid="+bid + "&p="+page1, new RequestCallBack<String>() {

			@Override
			public void onStart() {
				// Reuses the dialog if it is already showing, so concurrent requests open only
				// one.
				super.onStart();
		        /** 加载数据的圆圈 */
		        if (!myProgressDialog.isShowing()) {
		            myProgressDialog.show();
		        }
		    }
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				// A detached fragment has no activity by the time the reply lands, so the reply is
				// dropped.
				if (getActivity() == null) {
					return;
				}
				/** 加载数据的圆圈 */
				if (myProgressDialog.isShowing())
	                myProgressDialog.dismiss();
	            // Every reply clears the failure hint and shows the list, whether or not it
	            // parses.
	            mAgain.setVisibility(View.GONE);
	            mHint.setVisibility(View.GONE);
	            mListView.setVisibility(View.VISIBLE);
		    	 String result =  responseInfo.result;
		    	 // An empty body changes neither lists nor the adapter, and onLoad is not called.
		    	 if (!TextUtils.isEmpty(result)) {
					JSONObject jb;
					try {
						jb = new JSONObject(result);
						String success = jb.getString("success");
						// The string "0" means no data and "1" means a data array. Any other value
						// leaves everything as it is.
						if("0".equals(success)){
							Toast.makeText(getActivity(), "没有数据", Toast.LENGTH_SHORT).show();
					    	onLoad();
						}else if("1".equals(success)){
							// page1 here is the parameter of getUrlForumList, the page being
							// answered. So page 1 clears and refills lists, and later pages
							// append.
							if(page1==1){
					    		lists.clear();
					    		// All twelve keys read below must exist in each element. A missing
					    		// one makes getString throw into the catch.
					    		JSONArray ja = (JSONArray) jb.get("data");
					    		for (int i = 0; i < ja.length(); i++) {
					        		JSONObject jbb = ja.getJSONObject(i);
					    			String attachment = jbb.getString("attachment");
					    			String author = jbb.getString("author");
					    			String authorid = jbb.getString("authorid");
					    			String dateline = jbb.getString("dateline");
					    			String digest = jbb.getString("digest");
					    			String displayorder = jbb.getString("displayorder");
					    			String highlight = jbb.getString("highlight");
					    			String lastpost = jbb.getString("lastpost");
					    			String replies = jbb.getString("replies");
					    			String subject = jbb.getString("subject");
					    			String tid = jbb.getString("tid");
					    			String views = jbb.getString("views");
					    			ForthSingleItemBean item = new ForthSingleItemBean(attachment, author, authorid, dateline, digest, displayorder, highlight, lastpost, replies, subject, tid, views);
					    			lists.add(item);
								}
					    		setAdapter();
					    	}else{
					    		JSONArray ja = (JSONArray) jb.get("data");
					    		for (int i = 0; i < ja.length(); i++) {
					        		JSONObject jbb = ja.getJSONObject(i);
					    			String attachment = jbb.getString("attachment");
					    			String author = jbb.getString("author");
					    			String authorid = jbb.getString("authorid");
					    			String dateline = jbb.getString("dateline");
					    			String digest = jbb.getString("digest");
					    			String displayorder = jbb.getString("displayorder");
					    			String highlight = jbb.getString("highlight");
					    			String lastpost = jbb.getString("lastpost");
					    			String replies = jbb.getString("replies");
					    			String subject = jbb.getString("subject");
					    			String tid = jbb.getString("tid");
					    			String views = jbb.getString("views");
					    			ForthSingleItemBean item = new ForthSingleItemBean(attachment, author, authorid, dateline, digest, displayorder, highlight, lastpost, replies, subject, tid, views);
					    			lists.add(item);
								}
					    		setAdapter();
					    	}
					    	// Stops the pull state whether the page replaced or extended lists.
					    	onLoad();
					    }
				    } catch (Exception e) {
						// Catches bad JSON, a missing key, or data that is not an array. onLoad is
						// not called here.
						Toast.makeText(getActivity(), "json解析出错啦。", Toast.LENGTH_SHORT).show();
					} 
				}
			}
			@Override
			public void onFailure(HttpException error, String msg) {
				if (getActivity() == null) {
					return;
				}
				/** 加载数据的圆圈 */
				if (myProgressDialog.isShowing())
	               myProgressDialog.dismiss();
	            // Hides the list behind the hint and retry button. page1 still holds the failed
	            // page, which retry requests again.
	            mAgain.setVisibility(View.VISIBLE);
	            mHint.setVisibility(View.VISIBLE);
	            mListView.setVisibility(View.GONE);
			}
		});
	}
	/**
	 * 停止刷新和加载更多
	 */
	private void onLoad() {
		// Used after each "0" or "1" reply.
		mListView.stopRefresh();
		mListView.stopLoadMore();
	}
	
	@Override
	public void onRefresh() {
	}
	
	@Override
	public void onLoadMore() {
		// Zero-delay post to the Handler made in initView, so the increment and fetch run on a
		// later message-loop turn. With page 2 shown, page 3 is fetched and appended.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				 page1++;
				 getUrlForumList(bid,page1);
			}
		}, 0);		
	}

	/**
	 * Creates the adapter over lists on the first data reply, then only notifies it. Both parse
	 * branches change that same lists object.
	 */
	private void setAdapter() {
			if (adapter == null) {
				adapter = new ForthSingleItemAdapter(getActivity(), lists);
				mListView.setAdapter(adapter);
			} else {
				adapter.notifyDataSetChanged();
			}
	}
	
	/**
	 * Reloads from page 1, which replaces the list.
	 */
	public void shuaxin() {
	     // new Handler() uses the calling thread's Looper, so the caller's thread needs one.
	     // Load-more resumes at page 2 after this reload.
	     new Handler().post(new Runnable() {
	         @Override
	         public void run() {
	        	 page1 = 1;
	        	 getUrlForumList(bid,page1);
	         }
	     });
	}
		
}
