/*
 * Shows a paged list of search results for the "fid" value passed in the launching Intent.
 * onCreate asks for page 1, and getUrlForumList POSTs fid and the page number to a JSON endpoint.
 * Its callback replaces the shared list on page 1 or appends to it on later pages, then rebinds or
 * notifies the adapter. Scrolling to the bottom calls onLoadMore, which bumps page1 and asks for
 * the next page, while the retry button asks for the current page1 again. The same list instance
 * backs the adapter, the callback and the row click handler.
 */
package com.example.love.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.love.adapter.MyArtcleAdapter;
import com.example.love.bean.RecommentBean;
import com.example.love.bean.Response;
import com.example.love.builder.RecommendBuilder;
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
 * 首页搜索听过后的搜索结果列表
 */
public class FirstSearchActivity extends Activity implements XListView.IXListViewListener {
	private ImageView iv_back;
	private XListView mListView; //XListView控件
	private Handler mHandler; //异步处理消息
	/**
	 * Last page number requested. It starts at 0 so the pre-increment in onCreate asks for page 1,
	 * and onLoadMore increments it before each later request.
	 */
	private int page1 = 0; //页数
	private Intent intent;
	private Button mAgain; // 重新加载button控件 
	
	private String fid;
	private MyProgressDialog myProgressDialog; //加载数据动画对话框
	private TextView mHint; //文字显示框
	/**
	 * The page-1 adapter is built on this same instance, so later pages only append to it and call
	 * notifyDataSetChanged.
	 */
	private List<RecommentBean> list; //RecommentBean集合
	private MyArtcleAdapter adapter; //内容列表适配器
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		setContentView(R.layout.first_search_view);
		
		//加载动画
		myProgressDialog = new MyProgressDialog(FirstSearchActivity.this);//new出动画
		myProgressDialog.setCanceledOnTouchOutside(false); //屏幕触动不能取消加载进度对话框
		
		initView(); //初始化各控件
		
		intent = getIntent(); //获取Intent对象
		if (intent != null) {
			fid = intent.getStringExtra("fid"); //获取intent传递过来的fid值
			
			// page1 goes from 0 to 1 before the call, so the first response takes the page-1 path:
			// the dialog is shown, the list is replaced and a new adapter is built.
			getUrlForumList(fid, ++page1); //调用方法获取RecommentBean集合
		}
		
	}
	
	//初始化布局控件
	private void initView() {
		iv_back = (ImageView) findViewById(R.id.iv_back); 
		mListView = (XListView) findViewById(R.id.xinwen_xListView);
		mHint = (TextView) findViewById(R.id.m_text_hint);
		mAgain = (Button) findViewById(R.id.f_recommend_agion);
		list = new ArrayList<RecommentBean>();
		
		// 设置显示底部加载更多
		mListView.setPullLoadEnable(true);
		// 设置不显示顶部刷新
		mListView.setPullRefreshEnable(false);
		// 设置监听回调
		mListView.setXListViewListener(this);
		// 实例化handle，用于异步处理
		mHandler = new Handler();
		
		//返回按钮点击事件
		iv_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				FirstSearchActivity.this.finish();
				
			}
		});
		
		//重新加载点击事件
		mAgain.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// page1 is not incremented here, so after a failed load-more the same page number
				// is requested again.
				getUrlForumList(fid, page1);
				
			}
		});
		
		//xlistView的item点击事件
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				//必须以position-1为元素集合的索引，从1开始，不然报越界异常
				intent = new Intent(FirstSearchActivity.this, FirstItemArticleActivity.class);
				String fid = list.get(position - 1).getId();
				// The local fid shadows the field and holds the clicked item's id, which goes to
				// FirstItemArticleActivity under the same "fid" key.
				intent.putExtra("fid", fid);
				startActivity(intent);
				
			}
		});
	}
	
	//获取RecommentBean集合
	private List<RecommentBean> getData(List<RecommentBean> data) {
		// Appends each element of data to the shared list and returns that same list object, not a
		// new one.
		for (int i = 0; i < data.size(); i++) {
			RecommentBean bean = data.get(i);
			list.add(bean);
		}
		
		return list;
	}
	
	//解析fid和page参数传递过来的Json，并获取RecommentBean集合
	private void getUrlForumList(String fid, final int page1) {
		System.out.println(">>>>>>.........url: " + "http://www.watchforum.example/json/iphone/json_watch.php?t=51" + "&fid=" + fid + "&p=" + page1);
		
		HttpUtils httpUtils = new HttpUtils(6000);
		// fid is URL-encoded so characters such as spaces or & in the value stay inside the query
		// parameter, while the page number is appended as is.
		httpUtils.send(HttpRequest.HttpMethod.POST, 
				"http://www.watchforum.example/json/iphone/json_watch.php?t=51" + "&fid=" + Uri.encode(fid) + "&p=" + page1, new RequestCallBack<String>() {

					@Override
					public void onStart() {
						super.onStart();
						// Only the first page shows the full-screen dialog, and the isShowing
						// check keeps it from being shown twice.
						if (!myProgressDialog.isShowing() && page1 == 1) {
							myProgressDialog.show();
						}
					}


					@Override
					public void onFailure(HttpException error, String msg) {
						if (myProgressDialog.isShowing() && page1 == 1) {
							myProgressDialog.dismiss();
						}
						Toast.makeText(FirstSearchActivity.this, "网络连接错误",
								Toast.LENGTH_SHORT).show();
						// On failure the list is hidden even if earlier pages were loaded, and the
						// retry button and hint appear. page1 keeps its incremented value.
						mAgain.setVisibility(View.VISIBLE);
						mHint.setVisibility(View.VISIBLE);
						mListView.setVisibility(View.GONE);
					}

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {
						super.onLoading(total, current, isUploading);
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						if (myProgressDialog.isShowing() && page1 == 1) {
							myProgressDialog.dismiss();
						}
						mListView.stopLoadMore();
						Response<List<RecommentBean>> bean = RecommendBuilder
								.getResonseFor_local(responseInfo.result);

						// Page 1 clears the list and builds a new adapter even when the data is
						// empty. Later pages append and notify the adapter built for page 1.
						if (page1 == 1) {
							list.clear();
							if (bean.getData() != null
									&& bean.getData().size() > 0) {
								list.addAll(bean.getData());
							} else {
								Toast.makeText(FirstSearchActivity.this, "搜索内容数据不存在", Toast.LENGTH_SHORT).show();
								mListView.setVisibility(View.GONE);
							}

							adapter = new MyArtcleAdapter(FirstSearchActivity.this, list);
							mListView.setAdapter(adapter);
						} else {
							if (bean.getData() != null
									&& bean.getData().size() > 0) {
								list.addAll(bean.getData());
								adapter.notifyDataSetChanged();
								mListView.setVisibility(View.VISIBLE);
							} else {
								Toast.makeText(FirstSearchActivity.this,
										"没有更多数据了", Toast.LENGTH_SHORT).show();
							}
						}
						// Final visibility depends only on whether the list has items and
						// overrides the branches above. For example, an empty page-2 response
						// keeps the page-1 rows visible.
						mListView.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
						mAgain.setVisibility(View.GONE);
						mHint.setVisibility(View.GONE);
						// Ends both the refresh and load-more states of the list after every
						// successful response.
						onLoad();
					}
				});
	}
	
	// 初始化底部加载更多
	private void onLoad() {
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
		// after the XListView callback returns instead of inside it.
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				page1++;
				getUrlForumList(fid, page1);
			}
		}, 0);
	}
	
}
