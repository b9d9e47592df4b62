/*
 * Shows a paged list of forum posts for the "fid" Intent extra and parses the JSON response by
 * hand into ForthSingleItemBean objects. onCreate asks for page 1, and getUrlForumList POSTs fid
 * and the page number. On success it reads the "success" field: "0" means no data, while "1" reads
 * the "data" array field by field, replacing lists on page 1 or appending on later pages.
 * onLoadMore bumps page1 and asks for the next page, and the retry button asks for the current
 * page again. Tapping a row opens ForumContentActivity with that post's subject and tid plus the
 * fid.
 */
package com.example.love.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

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

public class ForthSearchActivity extends Activity implements XListView.IXListViewListener {

	private ImageView iv_back;
	private XListView mListView; //XListView控件
	private Handler mHandler; //异步处理消息
	/**
	 * Last page number requested. It starts at 0 so the pre-increment in onCreate asks for page 1.
	 */
	private int page1 = 0; //页数
	private Intent intent;
	private String fid;
	private Button mAgain; // 重新加载button控件 
	/**
	 * The page-1 adapter is built on this same instance, so later pages append here and only
	 * notify the adapter.
	 */
	private List<ForthSingleItemBean> lists; //存放帖子列表信息
	
	private ForthSingleItemAdapter adapter;
	//加载动画
	private MyProgressDialog myProgressDialog;
	private TextView mHint;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		setContentView(R.layout.forth_search_view);
		
		//加载动画
		myProgressDialog = new MyProgressDialog(ForthSearchActivity.this);
		myProgressDialog.setCanceledOnTouchOutside(false); //屏幕触动不能取消加载进度对话框
		
		iv_back = (ImageView) findViewById(R.id.iv_back); 
		iv_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ForthSearchActivity.this.finish();
				
			}
		});
		
		initView(); //初始化各控件
		
		intent = getIntent(); //获取Intent对象
		if (intent != null) {
			fid = intent.getStringExtra("fid"); //获取intent传递过来的fid值
			// page1 becomes 1 before the call, so the response takes the page-1 branch, which
			// clears lists and builds the adapter.
			getUrlForumList(fid, ++page1); //调用方法获取ForthSingleItemBean集合
			
		}
	}
	
	//初始化布局控件
	private void initView() {
		mListView = (XListView) findViewById(R.id.xinwen_xListView);
		mHint = (TextView) findViewById(R.id.m_text_hint);
		mAgain = (Button) findViewById(R.id.f_recommend_agion);
		lists = new ArrayList<ForthSingleItemBean>();
		
		// 设置显示底部加载更多
		mListView.setPullLoadEnable(true);
		// 设置不显示顶部刷新
		mListView.setPullRefreshEnable(false);
		// 设置监听回调
		mListView.setXListViewListener(this);
		// 实例化handle，用于异步处理
		mHandler = new Handler();
		
		
		//重新加载点击事件
		mAgain.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Reuses page1 without incrementing, so a failed page is requested again rather
				// than skipped.
				getUrlForumList(fid, page1);
				
			}
		});
		
		
		//xlistView的item点击事件
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Row positions are offset by one from lists indices, so the post at lists index 0
				// is at position 1.
				String title = lists.get(position - 1).subject;
				 String tid = lists.get(position - 1).tid;
				 // Passes the clicked post's subject and tid along with this screen's fid.
				 ForumContentActivity.startMe(ForthSearchActivity.this, title, tid, fid);
				
			}
		});
	}

	
	//根据fid&page页码参数获取信息列表
	private void getUrlForumList(String fid, final int page1) {
		HttpUtils httpUtils = new HttpUtils(6000);
		// fid is URL-encoded so special characters stay inside the query parameter.
		httpUtils.send(HttpRequest.HttpMethod.POST, "http://www.watchforum.example/json/iphone/json.php?t=21&fid="+Uri.encode(fid)+"&p=" + page1,
				new RequestCallBack<String>() {
					@Override
					public void onStart() {
						super.onStart();
						// The dialog is shown for every request here, including load-more pages.
						if (!myProgressDialog.isShowing()) {
							myProgressDialog.show();
						}
					}
					

					@Override
					public void onFailure(HttpException error, String msg) {
						if (myProgressDialog.isShowing()) {
							myProgressDialog.dismiss();
						}
						// Failure hides the list and shows the retry button and hint. page1 stays
						// incremented, so a retry asks for the same page.
						mAgain.setVisibility(View.VISIBLE);
						mHint.setVisibility(View.VISIBLE);
						mListView.setVisibility(View.GONE);
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						
						if (myProgressDialog.isShowing()) {
							myProgressDialog.dismiss();
						}
						mAgain.setVisibility(View.GONE);
						mHint.setVisibility(View.GONE);
						// The list is made visible before parsing, even if the response later
						// turns out to hold no data.
						mListView.setVisibility(View.VISIBLE);
						
						String result = responseInfo.result;
						// A null or empty body skips all parsing, leaving lists as they were.
						if (!TextUtils.isEmpty(result)) {
							
							//拿全部JSON数据
							JSONObject jb;
							try {
								jb = new JSONObject(result);
								
								//拿到success
								String success = jb.getString("success");
								if ("0".equals(success)) {
									Toast.makeText(ForthSearchActivity.this, "没有数据", Toast.LENGTH_SHORT).show();
									// Stops the footer's loading state before the early return,
									// since the shared onLoad call further down is skipped.
									onLoad();
									return;
								}
								
								// Any value other than "0" or "1" falls through with lists
								// unchanged.
								if ("1".equals(success)) { //请求成功
									
									
									if (page1 == 1) {
										lists.clear();
										
										//拿到data
										JSONArray ja = (JSONArray) jb.get("data");
										for (int i = 0; i < ja.length(); i++) {
											JSONObject jbb = ja.getJSONObject(i);
											
											//拿到list列表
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
											 // Arguments are passed in the same order as the
											 // twelve reads above.
											 ForthSingleItemBean item = new ForthSingleItemBean(attachment, author, authorid, dateline, digest, displayorder, highlight, lastpost, replies, subject, tid, views);
											 lists.add(item);
										}
										// Page 1 always gets a fresh adapter on the cleared and
										// refilled list.
										adapter = new ForthSingleItemAdapter(ForthSearchActivity.this, lists);
										mListView.setAdapter(adapter);
									} else {
										JSONArray ja = (JSONArray) jb.get("data");
										for (int i = 0; i < ja.length(); i++) {
											JSONObject jbb = ja.getJSONObject(i);
											
											//拿到list列表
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
										// Later pages reuse the adapter built for page 1 and only
										// signal that its list grew.
										adapter.notifyDataSetChanged();
										
									}
									// Runs only on the "1" path, after either branch has filled
									// lists.
									onLoad();
								}
								
								
							} catch (Exception e) {
								// Any parsing error shows a toast and stops the footer, and items
								// parsed before the error stay in lists.
								Toast.makeText(ForthSearchActivity.this, "json解析出错啦。", Toast.LENGTH_SHORT).show();
								onLoad();
							}
							
						}
						
						// Prints every item in lists to standard output after each successful
						// response, whatever the parsing result.
						for (ForthSingleItemBean item : lists) {
							System.out.println("------------->>>>" + item.toString());
						}
						
					}
				});
	}
	
	// 初始化底部加载更多
	private void onLoad() {
		// Ends both the refresh and the load-more states of the list so its header and footer stop
		// showing progress.
		mListView.stopRefresh();
		mListView.stopLoadMore();
	}
	
	// XListViewListener 实现的 抽象方法
	@Override
	public void onRefresh() {
	}
	
	// XListViewListener 实现的 抽象方法
	@Override
	public void onLoadMore() {
		// A zero delay posts the increment and request to the main thread's queue, so they run
		// after the XListView callback returns.
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				page1++;
				getUrlForumList(fid, page1);
			}
		}, 0);
	}
	
}
