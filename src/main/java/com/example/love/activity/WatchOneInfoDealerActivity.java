/*
 * Shows a paged list of watch dealers for one brand, filtered by a city and a shop type picked on
 * two wheel popups. On create it fetches the city list first; the first dealer request is made
 * from that reply's success or failure callback. Each dealer request sends the static brandId, the
 * page number and the city and market strings. The callbacks use isLoad to tell a filter reload
 * (clear the list, new adapter, progress dialog) from a load-more (append, notify the adapter).
 * Both popups share the position field and the same cancel and OK listeners, which act on
 * whichever popup is showing.
 */
package com.example.love.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.love.adapter.ItemOpenAdapter;
import com.example.love.bean.CityBean;
import com.example.love.bean.Response;
import com.example.love.bean.WatchDealerBean;
import com.example.love.bean.WatchDealerChildBean;
import com.example.love.builder.Watchbuilder;
import com.example.love.utils.Constant;
import com.example.love.view.MyProgressDialog;
import com.example.lovewatch.R;
import com.example.wheel.widget.OnWheelScrollListener;
import com.example.wheel.widget.WheelView;
import com.example.wheel.widget.adapters.AbstractWheelTextAdapter;
import com.example.xlistview.XListView;
import com.example.xlistview.XListView.IXListViewListener;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 手表经销商大全
 *
 */


public class WatchOneInfoDealerActivity extends Activity implements OnClickListener, IXListViewListener {

	/**
	 * Intent extra keys are prefixed with the class name so they cannot clash with extras used by
	 * other screens.
	 */
	public static String iTitle = WatchOneInfoDealerActivity.class.getName() + ".iTitle";
	public static String iId = WatchOneInfoDealerActivity.class.getName() + ".iId";

	private TextView wTitle;
	private ImageView mBack;
	private MyProgressDialog progressDialog;
	private XListView mListView;
	private List<WatchDealerBean> list;
	private ItemOpenAdapter adapter;
	private String mId;
	private String mTilte;
	private Handler mHandler;
	/**
	 * One-based page number sent as "p"; it is reset to 1 on each filter change and raised by
	 * onLoadMore.
	 */
	private int page = 1;
	/**
	 * Shop-type labels; the wheel index chosen on OK (0 to 3) becomes the market value sent and
	 * also picks the label shown here.
	 */
	private String[] str_market = { "不限", "专卖店", "专柜", "维修点" };

	/**
	 * After a successful city reply, entry 0 is the "不限城市" item with id "0" and the server's
	 * cities follow, so a wheel index is also a list index.
	 */
	private List<CityBean> list_city = new ArrayList<CityBean>();

	public PopupWindow popupWindow = null;
	public PopupWindow popupWindow_market = null;
	private LinearLayout mLayoutCity;
	private LinearLayout mLayoutMarket;
	private TextView mCityName;
	private TextView mMarketName;
	/**
	 * "0" is the no-filter value for both city and market, and the first request always uses it.
	 */
	private String city = "0";
	private String market = "0";
	/**
	 * Static and written by startMe before the screen starts; every dealer request sends this
	 * value rather than mId.
	 */
	private static String brandId;
	/**
	 * Set true by onLoadMore and false when a filter is confirmed; the callbacks read it to choose
	 * append or replace, whether to show the dialog, and whether to take back a page on failure.
	 */
	private boolean isLoad = false;
	private CountryAdapter cityAdapter;// 所有城市适配
	private boolean isCity = false;
	/**
	 * Shared by the city and market wheels: OK reads it from the wheel of the popup showing.
	 */
	private int position = 0;// 滚轮下标

	/**
	 * Stores id both as an extra and in the static brandId, which is the copy the requests read.
	 */
	public static void startMe(Context context, String title, String id) {
		Intent intent = new Intent(context, WatchOneInfoDealerActivity.class);
		intent.putExtra(iId, id);
		brandId = id;
		intent.putExtra(iTitle, title);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.m_watch_one_info_dealer);
		initViews();

	}

	/**
	 * Binds the views, reads the extras and resets page and both filters to their defaults, then
	 * calls getUrlCity, which chains into the first dealer request.
	 */
	private void initViews() {
		wTitle = (TextView) findViewById(R.id.m_watch_one_info_dealer_title);
		mBack = (ImageView) findViewById(R.id.m_watch_one_info_dealer_back);
		mListView = (XListView) findViewById(R.id.f_watch_dealer_listview);
		mLayoutCity = (LinearLayout) findViewById(R.id.f_watch_dealer_city);
		mLayoutMarket = (LinearLayout) findViewById(R.id.f_watch_dealer_market);
		mCityName = (TextView) findViewById(R.id.f_watch_dealer_city_name);
		mMarketName = (TextView) findViewById(R.id.f_watch_dealer_market_name);
		progressDialog = new MyProgressDialog(WatchOneInfoDealerActivity.this);
		progressDialog.setCanceledOnTouchOutside(false);
		// Only pull-up load-more is on; onRefresh is empty, so pull-to-refresh stays off.
		mListView.setPullLoadEnable(true);
		mListView.setPullRefreshEnable(false);
		mHandler = new Handler();
		mListView.setXListViewListener(this);
		list = new ArrayList<WatchDealerBean>();
		mId = getIntent().getStringExtra(iId);
		mTilte = getIntent().getStringExtra(iTitle);
		page = 1;
		wTitle.setText("店铺大全");
		mBack.setOnClickListener(this);
		System.out.println(">>>>>>>>>>>>>>>>>>>>......abc:" + brandId);

		mCityName.setText(R.string.city);
		mMarketName.setText(R.string.market);
		city = "0";
		market = "0";
		getUrlCity();

		mListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The list's row index is shifted down by one before it reaches the adapter, so
				// list position 1 selects adapter row 0.
				adapter.selectItem(position - 1);
				adapter.notifyDataSetInvalidated();
			}
		});
		// 点击显示地区 选择城市弹出框
		mLayoutCity.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				isCity = true;
				// Only one popup is shown at a time, because the OK and cancel listeners act on
				// the first popup they find showing.
				if (popupWindow_market != null && popupWindow_market.isShowing()) {
					popupWindow_market.dismiss();
				}
				showPopupWindow(list_city);
			}
		});
		// 点击显示经销商类型选择弹出框
		mLayoutMarket.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (popupWindow != null && popupWindow.isShowing()) {
					popupWindow.dismiss();
				}
				// The market beans are rebuilt from str_market on every click.
				List<CityBean> list_market = getDataMarket();
				showPopupWindowMarket(list_market);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.m_watch_one_info_dealer_back:
			finish();
			break;

		}
	}

	/**
	 * Appends a "不限城市" entry with id "0", then each given city, to list_city and returns that same
	 * list. The caller clears list_city first. For example, 3 cities from the server give 4
	 * entries, with index 0 meaning no limit.
	 */
	private List<CityBean> getDataCity(List<CityBean> cities) {
		CityBean bean_01 = new CityBean();
		bean_01.setId("0");
		bean_01.setTitle("不限城市");
		list_city.add(bean_01);
		for (int i = 0; i < cities.size(); i++) {
			CityBean bean = cities.get(i);
			list_city.add(bean);
		}
		return list_city;
	}

	/**
	 * Gives the beans ids "1" to "4" (index plus one); the OK listener takes the label from
	 * str_market and the market value from the wheel index, not from these ids.
	 */
	private List<CityBean> getDataMarket() {
		List<CityBean> list_market = new ArrayList<CityBean>();
		for (int i = 0; i < str_market.length; i++) {
			CityBean bean = new CityBean();
			bean.setId(i + 1 + "");
			bean.setTitle(str_market[i]);
			list_market.add(bean);
		}
		return list_market;
	}

	// 转换实体
	private List<WatchDealerBean> getData(List<WatchDealerBean> data) {
		for (int i = 0; i < data.size(); i++) {
			WatchDealerBean bean = data.get(i);
			List<WatchDealerChildBean> list_child = new ArrayList<WatchDealerChildBean>();
			for (int y = 0; y < 1; y++) {
				WatchDealerChildBean child = new WatchDealerChildBean();
				child.setTitle(bean.getTitle());
				child.setLianxidianhua(bean.getLianxidianhua());
				child.setBddizhi(bean.getBddizhi());
				child.setDituurl(bean.getDituurl());
				child.setId(bean.getId());
				child.setShengshiid(bean.getShengshiid());
				child.setShuxingid(bean.getShuxingid());
				child.setThumb(bean.getThumb());
				child.setWxiu(bean.getWxiu());
				list_child.add(child);
			}
			bean.setList(list_child);
			list.add(bean);
		}
		return list;
	}

	// 获取经销商
	private void getUrlWatchDealer(String id, String page, String city, String market) {
		HttpUtils httpUtils = new HttpUtils();
		// The query is built by concatenation: fid is the brand, p the page, uid the market and un
		// the city. For example brand "12", page 2, market "1" and city "0" give
		// "fid=12&p=2&uid=1&un=0".
		httpUtils.send(HttpRequest.HttpMethod.POST, Constant.URL_WATCH_DEWALER + "fid=" + id + "&p=" + page + "&uid=" + market + "&un=" + city,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException error, String msg) {
						progressDialog.dismiss();
						// A failed load-more stops the footer and takes back its page, so the next
						// pull asks for that page again.
						mListView.stopLoadMore();
						if (isLoad) {
							WatchOneInfoDealerActivity.this.page--;
						}
						Toast.makeText(WatchOneInfoDealerActivity.this, "网络错误或者服务器异常", Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Response<List<WatchDealerBean>> data = Watchbuilder.getWatchDewaler(responseInfo.result);
						progressDialog.dismiss();
						mListView.stopLoadMore();
						// Load-more is switched back on after every successful reply, which undoes
						// an earlier switch-off from an empty reload.
						mListView.setPullLoadEnable(true);
						Log.i("经销商返回 ", Constant.URL_WATCH_DEWALER + "fid=" + id + "&p=" + page + "&uid=" + market + "&un=" + city + responseInfo.result);
						// With no data, a load-more only shows a toast and keeps the current rows.
						// A reload instead empties the list, installs an empty adapter and turns
						// load-more off.
						if (data == null || data.getData() == null) {
							if (isLoad) {
								Toast.makeText(WatchOneInfoDealerActivity.this, "没有更多了", Toast.LENGTH_SHORT).show();
							} else {
								list.clear();
								adapter = new ItemOpenAdapter(WatchOneInfoDealerActivity.this, list);
								mListView.setAdapter(adapter);
								mListView.setPullLoadEnable(false);
								Toast.makeText(WatchOneInfoDealerActivity.this, "没有检索到相关数据", Toast.LENGTH_SHORT).show();
							}
						} else {
							// A reload rebuilds the adapter over a cleared list. A load-more
							// appends through getData into the same list object the adapter
							// already holds, so a notify is enough.
							if (!isLoad) {
								list.clear();
								list = getData(data.getData());
								adapter = new ItemOpenAdapter(WatchOneInfoDealerActivity.this, list);
								mListView.setAdapter(adapter);
							} else {
								list = getData(data.getData());
								adapter.notifyDataSetChanged();
							}
						}
					}

					@Override
					public void onStart() {
						// A load-more shows no dialog; the list footer is stopped by stopLoadMore
						// in the other callbacks.
						if (!isLoad) {
							progressDialog.show();
						}
						super.onStart();
					}

					@Override
					public void onLoading(long total, long current, boolean isUploading) {
						super.onLoading(total, current, isUploading);
					}

					@Override
					public void onCancelled() {
						progressDialog.dismiss();
						super.onCancelled();
					}
				});

	}

	// 获取城市接口
	private void getUrlCity() {
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, Constant.URL_DEWALER_CITY, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException error, String msg) {
				// The dealer list still loads when the city request fails; list_city then stays
				// empty, and OK on the city popup does nothing.
				getUrlWatchDealer(brandId, page + "", city, market);
			}

			@Override
			public void onStart() {
				progressDialog.show();
				super.onStart();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Log.i("城市接口返回 ：", responseInfo.result);
				Response<List<CityBean>> data = Watchbuilder.getCity(responseInfo.result);
				if (data != null && data.getData() != null && data.getSuccess() == 1) {
					list_city.clear();
					getDataCity(data.getData());
				}
				// Dealers load after the city reply, whatever it holds, at the current page, city
				// "0" and market "0".
				getUrlWatchDealer(brandId, page + "", city, market);
			}
		});

	}

	private void showPopupWindow(List<CityBean> cities) {
		RelativeLayout layout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.pop_city, null);
		WheelView wheelView = (WheelView) layout.findViewById(R.id.country);
		// The wheel shows list_city itself, so it sees whatever that list holds when the popup
		// opens. The preset item 1 is the first real city after the "no limit" entry.
		if (cities != null) {
			wheelView.setVisibleItems(5);
			wheelView.setCurrentItem(1);
			wheelView.setCyclic(false);
			cityAdapter = new CountryAdapter(this, list_city);
			wheelView.setViewAdapter(cityAdapter);
			wheelView.addScrollingListener(new OnWheelScrollListener() {
				public void onScrollingStarted(WheelView wheel) {

				}

				public void onScrollingFinished(WheelView wheel) {
					position = wheel.getCurrentItem();
				}
			});
		}
		Button button_cancel = (Button) layout.findViewById(R.id.bath_cancelBt);
		Button button_ok = (Button) layout.findViewById(R.id.bath_okBt);
		button_cancel.setOnClickListener(cancelListener);
		button_ok.setOnClickListener(okListener);
		// The window and its content view are created on the first call only; later calls show
		// that same content again, and OK reads the wheel through getContentView.
		if (popupWindow == null) {
			popupWindow = new PopupWindow(this);
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			popupWindow.setFocusable(true);
			popupWindow.setTouchable(true);
			popupWindow.setOutsideTouchable(true);
			popupWindow.setContentView(layout);
			popupWindow.setWidth(WindowManager.LayoutParams.FILL_PARENT);
			popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
			popupWindow.setAnimationStyle(R.anim.popwindow_start);
		}
		// Anchored to the bottom of the window that holds mLayoutCity, at full width.
		popupWindow.showAtLocation(mLayoutCity, Gravity.BOTTOM, 0, 0);
		popupWindow.update();
	}

	// 取消按钮
	protected OnClickListener cancelListener = new OnClickListener() {
		public void onClick(View v) {
			if (popupWindow != null && popupWindow.isShowing()) {
				popupWindow.dismiss();
			} else if (popupWindow_market != null && popupWindow_market.isShowing()) {
				popupWindow_market.dismiss();
			}
		}
	};
	// 确定按钮
	protected OnClickListener okListener = new OnClickListener() {
		// Reads the current item of the showing popup's wheel into position, resets page to 1 and
		// isLoad to false, then reloads with both filters. For example, the market wheel resting
		// on index 2 ("专柜") sends uid=2 and shows that label.
		public void onClick(View v) {
			if (popupWindow != null && popupWindow.isShowing()) {
				popupWindow.dismiss();
				// An empty city list, after a failed or empty city reply, leaves nothing to pick,
				// so no request is made.
				if (list_city.isEmpty()) {
					return;
				}
				position = ((WheelView) popupWindow.getContentView().findViewById(R.id.country)).getCurrentItem();
				isLoad = false;
				isCity = true;
				// Index 0 maps to id "0", so choosing "不限城市" clears the city filter.
				city = list_city.get(position).getId();
				String cityNmae = list_city.get(position).getTitle();
				mCityName.setText(cityNmae);
				page = 1;
				getUrlWatchDealer(brandId, page + "", city, market);
			} else if (popupWindow_market != null && popupWindow_market.isShowing()) {
				popupWindow_market.dismiss();
				position = ((WheelView) popupWindow_market.getContentView().findViewById(R.id.country)).getCurrentItem();
				isLoad = false;
				isCity = true;
				mMarketName.setText(str_market[position]);
				market = position + "";
				page = 1;
				getUrlWatchDealer(brandId, page + "", city, market);
			}
		}
	};

	/**
	 * Works like showPopupWindow but over the market beans, anchored at mLayoutMarket and kept in
	 * popupWindow_market.
	 */
	private void showPopupWindowMarket(List<CityBean> markets) {
		RelativeLayout layout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.pop_city, null);
		WheelView wheelView = (WheelView) layout.findViewById(R.id.country);
		if (markets != null) {
			wheelView.setVisibleItems(5);
			MarketAdapter marketAdapter = new MarketAdapter(this, markets);
			wheelView.setViewAdapter(marketAdapter);
			wheelView.setCurrentItem(1);
			wheelView.addScrollingListener(new OnWheelScrollListener() {
				public void onScrollingStarted(WheelView wheel) {

				}

				public void onScrollingFinished(WheelView wheel) {
					position = wheel.getCurrentItem();
				}
			});
		}
		Button button_cancel = (Button) layout.findViewById(R.id.bath_cancelBt);
		Button button_ok = (Button) layout.findViewById(R.id.bath_okBt);
		button_cancel.setOnClickListener(cancelListener);
		button_ok.setOnClickListener(okListener);
		if (popupWindow_market == null) {
			popupWindow_market = new PopupWindow(this);
			popupWindow_market.setBackgroundDrawable(new BitmapDrawable());
			popupWindow_market.setFocusable(true);
			popupWindow_market.setTouchable(true);
			popupWindow_market.setOutsideTouchable(true);
			popupWindow_market.setContentView(layout);
			popupWindow_market.setWidth(WindowManager.LayoutParams.FILL_PARENT);
			popupWindow_market.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
			popupWindow_market.setAnimationStyle(R.anim.popwindow_start);
		}
		popupWindow_market.showAtLocation(mLayoutMarket, Gravity.BOTTOM, 0, 0);
		popupWindow_market.update();
	}

	/**
	 * Each wheel item inflates i_pop_text and shows the bean's title in its text view. The item
	 * count is read from the list on each call, so it follows later changes to list_city. A null
	 * title is shown as "null" because of the string concatenation.
	 */
	private class CountryAdapter extends AbstractWheelTextAdapter {
		List<CityBean> list;

		protected CountryAdapter(Context context, List<CityBean> list) {
			super(context, R.layout.i_pop_text, NO_RESOURCE);
			this.list = list;
			setItemTextResource(R.id.i_popwindow_city_name);
		}

		@Override
		public View getItem(int index, View cachedView, ViewGroup parent) {
			return super.getItem(index, cachedView, parent);
		}

		@Override
		public int getItemsCount() {
			return list.size();
		}

		@Override
		protected CharSequence getItemText(int index) {
			return "" + list.get(index).getTitle();
		}

	}

	/**
	 * Same text adapter as CountryAdapter, over the market beans built by getDataMarket.
	 */
	private class MarketAdapter extends AbstractWheelTextAdapter {
		List<CityBean> list;

		protected MarketAdapter(Context context, List<CityBean> list) {
			super(context, R.layout.i_pop_text, NO_RESOURCE);
			this.list = list;
			setItemTextResource(R.id.i_popwindow_city_name);
		}

		@Override
		public View getItem(int index, View cachedView, ViewGroup parent) {
			return super.getItem(index, cachedView, parent);
		}

		@Override
		public int getItemsCount() {
			return list.size();
		}

		@Override
		protected CharSequence getItemText(int index) {
			return "" + list.get(index).getTitle();
		}

	}

	@Override
	public void onRefresh() {
	}

	@Override
	public void onLoadMore() {
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				page++;
				isLoad = true;
				getUrlWatchDealer(brandId, page + "", city, market);
			}
		}, 200);
	}

}
