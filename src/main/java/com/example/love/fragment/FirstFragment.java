/*
 * Builds the home screen: a list whose two header rows hold a rotating banner and four category
 * entries, with a search box above. Loading is a chain. initLunBoList fetches the banner items and
 * passes them to initData, which fills the shared title, image-URL, info and dot lists that the
 * RollViewPager reads. It then starts initList, which fetches the list rows. A failure at either
 * step shows the retry button and hint and hides the list; retry restarts from the banner request.
 */
package com.example.love.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.love.activity.FirstItemArticleActivity;
import com.example.love.activity.FirstSearchActivity;
import com.example.love.activity.FirstXinWenActivity;
import com.example.love.activity.ForumContentActivity;
import com.example.love.adapter.FirstItemAdapter;
import com.example.love.bean.FirstItemBean;
import com.example.love.bean.FirstLunBoBean;
import com.example.love.utils.CommonUtil;
import com.example.love.view.MyProgressDialog;
import com.example.love.view.RollViewPager;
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

/**
 * 首页（穿戴首页）,处理首页逻辑
 * */

public class FirstFragment extends BaseFragment implements View.OnClickListener{

	/**
	 * Created once when the class loads; getFragment hands back this same static instance rather
	 * than a new fragment.
	 */
	public static FirstFragment fragment=new FirstFragment();
	private ListView lv;
	private ImageView iv_search;
	private EditText f_watch_et_seek;
	private FirstItemAdapter itemAdapter;
	private List<FirstItemBean> lists=new ArrayList<FirstItemBean>();
	private LinearLayout ll_top_view_pager;
	private TextView tv_title;
	private LinearLayout ll_dots;
	private View lunbo;
	/**
	 * imageUrlList, titleList and lunboInfos are parallel: index i in each describes the same
	 * banner item, and dotList holds one dot per image URL.
	 */
	private List<String> imageUrlList = new ArrayList<String>();
	private List<String> titleList = new ArrayList<String>();
	private List<View> dotList = new ArrayList<View>();
	private LinearLayout ll_zuixin;
	private LinearLayout ll_xinwen;
	private View view_qiu;
	private LinearLayout ll_baodao;
	private LinearLayout ll_pingce;
	private RelativeLayout my_rl;
	private Button mAgain;
	private TextView mHint;
	private MyProgressDialog myProgressDialog;
	private List<FirstLunBoBean> lunboInfos=new ArrayList<FirstLunBoBean>();
	private Intent intent;
	public static FirstFragment getFragment(){
		return fragment;
	}

	@Override
	public void onResume() {
		super.onResume();
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v=View.inflate(getActivity(), R.layout.first_fragment, null);
		my_rl = (RelativeLayout) v.findViewById(R.id.my_rl);
		mAgain = (Button) v.findViewById(R.id.f_recommend_agion);
		mHint = (TextView) v.findViewById(R.id.m_text_hint);
		// Shown when the banner request starts and dismissed only when the list request succeeds
		// or either request fails, so it covers the whole chain.
		myProgressDialog=new MyProgressDialog(getActivity());
        myProgressDialog.setCanceledOnTouchOutside(false);
		lv=(ListView) v.findViewById(R.id.lv);
		iv_search = (ImageView) v.findViewById(R.id.iv_search);
		f_watch_et_seek = (EditText)v.findViewById(R.id.f_watch_et_seek);
		iv_search.setOnClickListener(this);
		lunbo=View.inflate(getActivity(), R.layout.first_roll_view, null);
		view_qiu=View.inflate(getActivity(), R.layout.first_ll_qiu, null);
		ll_zuixin = (LinearLayout) view_qiu.findViewById(R.id.ll_zuixin);
		ll_xinwen = (LinearLayout) view_qiu.findViewById(R.id.ll_xinwen);
		ll_baodao = (LinearLayout) view_qiu.findViewById(R.id.ll_baodao);
		ll_pingce = (LinearLayout) view_qiu.findViewById(R.id.ll_pingce);
		ll_zuixin.setOnClickListener(this);
		ll_xinwen.setOnClickListener(this);
		ll_baodao.setOnClickListener(this);
		ll_pingce.setOnClickListener(this);
		// Both headers are added here, before initList sets an adapter, which older ListView
		// versions require; list positions therefore count these two rows first.
		lv.addHeaderView(lunbo);
		lv.addHeaderView(view_qiu);
		ll_top_view_pager=(LinearLayout)lunbo.findViewById(R.id.ll_top_view_pager);
		tv_title = (TextView) lunbo.findViewById(R.id.tv_title);
		ll_dots = (LinearLayout) lunbo.findViewById(R.id.ll_dots);
		initLunBoList();
		
		// Retry restarts the whole chain from the banner request, not just the step that failed.
		mAgain.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				initLunBoList();
			}
		});
		return v;
	}
	private void initLunBoList() {
		// 16000 ms connection timeout.
		HttpUtils httpUtils = new HttpUtils(16000);
		httpUtils.send(HttpRequest.HttpMethod.GET, "http://www.watchsite.example/json/iphone/json_watch.php?t=47", new RequestCallBack<String>() {
			@Override
			public void onStart() {
				super.onStart();
				 // The check keeps a repeated retry from showing a dialog that is already up.
				 if(!myProgressDialog.isShowing()){
					 myProgressDialog.show();
	             }
			}
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				// The fragment may be detached by the time the response arrives; returning here
				// avoids touching views and using a null context.
				if (getActivity() == null) {
					return;
				}
				String result=responseInfo.result;
				List<FirstLunBoBean> lists=new ArrayList<FirstLunBoBean>();
				if(!TextUtils.isEmpty(result)){
					Gson gson=new Gson();
					try {
						JSONObject jb=new JSONObject(result);
						JSONArray ja=(JSONArray) jb.get("data");
						lists= (List<FirstLunBoBean>) gson.fromJson(ja.toString(), new TypeToken<List<FirstLunBoBean>>(){}.getType());
					} catch (Exception e) {
						// After a parse error lists stays empty, so the banner is rebuilt with no
						// items and no dots, and the chain still goes on to initList.
						Toast.makeText(getActivity(), "json 解析出错", Toast.LENGTH_SHORT).show();
					}
				}
				initData(lists);
				RollViewPager rollViewPager = new RollViewPager(getActivity(), dotList,
						imageUrlList, titleList, lunboInfos,new RollViewPager.OnPageClick() {
							@Override
							public void click(FirstLunBoBean lunboInfo) {
								// "luntan" is tested before "wenzhang". The id is whatever follows
								// the first 6 characters, e.g. "luntan123" gives tid "123".
								if (lunboInfo.keywords.contains("luntan")) { //论坛
									String tid = lunboInfo.keywords.substring(6);
									ForumContentActivity.startMe(getActivity(), lunboInfo.title, tid, "");
								}else if (lunboInfo.keywords.contains("wenzhang")) { //文章
									// Skips 8 characters, e.g. "wenzhang45" gives fid "45".
									String fid = lunboInfo.keywords.substring(8);
									Intent intent = new Intent(getActivity(), FirstItemArticleActivity.class);
									intent.putExtra("fid", fid);
									intent.putExtra("ttitle", lunboInfo.title);
									startActivity(intent);
								}
							}
						});
				rollViewPager.initTitle(titleList, tv_title);// 在滚动viewpager中加载标题
				rollViewPager.startRoll();
				// After each success the container holds exactly one child, the pager added below,
				// so only child 0 needs checking.
				View foreRollViewPager = ll_top_view_pager.getChildAt(0);
				if (foreRollViewPager != null && foreRollViewPager instanceof RollViewPager) {
					((RollViewPager) foreRollViewPager).clearDotList(); //清理之前滚动viewpager的dot数据
				}
				ll_top_view_pager.removeAllViews();
				ll_top_view_pager.addView(rollViewPager);
				// The list request is only started after a banner response, so a banner network
				// failure leaves the list unloaded until retry.
				initList();// 初始化列表
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				if (getActivity() == null) {
					return;
				}
				Toast.makeText(getActivity(), "网络连接错误", Toast.LENGTH_SHORT).show();
				if (myProgressDialog.isShowing()) {
					myProgressDialog.dismiss();
				}
				mAgain.setVisibility(View.VISIBLE);
				mHint.setVisibility(View.VISIBLE);
				// Hiding the ListView also hides both header rows, banner included.
				lv.setVisibility(View.GONE);
			}
		});
	}
	private void initList() {
		HttpUtils httpUtilss=new HttpUtils(16000);
		httpUtilss.send(HttpRequest.HttpMethod.GET, "http://www.watchsite.example/json/iphone/json_watch.php?t=49", new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				if (getActivity() == null) {
					return;
				}
				String result=responseInfo.result;
				List<FirstItemBean> lists=new ArrayList<FirstItemBean>();
				if(!TextUtils.isEmpty(result)){
					Gson gson=new Gson();
					try {
						JSONObject jb=new JSONObject(result);
						JSONArray ja=(JSONArray) jb.get("data");
						lists= (List<FirstItemBean>) gson.fromJson(ja.toString(), new TypeToken<List<FirstItemBean>>(){}.getType());
					} catch (Exception e) {
						// Unlike the banner request, a parse error here shows the retry state.
						onFailure(null, e.getMessage());
						return;
					}
				}
				// Each success builds a new adapter over a freshly parsed list, replacing earlier
				// rows rather than appending to them.
				itemAdapter=new FirstItemAdapter(getActivity(), lists);
				lv.setAdapter(itemAdapter);
				// Success clears any retry state left by an earlier failure and ends the dialog
				// that was shown when the banner request started.
				mAgain.setVisibility(View.GONE);
                mHint.setVisibility(View.GONE);
                lv.setVisibility(View.VISIBLE);
                if (myProgressDialog.isShowing()) {
					myProgressDialog.dismiss();
				}
			}
			@Override
			public void onFailure(HttpException error, String msg) {
				if (getActivity() == null) {
					return;
				}
				Toast.makeText(getActivity(), "网络连接错误", Toast.LENGTH_SHORT).show();
				if (myProgressDialog.isShowing()) {
					myProgressDialog.dismiss();
				}
				mAgain.setVisibility(View.VISIBLE);
                mHint.setVisibility(View.VISIBLE);
                lv.setVisibility(View.GONE);
			}
		});
	}
	/**
	 * Rebuilds every banner list from scratch, so a second load never mixes old and new items.
	 * Each bean is copied into a new FirstLunBoBean built from its title, thumb and keywords.
	 */
	private void initData(List<FirstLunBoBean> lists) {
		titleList.clear();
		lunboInfos.clear();
		imageUrlList.clear();
		for(FirstLunBoBean lb:lists){
			FirstLunBoBean lunboInfo = new FirstLunBoBean(lb.title, lb.thumb, lb.keywords);
			lunboInfos.add(lunboInfo); //设置滚动viewpager相关数据
			imageUrlList.add(lb.thumb);
			titleList.add(lb.title);
		}
		// Old dots are removed from both the layout and dotList so their counts stay equal to
		// imageUrlList. Each dot is a 6dp square with 4dp on each side, e.g. three images give
		// three dots taking 3 × (6 + 8) = 42dp.
		ll_dots.removeAllViews();
		dotList.clear();
		//加载滚动图下面的dot点
		for (int i = 0; i < imageUrlList.size(); i++) {
			View view = new View(getActivity());
			if (i == 0) { //默认显示第一个dot点
				view.setBackgroundResource(R.drawable.dot_focus);
			} else {
				view.setBackgroundResource(R.drawable.dot_normal);
			}
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(CommonUtil.dip2px(getActivity(), 6),
					CommonUtil.dip2px(getActivity(), 6));
			layoutParams.setMargins(CommonUtil.dip2px(getActivity(), 4), 0,
					CommonUtil.dip2px(getActivity(), 4), 0);
			view.setLayoutParams(layoutParams);

			dotList.add(view); //加入存放dot点的集合中,用于图片切换时使用
			ll_dots.addView(view);
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_search:
			Intent intent = new Intent(getActivity(), FirstSearchActivity.class);
			// Trimmed text is sent as "fid"; text made only of spaces counts as empty and opens
			// nothing. The box is cleared only when a search actually starts.
			String fid = f_watch_et_seek.getText().toString().trim();
			if (TextUtils.isEmpty(fid)) {
				Toast.makeText(getActivity(), "搜索不能为空", Toast.LENGTH_SHORT).show();
			} else {
				intent.putExtra("fid", fid);
				f_watch_et_seek.setText("");
				getActivity().startActivity(intent);
			}
			break;
		case R.id.ll_zuixin:
			// All four entries open the same activity and differ only in posFrom, 0 to 3, in the
			// order zuixin, xinwen, baodao, pingce.
			Intent intent0 = new Intent(getActivity(), FirstXinWenActivity.class);
			intent0.putExtra("posFrom", 0);
			getActivity().startActivity(intent0);
			break;
		case R.id.ll_xinwen:
			Intent intent1 = new Intent(getActivity(), FirstXinWenActivity.class);
			intent1.putExtra("posFrom", 1);
			getActivity().startActivity(intent1);
			break;
		case R.id.ll_baodao:
			Intent intent2 = new Intent(getActivity(), FirstXinWenActivity.class);
			intent2.putExtra("posFrom", 2);
			getActivity().startActivity(intent2);
			break;
		case R.id.ll_pingce:
			Intent intent3 = new Intent(getActivity(), FirstXinWenActivity.class);
			intent3.putExtra("posFrom", 3);
			getActivity().startActivity(intent3);
			break;
		default:
			break;
		}
	}
}
