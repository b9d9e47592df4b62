/*
 * Shows a brand's dealers in a paged list with city and store-type filters. When the view is
 * created, getUrlCity fetches the city list, and its callback, on success or failure, starts
 * getUrlWatchDealer with the current page and filter codes; that request's callback fills or
 * appends to the list. Reaching the list bottom calls onLoadMore, which bumps page and sets isLoad
 * so results are appended, while OK in either wheel popup resets page to 1, clears isLoad and
 * re-requests. All requests share the page, isLoad, city and market fields, and getFragment
 * returns one static instance.
 */
package com.example.love.fragment;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.love.adapter.ItemOpenAdapter;
import com.example.love.bean.CityBean;
import com.example.love.bean.Response;
import com.example.love.bean.WatchDealerBean;
import com.example.love.builder.Watchbuilder;
import com.example.love.utils.Constant;
import com.example.love.view.MyProgressDialog;
import com.example.lovewatch.R;
import com.example.wheel.widget.OnWheelScrollListener;
import com.example.wheel.widget.WheelView;
import com.example.wheel.widget.adapters.AbstractWheelTextAdapter;
import com.example.xlistview.XListView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

public class WatchDealerFragment extends BaseFragment implements XListView.IXListViewListener{
	
	/**
	 * Created once when the class loads and returned by getFragment, so fields and filter state
	 * outlive a single view; onCreateView resets them for that reason.
	 */
	public static WatchDealerFragment fragment = new WatchDealerFragment();
	public static WatchDealerFragment getFragment(){
		return fragment;
		}
	private View view;
	private ExpandableListView mListView;
	private XListView xListView;
	/**
	 * Dealers shown by the adapter; getData appends into this same object, so the field and the
	 * adapter share it until the empty-result branch swaps in a new list.
	 */
	private List<WatchDealerBean> list= new ArrayList<WatchDealerBean>();
	private LinearLayout mLayoutCity;
	private LinearLayout mLayoutMarket;
	/**
	 * City wheel items: a no-limit entry with id "0" followed by the server's cities, built by
	 * getDataCity.
	 */
	private List<CityBean> list_city = new ArrayList<CityBean>();
	private TextView mCityName;
	private TextView mMarketName;
	/**
	 * Page sent as p, starting at 1; reset to 1 for every fresh query and incremented by
	 * onLoadMore.
	 */
	private int page=1;
	/**
	 * Wheel index written by both wheels' scroll listeners and by okListener, so the two popups
	 * share it.
	 */
	private int position = 0;
	/**
	 * Set for load-more requests and cleared for fresh ones; it decides between appending and
	 * replacing, whether the progress dialog shows, and which empty-result toast appears.
	 */
	private boolean isLoad = false;
	private Handler mHandler;
	private MyProgressDialog progressDialog;
	private boolean isCity = false;
	public PopupWindow popupWindow = null;
	public PopupWindow popupWindow_market = null;
	private boolean isThis=false;
	/**
	 * Store-type labels in wheel order; okListener labels the filter with str_market[position].
	 */
	private String[] str_market = {"销售点","专卖店","专柜","维修点"};
	private String city ="0";//城市筛选code 
	private String market = "0"; //业态筛选code 
	private ItemOpenAdapter openAdapter;
	private CountryAdapter cityAdapter;
	private String brandId;//品牌Id
	private LinearLayout mTopLayout;//筛选的顶部
	private TextView mHint;//加载失败提示
	private Button mAgain;//加载失败重新加载
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		view = inflater.inflate(R.layout.f_watch_dealer, container,false);
		initViews();//初始化控件
		// The brand id comes from the hosting activity's intent extra "fid" and is sent as fid in
		// every dealer request.
		brandId = getActivity().getIntent().getStringExtra("fid");
		// The page number, the load-more flag and both filter codes are reset here, because the
		// shared instance may still hold values from an earlier view.
		page=1;
		isLoad=false;
	    city="0";
		market="0";
		// Starts the chain: city list first, then the first dealer page from its callback.
		getUrlCity();
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
	}

	/**
	 * 初始化
	 */
	private void initViews() {
		mListView = (ExpandableListView) view.findViewById(R.id.f_watch_dealer_listview);
		xListView =(XListView) view.findViewById(R.id.f_watch_dealer_xlistview);
		mLayoutCity=(LinearLayout) view.findViewById(R.id.f_watch_dealer_city);
		mLayoutMarket=(LinearLayout) view.findViewById(R.id.f_watch_dealer_market);
		mCityName=(TextView) view.findViewById(R.id.f_watch_dealer_city_name);
		mMarketName=(TextView) view.findViewById(R.id.f_watch_dealer_market_name);
		mTopLayout=(LinearLayout) view.findViewById(R.id.m_top_layout);//筛选顶部
		mHint=(TextView) view.findViewById(R.id.m_text_hint);//加载错误提示
		mAgain=(Button) view.findViewById(R.id.f_recommend_agion);//再次加载
		mCityName.setText(R.string.city);
		mMarketName.setText(R.string.market);

		
		progressDialog = new MyProgressDialog(getActivity());
		progressDialog.setCanceledOnTouchOutside(false);
		
		// Only pull-up load-more is enabled, which is why onRefresh can stay empty.
		xListView.setPullLoadEnable(true);
		xListView.setPullRefreshEnable(false);
		mHandler = new Handler();
		
		xListView.setXListViewListener(this);
		
		//重新加载
		mAgain.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Retry hides the error views and repeats the startup sequence with page 1 and
				// both filters cleared, as onCreateView does.
				mAgain.setVisibility(View.GONE);
				mHint.setVisibility(View.GONE);
				page=1;
				isLoad=false;
			    city="0";
				market="0";
				getUrlCity();
			}
		});
		
		// List 点击事件
		xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				
				// The adapter index is one less than the click position, e.g. click position 3
				// selects item 2; invalidating makes the list redraw with the new selection.
				openAdapter.selectItem(position-1);
				openAdapter.notifyDataSetInvalidated();
			}
		});
		
		//城市
		mLayoutCity.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				isCity = true;
				// Only one popup is open at a time, so the shared cancel and OK listeners, which
				// test the city popup first, act on the visible one.
				if (popupWindow_market != null&&popupWindow_market.isShowing())
					{
					popupWindow_market.dismiss();}
	
				showPopupWindow(list_city);
				
				
			}
		});
		//市场布局
		mLayoutMarket.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (popupWindow != null&&popupWindow.isShowing()) {
					popupWindow.dismiss();}
				// Market items are rebuilt on every click, though the window keeps the content
				// from its first show.
				List<CityBean> list_market = getDataMarket();
				
				showPopupWindowMarket(list_market);
			}
		});
		
		
	}
	
	

	/**
	 * 合并数据
	 * 
	 * @param data
	 * @return
	 */
	private List<WatchDealerBean> getData(List<WatchDealerBean> data) {
		
		// Appends each bean to the field list and returns that same list, so callers must clear it
		// first to replace rather than append.
		for (int i = 0; i < data.size(); i++) {
			WatchDealerBean bean = data.get(i);
			list.add(bean);
		}
		return list;

	}
	
	/**
	 * 经销商下载
	 * @param id  品牌ID
	 * @param page  当前页码
	 * @param city 城市筛选
	 * @param market  市场筛选
	 */
	private void getUrlWatchDealer(final String id,final String page,final String city,final String market){
		HttpUtils httpUtils = new HttpUtils();
		
		// The market code goes in uid and the city code in un; e.g. brand 12, page 2, no filters
		// gives fid=12&p=2&uid=0&un=0 after the base URL.
		String url = Constant.URL_WATCH_DEWALER+"fid="+id+"&p="+page+"&uid="+market+"&un="+city+"";
		System.out.println(">>>>url: "+Constant.URL_WATCH_DEWALER+"fid="+id+"&p="+page+"&uid="+market+"&un="+city+"");
		httpUtils.send(HttpRequest.HttpMethod.POST , url,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String msg) {
						// On failure the list and filter bar are hidden and the retry button and
						// hint shown; the page value stays as it was.
						progressDialog.dismiss();
						Toast.makeText(getActivity(), "网络错误或者服务器异常", Toast.LENGTH_SHORT).show();
						xListView.setVisibility(View.GONE);
						mTopLayout.setVisibility(View.GONE);
						mAgain.setVisibility(View.VISIBLE);
						mHint.setVisibility(View.VISIBLE);
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						
						// Watchbuilder parses the body; a null result or null data is treated as
						// no data.
						Response<List<WatchDealerBean>> data = Watchbuilder.getWatchDewaler(responseInfo.result);
						progressDialog.dismiss();
						xListView.stopLoadMore();
						Log.i("经销商返回 ", Constant.URL_WATCH_DEWALER+"fid="+id+"&p="+page+"&uid="+market+"&un="+city+responseInfo.result);
						if (data != null&&data.getData()!=null) {
							// A fresh query clears the list and attaches a new adapter; load-more
							// appends and notifies the existing adapter, which an earlier fresh
							// query must have created.
							if (!isLoad) {
								list.clear();
							list = getData(data.getData());
							openAdapter = new ItemOpenAdapter(getActivity(), list);
							xListView.setAdapter(openAdapter);
								} else {
						list = getData(data.getData());
						openAdapter.notifyDataSetChanged();
								}
						} else {
							// With no data, load-more shows a no-more toast and keeps the list; a
							// fresh query shows a no-results toast and attaches an adapter over a
							// new empty list.
							if (isLoad) {
								Toast.makeText(getActivity(), "没有更多了", Toast.LENGTH_SHORT).show();
							} else {
								Toast.makeText(getActivity(), "没有检索到相关数据", Toast.LENGTH_SHORT).show();
								xListView.setVisibility(View.GONE);
								mListView.setVisibility(View.GONE);
								list.clear();
								openAdapter = new ItemOpenAdapter(getActivity(), list = new ArrayList<WatchDealerBean>());
								xListView.setAdapter(openAdapter);
							}
						}
						// After any parsed reply the list and filter bar are shown and the error
						// views hidden, including after the empty branch above.
						xListView.setVisibility(View.VISIBLE);
						mTopLayout.setVisibility(View.VISIBLE);
						mAgain.setVisibility(View.GONE);
						mHint.setVisibility(View.GONE);
						
					}

					@Override
					public void onStart() {
						
						// The dialog covers only fresh queries; load-more uses the list footer,
						// which onSuccess stops.
						if (!isLoad) {
							progressDialog.show();
						} 
						
						super.onStart();
					}

					@Override
					public void onLoading(long total, long current, boolean isUploading) {
						
						super.onLoading(total, current, isUploading);
					}

				});

	}
	/**
	 * 城市
	 */
	private void getUrlCity() {
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST , Constant.URL_DEWALER_CITY,
				new RequestCallBack<String>() {
					
					@Override
					public void onStart() {
						
						// The dialog opened here stays up until the dealer request that follows
						// dismisses it.
						progressDialog.show();
						super.onStart();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						
						Log.i("城市接口返回 ：", responseInfo.result);
						Response<List<CityBean>> data = Watchbuilder.getCity(responseInfo.result);
						if (data != null&&data.getData()!=null) {
							// The city list is stored only from a reply with success 1; the dealer
							// list is requested after any reply.
							if(data.getSuccess()==1){
								list_city.clear();
								list_city = getDataCity(data.getData());
								
						}
							
						}
						getUrlWatchDealer(brandId,page+"",city,market);
							
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// A failed city request still loads dealers, leaving list_city as it was,
						// possibly empty.
						getUrlWatchDealer(brandId,page+"",city,market);
						
					}

				});
	
	}
	
	
	@Override
	public void onRefresh() {
	

	}

	@Override
	public void onLoadMore() {
		// After 200 ms the page is incremented and isLoad set before requesting, so the reply is
		// appended; e.g. from page 1 the request asks for p=2.
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				page++;
				isLoad=true;
				getUrlWatchDealer(brandId,page+"",city,market);
				
			}
		}, 200);

	}
	/**
	 * 城市
	 * 合并数据
	 * @param cities
	 * @return
	 */
	private List<CityBean> getDataCity(List<CityBean> cities) {
	
		// The leading entry uses id "0", the same code as the default city filter, so picking it
		// removes the city filter; the method appends to list_city, so the caller clears it first.
		CityBean bean_01 = new CityBean();
		
		bean_01.setId("0");
		bean_01.setTitle("不限城市");
		list_city.add(bean_01);
		for (int i = 0; i <cities.size(); i++) {
		
			CityBean bean = cities.get(i);
			list_city.add(bean);
		}
		return list_city;

	}
	/**
	 * 市场
	 * @return
	 */
	private List<CityBean> getDataMarket() {
		
		// Ids run from "1" to "4" in label order.
		List<CityBean> list_market = new ArrayList<CityBean>();
		for (int i = 0; i < str_market.length; i++) {
			CityBean bean = new CityBean();
			bean.setId((i+1)+"");
			bean.setTitle(str_market[i]);
			list_market.add(bean);
		}
		return list_market;

	}

	/**
	 * 城市弹窗
	 * @param cities
	 */
	private void showPopupWindow(List<CityBean> cities) {
		
		View view = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(R.layout.pop_city, null);
		WheelView wheelView = (WheelView) view.findViewById(R.id.country);
		if (cities != null) {
		wheelView.setVisibleItems(5); //设置可见数目
		// Only the first inflated wheel is ever shown (the window keeps its first content view); OK
		// reads the selection from it.
		wheelView.setCurrentItem(1);//设置默认选中
		wheelView.setCyclic(false); //循环效果
		// The adapter reads list_city directly; the cities argument only gates this setup and is
		// the same list the click handler passes.
		cityAdapter = new CountryAdapter(getActivity(), list_city);
		wheelView.setViewAdapter(cityAdapter);
		wheelView.addScrollingListener(new OnWheelScrollListener() {

			@Override
			public void onScrollingStarted(WheelView wheel) {
				
			}

			@Override
			public void onScrollingFinished(WheelView wheel) {
				// Records where scrolling settled; okListener still re-reads the index from the
				// shown wheel.
				position = wheel.getCurrentItem();

			}
		});
		}
		
		Button button_cancel = (Button) view.findViewById(R.id.bath_cancelBt);
		Button button_ok = (Button) view.findViewById(R.id.bath_okBt);
		button_cancel.setOnClickListener(cancelListener);
		button_ok.setOnClickListener(okListener);
	
		// The window is built once and kept; the background drawable lets outside touches dismiss
		// it.
		if (popupWindow == null) {
			popupWindow = new PopupWindow(getActivity());
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			popupWindow.setFocusable(true); 
			popupWindow.setTouchable(true); 
			popupWindow.setOutsideTouchable(true); //点击外部关闭
			popupWindow.setContentView(view);
			popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
			popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
			popupWindow.setAnimationStyle(R.anim.popwindow_start);  //进入退出时候的动画效果
			
		}
		// Shown at the bottom of the screen, using mLayoutCity only to reach its window.
		popupWindow.showAtLocation(mLayoutCity, Gravity.BOTTOM, 0, 0);
		popupWindow.update();
		

	}
	/**
	 * 市场
	 * @param markets
	 */
	private void showPopupWindowMarket(List<CityBean> markets) {
		
		View view = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(R.layout.pop_city, null);
		WheelView wheelView = (WheelView) view.findViewById(R.id.country);
		if (markets != null) {
		wheelView.setVisibleItems(5); 
		MarketAdapter marketAdapter = new MarketAdapter(getActivity(), markets);
		wheelView.setViewAdapter(marketAdapter);
		// The market wheel also starts at index 1, the second store type.
		wheelView.setCurrentItem(1);
		wheelView.addScrollingListener(new OnWheelScrollListener() {

			@Override
			public void onScrollingStarted(WheelView wheel) {
				
			}

			@Override
			public void onScrollingFinished(WheelView wheel) {
				position = wheel.getCurrentItem();
			
		}
	});
	}
		
		Button button_cancel = (Button) view.findViewById(R.id.bath_cancelBt);
		Button button_ok = (Button) view.findViewById(R.id.bath_okBt);
		button_cancel.setOnClickListener(cancelListener);
		button_ok.setOnClickListener(okListener);
	
		// Built once like the city window, so its content is the first inflated layout.
		if (popupWindow_market == null) {
			popupWindow_market = new PopupWindow(getActivity());
			popupWindow_market.setBackgroundDrawable(new BitmapDrawable());
			popupWindow_market.setFocusable(true); //设置PopupWindow可获得焦点 
			popupWindow_market.setTouchable(true); //设置PopupWindow可触摸 
			popupWindow_market.setOutsideTouchable(true); //设置非PopupWindow区域可触摸 
			popupWindow_market.setContentView(view);
			popupWindow_market.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
			popupWindow_market.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
			popupWindow_market.setAnimationStyle(R.anim.popwindow_start);  //进入退出的动画
			
		}
		
		popupWindow_market.showAtLocation(mLayoutMarket, Gravity.BOTTOM, 0, 0);
		popupWindow_market.update();
	

	}
	
	/**
	 * 取消窗口
	 */
	protected View.OnClickListener cancelListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        	// Closes whichever popup is showing, testing the city popup first.
        	if (popupWindow != null&&popupWindow.isShowing()) {
        	popupWindow.dismiss();
        	}else if (popupWindow_market != null&&popupWindow_market.isShowing()) {
        		popupWindow_market.dismiss();
        	}
        }
    };
    
    /**
     * 确定窗口
     */
    protected View.OnClickListener okListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        	if (popupWindow != null&&popupWindow.isShowing()) {
            	popupWindow.dismiss();
            	// An empty city list leaves nothing to pick, so the window just closes.
            	if (list_city.isEmpty()) {
            		return;
            	}
            	// The index comes from the window's own wheel, e.g. index 0 gives the no-limit
            	// entry and city "0"; page returns to 1 and isLoad is cleared so the reply
            	// replaces the list, and the market filter is kept.
            	position = ((WheelView) popupWindow.getContentView().findViewById(R.id.country)).getCurrentItem();
            	isLoad=false;
            	isCity = true;
	    		city = list_city.get(position).getId();
	    		String cityNmae = list_city.get(position).getTitle();
	    		mCityName.setText(cityNmae);
	    		page=1;
	    		getUrlWatchDealer(brandId,page+"",city,market);
            	}else if (popupWindow_market != null&&popupWindow_market.isShowing()) {
            		popupWindow_market.dismiss();
            		position = ((WheelView) popupWindow_market.getContentView().findViewById(R.id.country)).getCurrentItem();
            		isLoad=false;
                	isCity = true;
                	page=1;
                	// The wheel index serves as both the market code and the label index, e.g.
                	// index 2 sends "2" and shows str_market[2]; the city filter is kept.
                	mMarketName.setText(str_market[position]);
                	market=position+"";
                	getUrlWatchDealer(brandId,page+"",city,market);
            	}
        }
    };
    
    
	
	/**
	 * 城市
	 */
		private class CountryAdapter extends AbstractWheelTextAdapter {
			
			/**
			 * Holds the caller's list, not a copy; getItemsCount and getItemText read it each
			 * time.
			 */
			List<CityBean> list;
			
			protected CountryAdapter(Context context,List<CityBean> list) {
				// Each row inflates i_pop_text and its text goes into i_popwindow_city_name.
				super(context, R.layout.i_pop_text, 0);
				this.list=list;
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
				// String.valueOf turns a null title into the text "null".
				return String.valueOf(list.get(index).getTitle());
			}
		}
	/**
	 * 市场
	 */
		private class MarketAdapter extends AbstractWheelTextAdapter {
			
			/**
			 * Built from the list getDataMarket makes anew on every market click.
			 */
			List<CityBean> list;
			
			protected MarketAdapter(Context context,List<CityBean> list) {
				super(context, R.layout.i_pop_text, 0);
				this.list=list;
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
				return String.valueOf(list.get(index).getTitle());
			}
		}
}
