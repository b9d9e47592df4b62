/*
 * Checks the dealer lists of a brand: the 零售店 tab of ThirdItemDetailActivity, and
 * WatchOneInfoDealerActivity opened from a watch. Screens are reached through
 * BrandTabsTest.brand() or through watch(), which goes brand, first series, first model. choose()
 * sets the city and type filters through popup wheels, and row() and open() find rows by their
 * text. The tests then check the rows shown, the request paths recorded under W, and the intents
 * and screens that a row's buttons start.
 */
package com.example.love.brands;

import static com.example.love.Ui.shows;
import static com.example.love.brands.BrandTabsTest.W;
import static com.example.love.brands.BrandTabsTest.tap;
import static com.example.love.brands.BrandTabsTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.love.Ui;
import com.example.love.activity.BaiActivity;
import com.example.love.activity.ThirdItemDetailActivity;
import com.example.love.activity.ThirdXiLieDoubleActivity;
import com.example.love.activity.ThirdXiLieDoubleDetailActivity;
import com.example.love.activity.WatchDealerIntroActivity;
import com.example.love.activity.WatchOneInfoDealerActivity;
import com.example.love.adapter.ItemOpenAdapter;
import com.example.lovewatch.R;
import com.example.standin.WatchServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A brand's dealers, in its 零售店 tab and in a watch's store list: filters, expand, call, map, details. */
@RunWith(RobolectricTestRunner.class)
public class DealersTest {

	@Before
	public void setUp() {
		Ui.server();
	}

	/**
	 * Returns the newest popup the application has seen, which is the one this click opened.
	 */
	private static PopupWindow popup(View filter) {
		filter.performClick();
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	/** Opens a filter's wheel, drags it up by some items (40dp each) and confirms. */
	private static void choose(View filter, int items) {
		PopupWindow pop = popup(filter);
		View wheel = pop.getContentView().findViewById(R.id.country);
		// The drag starts at y 300 px and ends items × 40 dp higher, converted with the display
		// density. For example, items 2 at density 1.5 ends at 300 − 120 = 180. With items 0 the
		// end is the start, so the wheel stays where it is.
		float y = 300 - items * 40 * wheel.getResources().getDisplayMetrics().density;
		long t = SystemClock.uptimeMillis();
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 300, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, y, 0));
		// The second MOVE repeats the end point 850 ms later, and UP comes at that same time, so
		// the finger is held still before release.
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 900, MotionEvent.ACTION_MOVE, 10, y, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 900, MotionEvent.ACTION_UP, 10, y, 0));
		// bath_okBt confirms the chosen entry, and the popup must close.
		tap(pop.getContentView(), R.id.bath_okBt);
		assertFalse(pop.isShowing());
	}

	/** The shown row of the list holding this text. */
	private static View row(ListView lv, String text) {
		for (int i = 0; i < lv.getChildCount(); i++) {
			if (shows(lv.getChildAt(i), text)) {
				return lv.getChildAt(i);
			}
		}
		return null;
	}

	/**
	 * A row counts as expanded when its i_item_open_child part is visible.
	 */
	private static boolean open(ListView lv, String title) {
		return row(lv, title).findViewById(R.id.i_item_open_child).getVisibility() == View.VISIBLE;
	}

	/** A watch of 百达翡丽 (its first series' first model) opened from tab 3, loaded: 经销商 opens its store list. */
	private static ThirdXiLieDoubleDetailActivity watch() throws Exception {
		final ThirdItemDetailActivity brand = BrandTabsTest.brand();
		Ui.until(() -> shows(brand, "古典表系列"));
		tapRow((ListView) brand.findViewById(R.id.lv), 0);
		final ThirdXiLieDoubleActivity series = Ui.next(brand, ThirdXiLieDoubleActivity.class);
		Ui.until(() -> shows(series, "百达翡丽古典表PA177"));
		tap(series.getWindow().getDecorView(), R.id.rl_left);
		final ThirdXiLieDoubleDetailActivity watch = Ui.next(series, ThirdXiLieDoubleDetailActivity.class);
		Ui.until(() -> shows(watch, "古典表系列"));
		return watch;
	}

	@Test
	public void brandTabFiltersAndARowCallsMapsAndShowsDetails() throws Exception {
		final ThirdItemDetailActivity a = BrandTabsTest.brand();
		a.findViewById(R.id.tv_lingshoudian).performClick();
		Ui.until(() -> shows(a, "百达翡丽上海专柜") && shows(a, "不限城市") && shows(a, "不限类型"));
		// Opening the tab sends t=43 with no further parameters.
		assertTrue(WatchServer.requests().contains(W + "t=43"));
		PopupWindow pop = popup(a.findViewById(R.id.f_watch_dealer_city));
		tap(pop.getContentView(), R.id.bath_cancelBt);
		assertFalse(pop.isShowing());

		// The city wheel left at entry 0 gives 北京, and the 上海 store drops out.
		choose(a.findViewById(R.id.f_watch_dealer_city), 0);
		Ui.until(() -> shows(a, "百达翡丽北京2号专卖店") && !shows(a, "百达翡丽上海专柜") && shows(a, "北京"));
		// The market wheel moved by 2 gives 维修点. The tests' requests follow index + 1: market
		// index 2 sends uid=3, and city index 0 sends un=1.
		choose(a.findViewById(R.id.f_watch_dealer_market), 2);
		Ui.until(() -> !shows(a, "百达翡丽北京2号专卖店") && shows(a, "百达翡丽北京专卖店") && shows(a, "维修点"));
		assertTrue(WatchServer.requests().contains(W + "t=35&fid=1&p=1&uid=3&un=1"));

		final ListView lv = (ListView) a.findViewById(R.id.f_watch_dealer_xlistview);
		// Tapping row 1 expands it to show the phone number. The call button then starts
		// ACTION_CALL with a tel: URI of that number.
		tapRow(lv, 1);
		Ui.until(() -> open(lv, "百达翡丽北京专卖店") && shows(lv, "010-60001111"));
		tap(row(lv, "010-60001111"), R.id.i_f_watch_dealer_child_btn_call);
		Intent call = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:010-60001111", call.getDataString());
		// The map button opens BaiActivity with the store's name and address.
		tap(row(lv, "010-60001111"), R.id.i_f_watch_dealer_child_btn_map);
		BaiActivity map = Ui.next(a, BaiActivity.class);
		assertTrue(shows(map, "百达翡丽北京专卖店") && shows(map, "北京市中山路11号"));

		// A second tap collapses the row. The details button is on the group part, so it can still
		// be tapped while the row is collapsed.
		tapRow(lv, 1);
		Ui.until(() -> !open(lv, "百达翡丽北京专卖店"));
		tap(row(lv, "百达翡丽北京专卖店"), R.id.i_f_watch_group_btn_details);
		WatchDealerIntroActivity intro = Ui.next(a, WatchDealerIntroActivity.class);
		assertTrue(shows(intro, "百达翡丽北京专卖店") && shows(intro, "地址：北京市中山路11号"));
		assertTrue(shows(intro, "电话：010-60001111") && shows(intro, "营业时间：10:00-22:00"));
	}

	@Test
	public void storeListOfAWatchPagesFiltersAndDialsTheLastNumber() throws Exception {
		ThirdXiLieDoubleDetailActivity watch = watch();
		tap(watch.getWindow().getDecorView(), R.id.wheree);
		final WatchOneInfoDealerActivity d = Ui.next(watch, WatchOneInfoDealerActivity.class);
		final ListView lv = (ListView) d.findViewById(R.id.f_watch_dealer_listview);
		Ui.until(() -> shows(d, "百达翡丽北京专卖店") && shows(d, "店铺大全"));
		// A load-more while requests fail shows the error toast. The next load-more, with the
		// server reachable, still brings the list to 12 rows.
		Ui.offline(() -> {
			Ui.loadMore(lv);
			Ui.until(() -> "网络错误或者服务器异常".equals(ShadowToast.getTextOfLatestToast()));
			return null;
		});
		Ui.loadMore(lv);
		Ui.until(() -> Ui.rows(lv) == 12);
		Ui.loadMore(lv);
		// This list's end text is 没有更多了, not the 没有更多数据了 the article lists use.
		Ui.until(() -> "没有更多了".equals(ShadowToast.getTextOfLatestToast()));

		// The filters narrow the list in stages: market 0 leaves 4 rows, then city 0 leaves 2,
		// sent as uid=1&un=1.
		choose(d.findViewById(R.id.f_watch_dealer_market), 0);
		Ui.until(() -> Ui.rows(lv) == 4);
		choose(d.findViewById(R.id.f_watch_dealer_city), 0);
		Ui.until(() -> Ui.rows(lv) == 2);
		assertTrue(WatchServer.requests().contains(W + "t=35&fid=1&p=1&uid=1&un=1"));
		assertTrue(shows(d, "北京") && shows(d, "专卖店"));
		// List position 2 is 百达翡丽北京2号专卖店; its call button must dial 400-600-7777.
		tapRow(lv, 2);
		Ui.until(() -> open(lv, "百达翡丽北京2号专卖店"));
		tap(row(lv, "百达翡丽北京2号专卖店"), R.id.i_f_watch_dealer_child_btn_call);
		assertEquals("tel:400-600-7777", shadowOf(d).getNextStartedActivity().getDataString());
		// ListView wraps its adapter in a HeaderViewListAdapter when it has headers or footers.
		// getView for position 1, given position 0's view as convertView, must show position 1's
		// title in the reused view.
		ItemOpenAdapter ad = (ItemOpenAdapter) ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter();
		View recycled = ad.getView(1, ad.getView(0, null, lv), lv);
		assertEquals("百达翡丽北京2号专卖店", ((TextView) recycled.findViewById(R.id.i_f_watch_group_title)).getText().toString());

		// City index 1 sends un=2 (上海), which has no stores here: the list empties and a toast
		// shows, while the filter reads 上海.
		choose(d.findViewById(R.id.f_watch_dealer_city), 1);
		Ui.until(() -> "没有检索到相关数据".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(WatchServer.requests().contains(W + "t=35&fid=1&p=1&uid=1&un=2"));
		assertTrue(Ui.rows(lv) == 0 && shows(d, "上海"));
	}

	@Test
	public void failedRequestToastsAndTheTabRetries() throws Exception {
		final ThirdItemDetailActivity a = BrandTabsTest.brand();
		Ui.until(() -> shows(a, "古典表系列"));
		// Opening the dealer tab while requests fail shows the error toast, hides the m_top_layout
		// filter bar and leaves the retry view.
		Ui.offline(() -> {
			a.findViewById(R.id.tv_lingshoudian).performClick();
			Ui.until(() -> "网络错误或者服务器异常".equals(ShadowToast.getTextOfLatestToast()));
			return null;
		});
		assertEquals(View.GONE, a.findViewById(R.id.m_top_layout).getVisibility());
		assertTrue(shows(Ui.top(a), "重新加载"));
		// The retry loads the dealers and brings the filter bar back.
		tap(Ui.top(a), R.id.f_recommend_agion);
		Ui.until(() -> shows(a, "百达翡丽北京专卖店") && !shows(Ui.top(a), "重新加载"));
		assertEquals(View.VISIBLE, a.findViewById(R.id.m_top_layout).getVisibility());
		final ListView lv = (ListView) a.findViewById(R.id.f_watch_dealer_xlistview);
		// A failed load-more in this tab also brings back the retry view. After the retry, the
		// list shows again with the 10 rows of page 1.
		Ui.offline(() -> {
			Ui.loadMore(lv);
			Ui.until(() -> shows(Ui.top(a), "重新加载"));
			return null;
		});
		tap(Ui.top(a), R.id.f_recommend_agion);
		Ui.until(() -> lv.getVisibility() == View.VISIBLE);
		assertEquals(10, Ui.rows(lv));
	}

	@Test
	public void storeListLoadsDealersWhenItsCitiesFail() throws Exception {
		ThirdXiLieDoubleDetailActivity watch = watch();
		// The store list is opened while requests fail and shows the error toast. After the block,
		// the filters are chosen with the server reachable and the dealer rows must still load.
		final WatchOneInfoDealerActivity d = Ui.offline(() -> {
			tap(watch.getWindow().getDecorView(), R.id.wheree);
			WatchOneInfoDealerActivity s = Ui.next(watch, WatchOneInfoDealerActivity.class);
			Ui.until(() -> "网络错误或者服务器异常".equals(ShadowToast.getTextOfLatestToast()));
			return s;
		});
		choose(d.findViewById(R.id.f_watch_dealer_city), 0);
		choose(d.findViewById(R.id.f_watch_dealer_market), 0);
		Ui.until(() -> Ui.rows((ListView) d.findViewById(R.id.f_watch_dealer_listview)) == 4);
	}
}
