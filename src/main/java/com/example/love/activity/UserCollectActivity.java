/*
 * Lists the logged-in user's collected forum posts in a paged XListView and lets the user remove
 * them. Page 1 is requested at start, and each pull to load more asks for the next page and
 * appends it to the shared list. Tapping a row opens the post in ForumContentActivity. A long
 * press opens a dialog whose confirm action sends a delete request, then drops the matching local
 * CollectionBean record and the row. The isLoad flag decides whether a reply rebuilds the list
 * with a new adapter or appends to the current one.
 */
package com.example.love.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.love.adapter.UserCollectAdapter;
import com.example.love.bean.CollectionBean;
import com.example.love.bean.CollectionCallBackBean;
import com.example.love.bean.Response;
import com.example.love.bean.UserCollectBean;
import com.example.love.builder.ForumBuilder;
import com.example.love.builder.Watchbuilder;
import com.example.love.utils.SharedPreferencesUtils;
import com.example.love.view.MyProgressDialog;
import com.example.lovewatch.R;
import com.example.xlistview.MyDialog;
import com.example.xlistview.XListView;
import com.example.xlistview.XListView.IXListViewListener;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

public class UserCollectActivity extends Activity implements OnClickListener,IXListViewListener {
	private ImageView mBack;
	private MyProgressDialog progressDialog;
	private XListView  listView;
	/**
	 * Starts false for the first page; onLoadMore sets it true, after which replies append instead
	 * of rebuilding and the blocking progress dialog is not shown.
	 */
	private boolean isLoad=false;//是否加载更多
	private int page=1;
	private String uid;
	private UserCollectAdapter adapter;
	private DbUtils db;
	private Handler mHandler;
	private MyDialog dialog;
	private TextView tv_again;
	private Button bt_again;
	/**
	 * Adapter index of the row last long-pressed, read later by the dialog's confirm listener.
	 */
	private int longPressedPosition;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.m_user_collect);
		initViews();
	}
	private void  initViews(){
		mBack=(ImageView)findViewById(R.id.m_user_collect_back);
		listView=(XListView)findViewById(R.id.m_user_collect_listView);
		mBack.setOnClickListener(this);
		tv_again=(TextView)findViewById(R.id.m_text_hint);
		bt_again=(Button)findViewById(R.id.f_recommend_agion);
		bt_again.setOnClickListener(this);
		progressDialog=new MyProgressDialog(this);
		progressDialog.setCanceledOnTouchOutside(false);
		mHandler=new Handler();
		// Only pull-up loading is enabled; pull-down refresh is off, which matches the empty
		// onRefresh.
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(false);
		listView.setXListViewListener(this);
		db=DbUtils.create(this);
		isLoad=false;
		uid=SharedPreferencesUtils.readUserid(this);
		// An empty stored id means no login, so no request is sent and only a toast appears.
		if(!uid.equals("")){
			   getURlUserCollect(uid, page+"");
			  }else{//没有登陆
			  Toast.makeText(this, "未登录", Toast.LENGTH_SHORT).show();
		}
		
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
			// Row positions run one ahead of adapter indexes, so position 1 maps to list item 0;
			// the bean id is passed as both of the last two arguments.
			UserCollectBean bean=adapter.getItem(position-1);
			String title=bean.getTitle();
			String tid=bean.getId();
			ForumContentActivity.startMe(UserCollectActivity.this,title,tid,tid);
			}
		});
		listView.setOnItemLongClickListener(new OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent , View view, int position,
					long id) {
				longPressedPosition=position-1;
				dialog=new MyDialog(UserCollectActivity.this, clickListener);
				dialog.show();
				return true;
			}
		});
	}
	private View.OnClickListener clickListener=new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Looks up favid by the saved index, so the list must still hold the same rows as when
			// the long press happened.
			String favid=list.get(longPressedPosition).getFavid();
			getURlDeleterCollect(favid, longPressedPosition);
			dialog.dismiss();
		}
	};
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.m_user_collect_back:
			finish();
			break;
		case R.id.f_recommend_agion:
			getURlUserCollect(uid, page+"");
			break;
		default:
			break;
		}
	}
	@Override
	public void onRefresh() {
		
	}
	@Override
	public void onLoadMore() {
		// After 200 ms the user id is read again, so a logout stops paging; the page is raised
		// before that check, so from page 1 the first pull requests page 2.
		mHandler.postDelayed(new Runnable() {
			public void run() {
				uid=SharedPreferencesUtils.readUserid(UserCollectActivity.this);
				page=page+1;
				if(!uid.equals("")){
				isLoad=true;
		         getURlUserCollect(uid, page+"");
				}
			}}, 200);
	}
	/**
	 * Backing list given to the adapter; fetches append to it and deletes remove from it, each
	 * followed by notifyDataSetChanged.
	 */
	private List<UserCollectBean> list=new ArrayList<UserCollectBean>();
	private void getURlUserCollect(String uid,String page){
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("fid", uid);
		params.addQueryStringParameter("p", page);
		httpUtils.send(HttpRequest.HttpMethod.POST,
				"http://www.forum-site.example/json/iphone/json.php?t=4",params,
				new RequestCallBack<String>() {
					@Override
					public void onStart() {
						super.onStart();
						if(isLoad!=true){
						progressDialog.show();
						}
					}
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Response<List<UserCollectBean>>tData = Watchbuilder.getUserCollectList(responseInfo.result);
						Log.i("我收藏的帖子返回 ：", responseInfo.result);
						// Any successful HTTP reply stops both list indicators and hides the retry
						// views, even when it carries no data.
						listView.stopRefresh();
						listView.stopLoadMore();
						progressDialog.dismiss();
						tv_again.setVisibility(View.GONE);
						bt_again.setVisibility(View.GONE);
						listView.setVisibility(View.VISIBLE);
						if (tData != null&&tData.getData()!=null) {	
							// Appending keeps earlier pages and the adapter; a first load or retry
							// clears the list and builds a new adapter over it.
							if(isLoad){
								getData(tData.getData());
								adapter.notifyDataSetChanged();
							}else{
								list.clear();
								getData(tData.getData());
								adapter=new UserCollectAdapter(UserCollectActivity.this, list);
								listView.setAdapter(adapter);
								Log.i("我收藏的帖子返回 ：", list.size()+"");
							}
						}else{
							// No data on a first load means the collection is empty; no data while
							// loading more means the last page was passed.
							if(!isLoad){
							Toast.makeText(UserCollectActivity.this, "数据为空", Toast.LENGTH_SHORT).show();
							}else{
							listView.stopLoadMore();//结束加载中。。。
							Toast.makeText(UserCollectActivity.this, "没有更多了", Toast.LENGTH_SHORT).show();
							}
						}
						
					}
					@Override
					public void onFailure(HttpException error, String msg) {
						// Failure swaps the list for the retry text and button, whose click
						// repeats the request with the current page.
						progressDialog.dismiss();
						tv_again.setVisibility(View.VISIBLE);
						bt_again.setVisibility(View.VISIBLE);
						listView.setVisibility(View.GONE);
						Toast.makeText(UserCollectActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
					}
				});
	}
	private List<UserCollectBean> getData(List<UserCollectBean> tdata){
		for(int i=0;i<tdata.size();i++){
			UserCollectBean bean=tdata.get(i);
			list.add(bean);
		}
		return list;
	}
	/**
	 * position is the adapter index captured at long press and is used for both the local lookup
	 * and the row removal.
	 */
	private void getURlDeleterCollect(final String favid,final int position){
		 HttpUtils httpUtils = new HttpUtils();
		 RequestParams params = new RequestParams();
		 params.addQueryStringParameter("fid", favid);
		 httpUtils.send(HttpRequest.HttpMethod.POST,
				"http://www.forum-site.example/json/iphone/json.php?t=101" , params,
				new RequestCallBack<String>() {
					@Override
					public void onStart() {
						super.onStart();
						if(isLoad!=true){
						progressDialog.show();
						}
					}
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						CollectionCallBackBean bean=ForumBuilder.getCollection(responseInfo.result);
						Log.i("删除收藏返回 ：", favid+responseInfo.result);
						progressDialog.dismiss();
						// Only a reply whose data equals the string Done counts as success;
						// anything else leaves the list and database unchanged with no message.
						if(bean!=null&&bean.getData()!=null
								&&bean.getData().equals("Done")){
							try {
								// Finds the first stored CollectionBean whose tid matches the post
								// id; a database error is only printed, and the row is still
								// removed.
								CollectionBean collection=db.findFirst(Selector.from(CollectionBean.class).where("tid","=",list.get(position).getId()));
								if(collection!=null){
								db.delete(collection);
								}
							} catch (DbException e) {
								e.printStackTrace();
							}
							list.remove(position);
							adapter.notifyDataSetChanged();
							Toast.makeText(UserCollectActivity.this, "删除收藏成功", Toast.LENGTH_SHORT).show();
						}
					}
					@Override
					public void onFailure(HttpException error, String msg) {
						progressDialog.dismiss();//取消加载中。。。
						Toast.makeText(UserCollectActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
					}
				});
	 }
}
