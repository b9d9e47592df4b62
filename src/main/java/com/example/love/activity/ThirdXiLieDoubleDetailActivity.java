/*
 * Shows the detail page for one watch: onCreate binds the views, reads the "fid", "title" and
 * "abc" extras from the launching Intent, then calls initData, which sends a GET request for the
 * record matching fid. On a successful reply the object under data."0" is mapped by Gson to
 * ThirdXiLieDoubleDetailLingBean. Its fields fill the price, spec and feature rows, and its thumb
 * plus the comma-separated data.images build urlList, which the inner MyAdapter pages through in
 * the VViewPager. A network failure or a JSON error hides the scroll view and shows a hint with a
 * retry button that calls initData again. The brand id read from the record is kept for the dealer
 * screen opened from wheree.
 */
package com.example.love.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.love.bean.ThirdXiLieDoubleDetailLingBean;
import com.example.love.view.BorderScrollView;
import com.example.love.view.MyProgressDialog;
import com.example.love.view.VViewPager;
import com.example.lovewatch.R;
import com.google.gson.Gson;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered as the click listener only for the back arrow; the dealer link and the retry button
 * get their own anonymous listeners in onCreate.
 */
public class ThirdXiLieDoubleDetailActivity extends Activity implements View.OnClickListener {

	/**
	 * View references for the header, the pager with its position counter, the three price rows
	 * and the spec rows; all are looked up once in onCreate and written by onSuccess.
	 */
	private ImageView iv_back;
	private VViewPager view_pager;
	private TextView tv_mynum;
	private TextView tv_title;
	private TextView tv_jiage_1;
	private TextView tv_jiage_2;
	private TextView tv_jiage_3;
	private TextView tv_xinghao;
	private TextView tv_pinpai;
	private TextView tv_xilie;
	private TextView tv_kuanshi;
	private TextView tv_caizhi;
	private TextView tv_jixin;
	private TextView tv_chuchanchangshang;
	private TextView tv_jichujixin;
	private TextView tv_jixinzhijing;
	private TextView tv_jixinhoudu;
	private TextView tv_zhenpin;
	private TextView tv_baoshishu;
	private TextView tv_donglichubei;
	private TextView tv_biaojing;
	private TextView tv_biaokehoudu;
	private TextView tv_biaokecaizhi;
	private TextView tv_biaopanyanse;
	private TextView tv_biaopanxingzhuang;
	private TextView tv_biaojingcaizhi;
	private TextView tv_biaodaiyanse;
	private TextView tv_biaodaicaizhi;
	private TextView tv_biaokoucaizhi;
	private TextView tv_biaokouleixing;
	private TextView tv_biaodi;
	private TextView wheree;
	
	private Intent intent;
	/**
	 * Catalog id from the "fid" extra, appended as-is to the request query in initData.
	 */
	private String fid;
	/**
	 * Title extra, handed to the dealer screen together with pin_pai_id.
	 */
	private String title;
	private HttpUtils httpUtils;
	private MyAdapter adapter;
	/**
	 * Screen width in pixels; MyAdapter derives both the image size and the pager size from it.
	 */
	private int width;
	private int height;
	private MyProgressDialog myProgressDialog;
	/**
	 * Image URLs shared by reference with MyAdapter: onSuccess clears and refills this same
	 * instance, and the adapter reads its size and entries directly, so replacing the list object
	 * would leave the adapter on the old one.
	 */
	private List<String> urlList = new ArrayList<String>();
	private BitmapUtils bitmapUtils;

	/**
	 * Feature labels; onSuccess highlights each one only when its bean field equals "是".
	 */
	private TextView tv_beimu;
	private TextView tv_xiangzuan;
	private TextView tv_yeguangg;
	private TextView tv_riqixianshi;
	private TextView tv_xingqixianshi;
	private TextView tv_yuefenxianshi;
	private TextView tv_nianlixianshi;
	private TextView tv_darili;
	private TextView tv_wannianli;
	private TextView tv_yuexiang;
	private TextView tv_shijieshi;
	private TextView tv_jishi;
	private TextView tv_donglicunchuxianshi;
	private TextView tv_changdongli;
	private TextView tv_feifan;
	private TextView tv_nitiao;
	private TextView tv_fangci;
	private TextView tv_tuofeilun;
	private TextView tv_qiya;
	private TextView tv_haiba;
	private TextView tv_shidu;
	private TextView tv_quanloukong;
	private TextView tv_naobiao;
	private TextView tv_cesu;
	private TextView tv_yeguang;
	private TextView tv_fangshui;
	private TextView tv_qita;
	/**
	 * scrollview holds the content; mHint and mAgain form the error state shown in its place after
	 * a failed load.
	 */
	private BorderScrollView scrollview;
	private TextView mHint;
	private Button mAgain;
	private String brandId;
	/**
	 * Brand id from the parsed record; it stays null until a response has been parsed, so a tap on
	 * wheree before that passes null on.
	 */
	private String pin_pai_id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must come before setContentView, since Android throws when a window feature is requested
		// after content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_third_xilie_double_detail);

		tv_mynum = (TextView) findViewById(R.id.tv_mynum);

		wheree = (TextView) findViewById(R.id.wheree);
		wheree.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Opens the dealer screen with the current title and the brand id from the last
				// parsed record.
				WatchOneInfoDealerActivity.startMe(ThirdXiLieDoubleDetailActivity.this, title, pin_pai_id);
			}
		});

		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_back.setOnClickListener(this);

		view_pager = (VViewPager) findViewById(R.id.view_pager);
		view_pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {
				// The page index is zero-based, so selecting index 2 of five images shows "3/5".
				tv_mynum.setText((arg0 + 1) + "/" + urlList.size());
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});

		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_jiage_1 = (TextView) findViewById(R.id.tv_jiage_1);
		tv_jiage_2 = (TextView) findViewById(R.id.tv_jiage_2);
		tv_jiage_3 = (TextView) findViewById(R.id.tv_jiage_3);
		tv_xinghao = (TextView) findViewById(R.id.tv_xinghao);
		tv_pinpai = (TextView) findViewById(R.id.tv_pinpai);
		tv_xilie = (TextView) findViewById(R.id.tv_xilie);
		tv_kuanshi = (TextView) findViewById(R.id.tv_kuanshi);
		tv_caizhi = (TextView) findViewById(R.id.tv_caizhi);
		tv_jixin = (TextView) findViewById(R.id.tv_jixin);
		tv_chuchanchangshang = (TextView) findViewById(R.id.tv_chuchanchangshang);
		tv_jichujixin = (TextView) findViewById(R.id.tv_jichujixin);
		tv_jixinzhijing = (TextView) findViewById(R.id.tv_jixinzhijing);
		tv_jixinhoudu = (TextView) findViewById(R.id.tv_jixinhoudu);
		tv_zhenpin = (TextView) findViewById(R.id.tv_zhenpin);
		tv_baoshishu = (TextView) findViewById(R.id.tv_baoshishu);
		tv_donglichubei = (TextView) findViewById(R.id.tv_donglichubei);
		tv_biaojing = (TextView) findViewById(R.id.tv_biaojing);
		tv_biaokehoudu = (TextView) findViewById(R.id.tv_biaokehoudu);
		tv_biaokecaizhi = (TextView) findViewById(R.id.tv_biaokecaizhi);
		tv_biaopanyanse = (TextView) findViewById(R.id.tv_biaopanyanse);
		tv_biaopanxingzhuang = (TextView) findViewById(R.id.tv_biaopanxingzhuang);
		tv_biaojingcaizhi = (TextView) findViewById(R.id.tv_biaojingcaizhi);
		tv_biaodaiyanse = (TextView) findViewById(R.id.tv_biaodaiyanse);
		tv_biaodaicaizhi = (TextView) findViewById(R.id.tv_biaodaicaizhi);
		tv_biaokoucaizhi = (TextView) findViewById(R.id.tv_biaokoucaizhi);
		tv_biaokouleixing = (TextView) findViewById(R.id.tv_biaokouleixing);
		tv_biaodi = (TextView) findViewById(R.id.tv_biaodi);

		tv_beimu = (TextView) findViewById(R.id.tv_beimu);
		tv_xiangzuan = (TextView) findViewById(R.id.tv_xiangzuan);
		tv_yeguangg = (TextView) findViewById(R.id.tv_yeguangg);
		tv_riqixianshi = (TextView) findViewById(R.id.tv_riqixianshi);
		tv_xingqixianshi = (TextView) findViewById(R.id.tv_xingqixianshi);
		tv_yuefenxianshi = (TextView) findViewById(R.id.tv_yuefenxianshi);
		tv_nianlixianshi = (TextView) findViewById(R.id.tv_nianlixianshi);
		tv_darili = (TextView) findViewById(R.id.tv_darili);
		tv_wannianli = (TextView) findViewById(R.id.tv_wannianli);
		tv_yuexiang = (TextView) findViewById(R.id.tv_yuexiang);
		tv_shijieshi = (TextView) findViewById(R.id.tv_shijieshi);
		tv_jishi = (TextView) findViewById(R.id.tv_jishi);
		tv_donglicunchuxianshi = (TextView) findViewById(R.id.tv_donglicunchuxianshi);
		tv_changdongli = (TextView) findViewById(R.id.tv_changdongli);
		tv_feifan = (TextView) findViewById(R.id.tv_feifan);
		tv_nitiao = (TextView) findViewById(R.id.tv_nitiao);
		tv_fangci = (TextView) findViewById(R.id.tv_fangci);
		tv_tuofeilun = (TextView) findViewById(R.id.tv_tuofeilun);
		tv_qiya = (TextView) findViewById(R.id.tv_qiya);
		tv_haiba = (TextView) findViewById(R.id.tv_haiba);
		tv_shidu = (TextView) findViewById(R.id.tv_shidu);
		tv_quanloukong = (TextView) findViewById(R.id.tv_quanloukong);
		tv_naobiao = (TextView) findViewById(R.id.tv_naobiao);
		tv_cesu = (TextView) findViewById(R.id.tv_cesu); 
		tv_yeguang = (TextView) findViewById(R.id.tv_yeguang);
		tv_fangshui = (TextView) findViewById(R.id.tv_fangshui);
		tv_qita = (TextView) findViewById(R.id.tv_qita);

		DisplayMetrics metric = new DisplayMetrics();
		// The metrics describe the default display; only width is used later, by MyAdapter.
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		width = metric.widthPixels;  // 屏幕宽度（像素）
		height = metric.heightPixels;  // 屏幕高度（像素）
		Log.i("ThirdDoubleItemAdapter", "width:" + width);
		Log.i("ThirdDoubleItemAdapter", "height:" + height);

		// The "abc" extra is stored in brandId; fid and title stay null when their extras are
		// absent.
		intent = getIntent();
		if (intent != null) {
			fid = intent.getStringExtra("fid");
			title = intent.getStringExtra("title");
			brandId = intent.getStringExtra("abc");
		}
		
		scrollview = (BorderScrollView) findViewById(R.id.scrollview);
		mHint = (TextView) findViewById(R.id.m_text_hint);
		mAgain = (Button) findViewById(R.id.f_recommend_agion);
		mAgain.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reissues the same request; the callback's onStart shows the progress dialog
				// again and onSuccess hides the error views.
				initData();
			}
		});
		
		myProgressDialog = new MyProgressDialog(this);
		// Touching outside does not dismiss the dialog, so it stays up until onSuccess or
		// onFailure dismisses it.
		myProgressDialog.setCanceledOnTouchOutside(false);
		bitmapUtils = new BitmapUtils(this);
		// The constructor argument is the connection timeout, 6000 ms.
		httpUtils = new HttpUtils(6 * 1000);
		// Called last because the callbacks write to views and fields bound above.
		initData();
	}
	
	/**
	 * Sends the detail request; the callback runs on the main thread and either fills the views
	 * from the record or switches to the error state.
	 */
	private void initData() {
		httpUtils.send(HttpRequest.HttpMethod.GET, "http://www.catalog.example/json.php?t=40&fid=" + fid, new RequestCallBack<String>() {
			
			@Override
			public void onStart() {
				super.onStart();
				// The check avoids calling show on a dialog that is already visible when a retry
				// starts.
				if (!myProgressDialog.isShowing()) {
					myProgressDialog.show();
				}
			}
			
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				// The error views are hidden before parsing; a body that fails to parse shows them
				// again in the catch below.
				mAgain.setVisibility(View.GONE);
				mHint.setVisibility(View.GONE);
				scrollview.setVisibility(View.VISIBLE);
				
				if (myProgressDialog.isShowing()) {
					myProgressDialog.dismiss();
				}
				
				try {
					// getString and getJSONObject throw JSONException when a key is missing, which
					// routes that reply to the error state in the catch.
					JSONObject jb = new JSONObject(responseInfo.result);
					if (!TextUtils.isEmpty(jb.getString("success"))) {
						// Only the value "1" fills the page; any other value skips the population,
						// but the adapter step below still runs.
						if (jb.getString("success").equals("1")) {
							JSONObject jb2 = jb.getJSONObject("data");
							String images = jb2.getString("images");
							// The record itself sits under the key "0" inside data, beside the
							// images string.
							JSONObject jb3 = jb2.getJSONObject("0");
							Gson gson = new Gson();
							ThirdXiLieDoubleDetailLingBean data = gson.fromJson(jb3.toString(), ThirdXiLieDoubleDetailLingBean.class);
							pin_pai_id = data.pinpaiid;
							
							// The thumb always comes first; with images "a.jpg,b.jpg" the list
							// becomes thumb, a.jpg, b.jpg and the counter reads "1/3", while an
							// empty images string gives "1/1".
							urlList.clear();
							urlList.add(data.thumb);
							if (!TextUtils.isEmpty(images)) {
								String[] urls = images.split(",");
								for (String url : urls) {
									urlList.add(url);
								}
							}
							tv_mynum.setText("1/" + urlList.size());
							
							tv_title.setText(data.title);
							
							// A price of exactly "0" is shown as "暂无" in grey; any other value is
							// shown raw in red. The same rule is repeated for the next two prices.
							if ("0".equals(data.guoneijia)) {
								tv_jiage_1.setTextColor(Color.parseColor("#B5B5B5"));
								tv_jiage_1.setText("暂无");
							}else {
								tv_jiage_1.setTextColor(Color.parseColor("#E3152C"));
								tv_jiage_1.setText(data.guoneijia);
							}
							
							if ("0".equals(data.xianggangjia)) {
								tv_jiage_2.setTextColor(Color.parseColor("#B5B5B5"));
								tv_jiage_2.setText("暂无");
							}else {
								tv_jiage_2.setTextColor(Color.parseColor("#E3152C"));
								tv_jiage_2.setText(data.xianggangjia);
							}
							
							if ("0".equals(data.ouzhoujiage)) {
								tv_jiage_3.setTextColor(Color.parseColor("#B5B5B5"));
								tv_jiage_3.setText("暂无");
							}else {
								tv_jiage_3.setTextColor(Color.parseColor("#E3152C"));
								tv_jiage_3.setText(data.ouzhoujiage);
							}
							tv_xinghao.setText(data.xinghao);
							tv_pinpai.setText(data.cname);
							tv_xilie.setText(data.xiliename);
							// The style row joins two fields with a single space.
							tv_kuanshi.setText(data.jxleixing + " " + data.kuanshiid);
							tv_caizhi.setText(data.biaocaizhiid);
							tv_chuchanchangshang.setText(data.cname);
							// The raw power-reserve value gets an hour unit appended, and the case
							// diameter further down gets a millimetre unit.
							tv_donglichubei.setText(data.dlchubei + "小时");
							tv_jixin.setText(data.jxxinghao);
							// These rows always show a dash whatever the record holds.
							tv_jichujixin.setText("-");
							tv_jixinhoudu.setText("-");
							tv_jixinzhijing.setText("-");
							tv_zhenpin.setText("-");
							tv_baoshishu.setText("-");
							
							tv_beimu.setText(data.beimu);
							tv_xiangzuan.setText(data.xiangzhuan);
							tv_yeguangg.setText(data.yeguang);
							tv_biaopanyanse.setText(data.bpyanse);
							tv_biaodaicaizhi.setText(data.biaodaiid);
							tv_biaopanxingzhuang.setText(data.bpxingzhuang);
							tv_biaokecaizhi.setText(data.bkcaizhi);
							tv_biaodaiyanse.setText(data.bdyanse);
							tv_biaokouleixing.setText(data.bkleixing);
							tv_biaokoucaizhi.setText("-");
							tv_biaojingcaizhi.setText(data.bjcaizhi);
							tv_biaokehoudu.setText("-");
							tv_biaojing.setText(data.biaojing + "毫米");
							tv_biaodi.setText("-");
							
							// Highlight style shared by every feature label below: white text on
							// the black function background.
							int color = Color.parseColor("#ffffff");
							int resId = R.drawable.img_watch_function_bg_black;
							
							// Each flag is tested for exactly "是"; any other value, including
							// null, leaves that label as the layout or an earlier load set it.
							if ("是".equals(data.rqxianshi)) {
								tv_riqixianshi.setTextColor(color);
								tv_riqixianshi.setBackgroundResource(resId);
							}
							if ("是".equals(data.xqxianshi)) {
								tv_xingqixianshi.setTextColor(color);
								tv_xingqixianshi.setBackgroundResource(resId);
							}
							if ("是".equals(data.yfxianshi)) {
								tv_yuefenxianshi.setTextColor(color);
								tv_yuefenxianshi.setBackgroundResource(resId);
							}
							if ("是".equals(data.nianli)) {
								tv_nianlixianshi.setTextColor(color);
								tv_nianlixianshi.setBackgroundResource(resId);
							}
							if ("是".equals(data.darili)) {
								tv_darili.setTextColor(color);
								tv_darili.setBackgroundResource(resId);
							}
							if ("是".equals(data.wannianli)) {
								tv_wannianli.setTextColor(color);
								tv_wannianli.setBackgroundResource(resId);
							}
							if ("是".equals(data.yuexiang)) {
								tv_yuexiang.setTextColor(color);
								tv_yuexiang.setBackgroundResource(resId);
							}
							if ("是".equals(data.shijieshi)) {
								tv_shijieshi.setTextColor(color);
								tv_shijieshi.setBackgroundResource(resId);
							}
							if ("是".equals(data.jishi)) {
								tv_jishi.setTextColor(color);
								tv_jishi.setBackgroundResource(resId);
							}
							if ("是".equals(data.dlcbxianshi)) {
								tv_donglicunchuxianshi.setTextColor(color);
								tv_donglicunchuxianshi.setBackgroundResource(resId);
							}
							if ("是".equals(data.cdongli)) {
								tv_changdongli.setTextColor(color);
								tv_changdongli.setBackgroundResource(resId);
							}
							if ("是".equals(data.feifan)) {
								tv_feifan.setTextColor(color);
								tv_feifan.setBackgroundResource(resId);
							}
							if ("是".equals(data.nitiao)) {
								tv_nitiao.setTextColor(color);
								tv_nitiao.setBackgroundResource(resId);
							}
							if ("是".equals(data.fangci)) {
								tv_fangci.setTextColor(color);
								tv_fangci.setBackgroundResource(resId);
							}
							if ("是".equals(data.tuofeilun)) {
								tv_tuofeilun.setTextColor(color);
								tv_tuofeilun.setBackgroundResource(resId);
							}
							if ("是".equals(data.qiya)) {
								tv_qiya.setTextColor(color);
								tv_qiya.setBackgroundResource(resId);
							}
							if ("是".equals(data.haiba)) {
								tv_haiba.setTextColor(color);
								tv_haiba.setBackgroundResource(resId);
							}
							if ("是".equals(data.shidu)) {
								tv_shidu.setTextColor(color);
								tv_shidu.setBackgroundResource(resId);
							}
							if ("是".equals(data.loukong)) {
								tv_quanloukong.setTextColor(color);
								tv_quanloukong.setBackgroundResource(resId);
							}
							if ("是".equals(data.naobiao)) {
								tv_naobiao.setTextColor(color);
								tv_naobiao.setBackgroundResource(resId);
							}
							if ("是".equals(data.cesu)) {
								tv_cesu.setTextColor(color);
								tv_cesu.setBackgroundResource(resId);
							}
							if ("是".equals(data.yeguang)) {
								tv_yeguang.setTextColor(color);
								tv_yeguang.setBackgroundResource(resId);
							}
							if ("是".equals(data.fangshui)) {
								tv_fangshui.setTextColor(color);
								tv_fangshui.setBackgroundResource(resId);
							}
							if ("是".equals(data.qita)) {
								tv_qita.setTextColor(color);
								tv_qita.setBackgroundResource(resId);
							}
							
						}
					}
					
					// The first load that reaches this point creates the adapter and attaches it;
					// later loads refill the shared urlList and only notify.
					if (adapter == null) {
						adapter = new MyAdapter(ThirdXiLieDoubleDetailActivity.this, urlList);
						view_pager.setAdapter(adapter);
					}else {
						adapter.notifyDataSetChanged();
					}
				} catch (JSONException e) {
					// A parse error is printed and, as on failure, the content is swapped for the hint
					// and the retry button. The dialog has already been dismissed.
					e.printStackTrace();
					mAgain.setVisibility(View.VISIBLE);
					mHint.setVisibility(View.VISIBLE);
					scrollview.setVisibility(View.GONE);
				}
			}
			
			@Override
			public void onFailure(HttpException error, String msg) {
				// Mirrors the parse-error path, and also dismisses the dialog, which onSuccess
				// would otherwise have done.
				mAgain.setVisibility(View.VISIBLE);
				mHint.setVisibility(View.VISIBLE);
				scrollview.setVisibility(View.GONE);
				if (myProgressDialog.isShowing()) {
					myProgressDialog.dismiss();
				}
			}
		});
	}
	
	/**
	 * Pages over the shared URL list, building one image view per page; it uses the outer
	 * activity's width, bitmapUtils and view_pager.
	 */
	public class MyAdapter extends PagerAdapter {

		List<String> urlList;
		Context context;

		public MyAdapter(Context context,List<String> list) {
			urlList = list;
			this.context = context;
		}

		@Override
		public int getCount() {
			return urlList.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// Identity works because instantiateItem returns the page view itself as the key
			// object.
			return arg0 == arg1;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Counterpart of the addView in instantiateItem, so the container only holds pages the
			// pager keeps alive.
			container.removeView((View) object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Inflates with the outer activity rather than the stored context field.
			View view = View.inflate(ThirdXiLieDoubleDetailActivity.this, R.layout.multi_pic_img, null);
			ImageView iv = (ImageView) view.findViewById(R.id.iv);

			// The same placeholder image is shown while loading and when loading fails.
			BitmapDisplayConfig config_left = new BitmapDisplayConfig();
			config_left.setLoadingDrawable(getResources().getDrawable(R.drawable.morenn));
			config_left.setLoadFailedDrawable(getResources().getDrawable(R.drawable.morenn));

			// The height is 1.1 times the width, so a 1080-pixel-wide screen gives 1080 by 1188.
			RelativeLayout.LayoutParams params_left = new RelativeLayout.LayoutParams(width, (int) (width * 1.1));
			iv.setLayoutParams(params_left);
			iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// The pager itself is resized to the image size each time a page is created.
			view_pager.setLayoutParams(params_left);
			bitmapUtils.display(iv, urlList.get(position), config_left);

			container.addView(view);
			return view;
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	public void onClick(View v) {
		// Only iv_back uses this listener, and it closes the activity.
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;

		default:
			break;
		}
	}

}
