/*
 * Shows a paged list of forum threads for the board id found in the hosting activity's Intent,
 * loaded from the t=7 JSON endpoint. onCreateView inflates the layout and initView resets the list
 * state. onActivityCreated then reads bid and moderators and requests page 1. getUrlForumList
 * sends each request, and its callback parses every item into a ForthSingleItemBean. A page-1
 * reply replaces lists, later pages are appended to it, and setAdapter puts the list on screen.
 * Load-more asks for the next page, shuaxin reloads page 1, and tapping a row opens
 * ForumContentActivity for that thread.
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
 * @desc: 最后回复的Fragment
 */
public class ForthZuiHouFragment extends BaseFragment implements XListView.IXListViewListener{
	
	/**
	 * Created once when the class loads, and getFragment always returns this same object, so its
	 * fields persist between views unless initView resets them.
	 */
	public static ForthZuiHouFragment fragment = new ForthZuiHouFragment();
	private View view;
	private XListView mListView;
	private Intent intent;
	/**
	 * Board id from the Intent extra "bid". It is sent as fid in every request and passed on to
	 * ForumContentActivity.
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
	 * Hands out the shared static instance instead of building a new fragment.
	 */
	public static ForthZuiHouFragment getFragment(){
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
		// initView has already set page1 to 0, so the pre-increment below requests page 1. Without
		// an Intent nothing is requested and the list stays empty.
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
	    // This fragment receives the list's onRefresh and onLoadMore calls.
	    mListView.setXListViewListener(this);
	    mHandler = new Handler();
	    
	    //点击重试
	    mAgain.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Repeats the request for the current page1, which is the page last asked for. For
				// example, if a load-more raised page1 to 3 and that request failed, page 3 is
				// fetched again.
				getUrlForumList(bid,page1);
			}
		});
	    mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Click positions run one ahead of the indices in lists, so the row at position 1
				// reads lists.get(0).
				String title =lists.get(position-1).subject;
				String tid =  lists.get(position-1).tid;
				System.out.println("tid:.............帖子id："+tid);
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
		// Prints the exact request URL to standard output before it is sent.
		System.out.println(">>>>>>>>>.............????????.......http://forum.example/json/iphone/json.php?t=7&fid="+bid + "&p="+page1);
		// A new client with a 6000 ms timeout is built for each request.
		HttpUtils httpUtils = new HttpUtils(6000);
		// bid and the page number travel in the query string even though the method is POST.
		httpUtils.send(HttpRequest.HttpMethod.POST, "http://forum.example/json/iphone/json.php?t=7&fid="+bid + "&p="+page1, new RequestCallBack<String>() {

			@Override
			public void onStart() {
				// Shows the dialog only when it is not already up, so overlapping requests share
				// one dialog.
				super.onStart();
		        /** 加载数据的圆圈 */
		        if (!myProgressDialog.isShowing()) {
		            myProgressDialog.show();
		        }
		    }
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				// The reply can arrive after the fragment has left its activity; in that case no
				// view is touched.
				if (getActivity() == null) {
					return;
				}
				/** 加载数据的圆圈 */
				if (myProgressDialog.isShowing())
	                myProgressDialog.dismiss();
	            // Any reply, even an empty or malformed one, hides the retry hint and shows the
	            // list again.
	            mAgain.setVisibility(View.GONE);
	            mHint.setVisibility(View.GONE);
	            mListView.setVisibility(View.VISIBLE);
		    	 String result =  responseInfo.result;
		    	 // An empty body leaves lists and the adapter unchanged, and onLoad is not called.
		    	 if (!TextUtils.isEmpty(result)) {
					JSONObject jb;
					try {
						jb = new JSONObject(result);
						String success = jb.getString("success");
						// success is compared as a string: "0" means no data, and "1" means the
						// data array follows. Any other value changes nothing.
						if("0".equals(success)){
							Toast.makeText(getActivity(), "没有数据", Toast.LENGTH_SHORT).show();
					    	onLoad();
						}else if("1".equals(success)){
							// Here page1 is the method parameter, the page this reply answers, not
							// the field. So a page-1 reply clears lists and replaces it, while any
							// other page is appended.
							if(page1==1){
					    		lists.clear();
					    		// Each element must carry all twelve keys read below. getString
					    		// throws on a missing key, which jumps to the catch.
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
					    	// Ends the pull state after both the replace branch and the append
					    	// branch.
					    	onLoad();
					    }
				    } catch (Exception e) {
						// Reached on malformed JSON, on a missing key, or when data is not an
						// array. onLoad is skipped on this path.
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
	            // Swaps the list for the hint and retry button. page1 keeps the failed page
	            // number, and retry sends that number again.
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
		// Called after each "0" or "1" reply.
		mListView.stopRefresh();
		mListView.stopLoadMore();
	}
	
	@Override
	public void onRefresh() {
	}
	
	@Override
	public void onLoadMore() {
		// Posts with zero delay to the main-thread Handler, so the page is raised and fetched on a
		// later turn of the message loop. For example, with page 1 shown, page 2 is requested and
		// appended.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				 page1++;
				 getUrlForumList(bid,page1);
			}
		}, 0);		
	}
	
	/**
	 * Builds the adapter over lists on the first data reply after initView. Later replies only
	 * notify it, because both parse branches change the same lists object in place.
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
	 * The no-argument Handler binds to the calling thread's Looper, so the caller's thread needs
	 * one. After this reload, a load-more continues from page 2.
	 */
	public void shuaxin() {
	     // Reloads from page 1, which replaces the list.
	     new Handler().post(new Runnable() {
	         @Override
	         public void run() {
	        	 page1 = 1;
	        	 getUrlForumList(bid,page1);
	         }
	     });
	}
		
}
