/*
 * Shows a forum index list fetched by one GET request, a header label that follows the scroll
 * position, and a search box that opens a search screen. initData runs when the view is created
 * and on each retry tap. On success it parses the "data" array with Gson into mList and binds the
 * adapter. initLists then regroups the items into six fup groups and records each group's size in
 * num1 to num6. The scroll listener reads those sizes to choose the header text, so the label only
 * tracks the list after initLists has run; on failure the list is hidden behind a retry button and
 * hint.
 */
package com.example.love.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.love.activity.ForthSearchActivity;
import com.example.love.adapter.ForthItemAdapter;
import com.example.love.bean.ForthItemBean;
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

public class ForthFragment extends BaseFragment {
	/**
	 * Items shown by the list: replaced by the parsed response, then cleared and refilled in group
	 * order by initLists.
	 */
	private List<ForthItemBean> mList;
	private ListView lv;
	private ForthItemAdapter adapter;
	private TextView tv_pinpai;
	// 几个接口
	private String fid1;
	private String fid2;
	private String fid3;
	private String fid4;
	private String fid5;
	private String fid6;
	// 几个分界线
	private int num1;
	private int num2;
	private int num3;
	private int num4;
	private int num5;
	private int num6;
	// 几个存储数据的集合
	private List<ForthItemBean> mList1;
	private List<ForthItemBean> mList2;
	private List<ForthItemBean> mList3;
	private List<ForthItemBean> mList4;
	private List<ForthItemBean> mList5;
	private List<ForthItemBean> mList6;
	private MyProgressDialog myProgressDialog;
	// 网络连接失败相关
	private Button mAgain;// 网络连接失败重新加载
	private TextView mHint;// 网络连接失败提示
	// 搜索窗口相关
	private ImageView iv_search;
	private EditText f_watch_et_seek;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Created once per view; the request callbacks show it when a request starts and dismiss
		// it on either outcome.
		myProgressDialog = new MyProgressDialog(getActivity());
		myProgressDialog.setCanceledOnTouchOutside(false);
		mList = new ArrayList<ForthItemBean>();
		mList1 = new ArrayList<ForthItemBean>();
		mList2 = new ArrayList<ForthItemBean>();
		mList3 = new ArrayList<ForthItemBean>();
		mList4 = new ArrayList<ForthItemBean>();
		mList5 = new ArrayList<ForthItemBean>();
		mList6 = new ArrayList<ForthItemBean>();
		View v = View.inflate(getActivity(), R.layout.forth_fragment, null);
		// 加载搜索窗口
		f_watch_et_seek = (EditText) v.findViewById(R.id.f_watch_et_seek);
		iv_search = (ImageView) v.findViewById(R.id.iv_search);
		iv_search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The trimmed text is checked and sent. The box is cleared before the search screen
				// opens.
				if (!f_watch_et_seek.getText().toString().trim().equals("")) {
					String search = f_watch_et_seek.getText().toString().trim();
					Intent intent = new Intent(getActivity(),
							ForthSearchActivity.class);
					intent.putExtra("fid", search);
					f_watch_et_seek.setText("");
					getActivity().startActivity(intent);
				} else {
					Toast.makeText(getActivity(), "请输入查询内容", Toast.LENGTH_SHORT)
							.show();
				}

			}
		});

		tv_pinpai = (TextView) v.findViewById(R.id.tv_pinpai);
		lv = (ListView) v.findViewById(R.id.lv);
		lv.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

				// Thresholds are half of the running group sizes set by initLists, which are even
				// after padding. Example: groups of 5 and 4 items become 6 and 4, so first visible
				// positions 0 to 2 show the first label and 3 to 4 the second. Before any data
				// loads every num is 0, so every range is empty and the label is left unchanged.
				// Past the last range it is also left unchanged.
				if (firstVisibleItem < (num1 / 2)) {
					tv_pinpai.setText("顶级奢华品牌专区");
				} else if (firstVisibleItem >= (num1 / 2)
						&& firstVisibleItem < ((num1 + num2) / 2)) {
					tv_pinpai.setText("经典奢华品牌");
				} else if (firstVisibleItem >= ((num1 + num2) / 2)
						&& firstVisibleItem < ((num1 + num2 + num3) / 2)) {
					tv_pinpai.setText("经典豪华品牌");
				} else if (firstVisibleItem >= ((num1 + num2 + num3) / 2)
						&& firstVisibleItem < ((num1 + num2 + num3 + num4) / 2)) {
					tv_pinpai.setText("智能手表论坛");
				} else if (firstVisibleItem >= ((num1 + num2 + num3 + num4) / 2)
						&& firstVisibleItem < ((num1 + num2 + num3 + num4 + num5) / 2)) {
					tv_pinpai.setText("平易近人的传统品牌");
				} else if (firstVisibleItem >= ((num1 + num2 + num3 + num4 + num5) / 2)
						&& firstVisibleItem < ((num1 + num2 + num3 + num4 + num5 + num6) / 2)) {
					tv_pinpai.setText("爱表族 . 表 . 生活");
				}
			}
		});
		mAgain = (Button) v.findViewById(R.id.f_recommend_agion);
		mHint = (TextView) v.findViewById(R.id.m_text_hint);
		mAgain.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Retry repeats the whole request, and onStart shows the dialog again.
				initData();
			}
		});
		// Loads as soon as each view is created.
		initData();
		return v;
	}

	/**
	 * Splits items into six groups by fup and puts the groups back in mList in order 1 to 6. Each
	 * group is padded to an even length first. An item matching no fup is dropped.
	 */
	private void initLists(List<ForthItemBean> list) {
		// Clearing the groups and counters lets initLists run again after a retry without counting
		// items twice.
		mList1.clear();
		mList2.clear();
		mList3.clear();
		mList4.clear();
		mList5.clear();
		mList6.clear();
		num1 = num2 = num3 = num4 = num5 = num6 = 0;
		// Fixed fup values that the loop below compares against each item.
		fid1 = "8";
		fid2 = "34";
		fid3 = "44";
		fid4 = "236";
		fid5 = "56";
		fid6 = "108";
		// 按 fup 把数据分到六个集合，并统计每组的个数
		for (ForthItemBean item : list) {
			// Each item goes only to the first group it matches. equals is called on the constant,
			// so an item with a null fup matches nothing and is dropped.
			if (fid1.equals(item.fup)) {
				mList1.add(item);
				num1++;
				continue;
			} else if (fid2.equals(item.fup)) {
				mList2.add(item);
				num2++;
				continue;
			} else if (fid3.equals(item.fup)) {
				mList3.add(item);
				num3++;
				continue;
			} else if (fid4.equals(item.fup)) {
				mList4.add(item);
				num4++;
				continue;
			} else if (fid5.equals(item.fup)) {
				mList5.add(item);
				num5++;
				continue;
			} else if (fid6.equals(item.fup) && !"217".equals(item.fid)
					&& !"108".equals(item.fid) && !"201".equals(item.fid)
					&& !"110".equals(item.fid)) {
				// Group 6 takes fup 108 but skips items whose fid is 217, 108, 201 or 110, so
				// those are dropped.
				mList6.add(item);
				num6++;
			}

		}
		// mList is cleared only after the loop because onSuccess passes mList itself as list.
		// Clearing it earlier would empty the source before it is read.
		mList.clear();

		// 个数为单数的组在最后补一个 null，使每组都成对
		if (mList1.size() % 2 == 1) {
			// Example: a group of 3 items becomes num1 4 plus a trailing null, so mList can hold
			// null entries.
			num1++;
			mList1.add(null);
		}
		mList.addAll(mList1);
		if (mList2.size() % 2 == 1) {
			num2++;
			mList2.add(null);
		}
		mList.addAll(mList2);
		if (mList3.size() % 2 == 1) {
			num3++;
			mList3.add(null);
		}
		mList.addAll(mList3);
		if (mList4.size() % 2 == 1) {
			num4++;
			mList4.add(null);
		}
		mList.addAll(mList4);
		if (mList5.size() % 2 == 1) {
			num5++;
			mList5.add(null);
		}
		mList.addAll(mList5);
		if (mList6.size() % 2 == 1) {
			num6++;
			mList6.add(null);
		}
		mList.addAll(mList6);
	}

	/**
	 * 初始化加载数据
	 */
	private void initData() {
		// Timeout set to 16000 ms. The request has no parameters beyond its query string.
		HttpUtils utils = new HttpUtils(16000);
		utils.send(HttpRequest.HttpMethod.GET,
				"http://www.forum-api.example/json/iphone/json.php?t=1",
				new RequestCallBack<String>() {
					@Override
					public void onStart() {
						super.onStart();
						// The check keeps a retry from showing the dialog a second time.
						if (!myProgressDialog.isShowing()) {
							myProgressDialog.show();
						}
					}

					@Override
					public void onSuccess(ResponseInfo<String> res) {
						// The response can arrive after the fragment is detached. getActivity is
						// then null and no view is touched.
						if (getActivity() == null) {
							return;
						}
						if (myProgressDialog.isShowing()) {
							myProgressDialog.dismiss();
						}
						mAgain.setVisibility(View.GONE);
						mHint.setVisibility(View.GONE);
						tv_pinpai.setVisibility(View.VISIBLE);
						String result = res.result;
						// An empty result or a parse error leaves mList as its previous value, and
						// that value is still bound below.
						if (!TextUtils.isEmpty(result)) {
							Gson gson = new Gson();
							try {
								JSONObject jo = new JSONObject(result);
								// Only the "data" array is handed to Gson; other top-level keys
								// are ignored.
								JSONArray ja = (JSONArray) jo.get("data");
								mList = gson.fromJson(ja.toString(),
										new TypeToken<List<ForthItemBean>>() {
										}.getType());

							} catch (Exception e) {
								Toast.makeText(getActivity(), "json 解析出错",
										Toast.LENGTH_SHORT).show();
							}
						}
						adapter = new ForthItemAdapter(getActivity(), mList);
						lv.setAdapter(adapter);
						lv.setVisibility(View.VISIBLE);
						// This runs last: it refills mList in group order and sets the counts that
						// the scroll listener reads.
						initLists(mList);
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						if (getActivity() == null) {
							return;
						}
						Toast.makeText(getActivity(), "网络连接错误",
								Toast.LENGTH_SHORT).show();
						if (myProgressDialog.isShowing()) {
							myProgressDialog.dismiss();
						}
						// The retry button and hint take the list's place until initData succeeds.
						mAgain.setVisibility(View.VISIBLE);
						mHint.setVisibility(View.VISIBLE);
						lv.setVisibility(View.GONE);
					}
				});
	}
}
