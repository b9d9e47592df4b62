/*
 * Robolectric tests of tab 3 of MainActivity against the server from Ui.server(): brands listed
 * two to a row under a tier header, keyword search with paging, the two-level criteria filter, a
 * watch's specification page, refusal of an empty search, and retry after failed loads. tab3()
 * builds the activity and selects the tab, and in() looks views up inside the tab's own view
 * through Ui.tab, because the ids are those of the tab. search() and pick() each follow a tap to
 * the screen it starts. rowOf and tapRow convert between the child views on screen and adapter
 * positions. The expected counts and texts come from the server's data.
 */
package com.example.love.watches;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.love.MainActivity;
import com.example.love.Ui;
import com.example.love.activity.ThirdItemDetailActivity;
import com.example.love.activity.ThirdSearchActivity;
import com.example.love.activity.ThirdXiLieDoubleDetailActivity;
import com.example.love.activity.WatchFirstListActivitry;
import com.example.love.activity.WatchOneInfoDealerActivity;
import com.example.love.activity.WatchSelectedResultActivity;
import com.example.love.activity.WatchTwoListActivity;
import com.example.lovewatch.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Tab 3: brands by tier, keyword search, the criteria filter, a watch's specifications. */
@RunWith(RobolectricTestRunner.class)
public class WatchesTest {

	@Before
	public void setUp() {
		Ui.server();
	}

	@Test
	public void brandsTwoARowByTierOpenTheBrand() throws Exception {
		MainActivity main = tab3();
		final ListView lv = (ListView) in(main, R.id.lv);
		final TextView tier = (TextView) in(main, R.id.tv_pinpai);
		// Brands sit two to a row: Patek Philippe is in row 0 and Jaeger-LeCoultre in row 1, so
		// the 5 rows hold more brands than 5.
		Ui.until(() -> rowOf(lv, "百达翡丽") == 0 && rowOf(lv, "积家") == 1);
		assertEquals(5, lv.getCount());
		// Row 0 also shows Vacheron Constantin and its count "13只手表"; the next tier's label first
		// appears in row 1.
		assertTrue(rowOf(lv, "江诗丹顿") == 0 && rowOf(lv, "13只手表") == 0 && rowOf(lv, "经典奢华") == 1);
		// The header shows the tier of the top row, here the first tier.
		assertEquals("顶级奢华", tier.getText().toString());
		// getChildAt takes a child index, so position 0 minus the first visible position. The
		// right half of row 0 is Vacheron Constantin, which opens the brand screen with fid "2"
		// and that title.
		lv.getChildAt(0 - lv.getFirstVisiblePosition()).findViewById(R.id.rl_right).performClick();
		Intent brand = shadowOf(main).getNextStartedActivity();
		assertEquals(ThirdItemDetailActivity.class.getName(), brand.getComponent().getClassName());
		assertEquals("2", brand.getStringExtra("fid"));
		assertEquals("江诗丹顿", brand.getStringExtra("title"));
		// Once row 1 is the first row on screen, the header changes to that row's tier.
		lv.setSelection(1);
		Ui.until(() -> "经典奢华".equals(tier.getText().toString()));
	}

	@Test
	public void keywordSearchPagesUntilNoData() throws Exception {
		ThirdSearchActivity search = search(tab3(), "百达翡丽");
		final ListView list = (ListView) search.findViewById(R.id.f_artcle_xListView);
		// The first page has 12 rows. The next load brings it to 15, and a further load only
		// toasts "没有数据" and leaves 15.
		Ui.until(() -> list.getCount() == 12 && Ui.shows(search, "百达翡丽古典表PA107"));
		assertTrue(Ui.shows(search, "￥128000") && Ui.shows(search, "手动机械 18K黄金"));
		Ui.loadMore(list);
		Ui.until(() -> list.getCount() == 15);
		Ui.loadMore(list);
		Ui.until(() -> "没有数据".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(15, list.getCount());
	}

	@Test
	public void criteriaFilterNeedsAPickAndNarrowsTheResult() throws Exception {
		MainActivity main = tab3();
		Ui.until(() -> Ui.shows(main, "13只手表"));
		in(main, R.id.tv_shaixuan).performClick();
		WatchFirstListActivitry first = Ui.next(main, WatchFirstListActivitry.class);
		// The filter screen lists nine criteria.
		assertEquals(9, ((ListView) first.findViewById(R.id.m_watch_first_listview)).getCount());
		// Confirming with nothing picked gives a toast and starts no activity.
		first.findViewById(R.id.m_watch_first_list_sure).performClick();
		assertEquals("未选择筛选条件", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(first).getNextStartedActivity());
		pick(first, "品牌", "百达翡丽");
		pick(first, "价格", "150,000以上");
		// The picked values are shown on the criteria list before confirming.
		Ui.until(() -> Ui.shows(first, "百达翡丽") && Ui.shows(first, "150,000以上"));
		first.findViewById(R.id.m_watch_first_list_sure).performClick();
		WatchSelectedResultActivity result = Ui.next(first, WatchSelectedResultActivity.class);
		final ListView list = (ListView) result.findViewById(R.id.m_watch_selected_result_listview);
		// The first result page has 12 rows: PA177 at position 1 (price ¥728000) and PA170 at 2.
		Ui.until(() -> list.getCount() == 12 && rowOf(list, "百达翡丽古典表PA177") == 1);
		assertEquals(2, rowOf(list, "百达翡丽古典表PA170"));
		assertEquals(1, rowOf(list, "￥728000"));
		Ui.loadMore(list);
		// The second page adds one row, 13 in all. Since rowOf and Ui.shows only see child views
		// that are laid out, setSelection(11) scrolls the last row into view.
		Ui.until(() -> list.getCount() == 13);
		list.setSelection(11);
		Ui.until(() -> Ui.shows(result, "百达翡丽古典表PA114"));
		Ui.loadMore(list);
		// A load past the end toasts "没有更多了", which is not the same text as the search's "没有数据".
		Ui.until(() -> "没有更多了".equals(ShadowToast.getTextOfLatestToast()));
		// Offline, confirming again still opens a result screen, but its load fails with the error
		// toast.
		Ui.offline(() -> {
			first.findViewById(R.id.m_watch_first_list_sure).performClick();
			Ui.next(first, WatchSelectedResultActivity.class);
			Ui.until(() -> "网络错误或服务器异常".equals(ShadowToast.getTextOfLatestToast()));
			return null;
		});
	}

	@Test
	public void aBoundaryPriceOrDiameterStartsItsRange() throws Exception {
		MainActivity main = tab3();
		Ui.until(() -> Ui.shows(main, "13只手表"));
		in(main, R.id.tv_shaixuan).performClick();
		WatchFirstListActivitry first = Ui.next(main, WatchFirstListActivitry.class);
		pick(first, "价格", "8000-15,000");
		first.findViewById(R.id.m_watch_first_list_sure).performClick();
		WatchSelectedResultActivity prices = Ui.next(first, WatchSelectedResultActivity.class);
		// Both of these watches must be in the 8000-15,000 result.
		Ui.until(() -> Ui.shows(prices, "浪琴名匠LO282") && Ui.shows(prices, "浪琴康卡斯LO289"));
		// The filter screen stays open under its result screen, so picks continue on it. "不限"
		// clears the price before the brand and diameter picks.
		pick(first, "价格", "不限");
		pick(first, "品牌", "百达翡丽");
		pick(first, "表盘直径", "45mm及以上");
		first.findViewById(R.id.m_watch_first_list_sure).performClick();
		WatchSelectedResultActivity sizes = Ui.next(first, WatchSelectedResultActivity.class);
		Ui.until(() -> Ui.shows(sizes, "百达翡丽古典表PA128") && Ui.shows(sizes, "百达翡丽古典表PA163"));
	}

	@Test
	public void specificationsOfAWatchAndItsDealers() throws Exception {
		ThirdSearchActivity search = search(tab3(), "PA121");
		Ui.until(() -> Ui.shows(search, "百达翡丽古典表PA121"));
		tapRow((ListView) search.findViewById(R.id.f_artcle_xListView), "百达翡丽古典表PA121");
		ThirdXiLieDoubleDetailActivity detail = Ui.next(search, ThirdXiLieDoubleDetailActivity.class);
		Ui.until(() -> Ui.shows(detail, "百达翡丽古典表PA121"));
		TextView china = (TextView) detail.findViewById(R.id.tv_jiage_1);
		TextView europe = (TextView) detail.findViewById(R.id.tv_jiage_3);
		// A China price is shown as a number in red (#E3152C), and a missing Europe price as "暂无"
		// in grey (#B5B5B5).
		assertEquals("248000", china.getText().toString());
		assertEquals(Color.parseColor("#E3152C"), china.getCurrentTextColor());
		assertEquals("暂无", europe.getText().toString());
		assertEquals(Color.parseColor("#B5B5B5"), europe.getCurrentTextColor());
		assertTrue(Ui.shows(detail, "古典表系列") && Ui.shows(detail, "自动机械 女表") && Ui.shows(detail, "56小时")
				&& Ui.shows(detail, "42毫米") && Ui.shows(detail, "酒桶型") && Ui.shows(detail, "1/2"));
		// The view pager has two pages, which matches the "1/2" shown.
		assertEquals(2, ((ViewPager) detail.findViewById(R.id.view_pager)).getAdapter().getCount());
		// One indicator's text is white and the other's is not, so the page distinguishes the two.
		assertEquals(Color.WHITE, ((TextView) detail.findViewById(R.id.tv_nianlixianshi)).getCurrentTextColor());
		assertTrue(Color.WHITE != ((TextView) detail.findViewById(R.id.tv_xingqixianshi)).getCurrentTextColor());
		detail.findViewById(R.id.wheree).performClick();
		Intent dealers = shadowOf(detail).getNextStartedActivity();
		assertEquals(WatchOneInfoDealerActivity.class.getName(), dealers.getComponent().getClassName());
		// The dealer screen receives the watch's id "1" and its name under
		// WatchOneInfoDealerActivity's own keys.
		assertEquals("1", dealers.getStringExtra(WatchOneInfoDealerActivity.iId));
		assertEquals("百达翡丽古典表PA121", dealers.getStringExtra(WatchOneInfoDealerActivity.iTitle));
	}

	@Test
	public void emptyBoxIsRefused() throws Exception {
		MainActivity main = tab3();
		// With the box empty, the search tap only toasts and starts nothing.
		in(main, R.id.iv_search).performClick();
		assertEquals("请输入查询内容", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void failedLoadsShowRetryAndRetryReloads() throws Exception {
		// Offline, the tab's load fails: the retry pair appears in the tab's view and the list
		// stays hidden.
		final MainActivity main = Ui.offline(() -> {
			MainActivity m = tab3();
			waitRetry(Ui.tab(m));
			return m;
		});
		assertEquals(View.GONE, in(main, R.id.lv).getVisibility());
		final ThirdSearchActivity search = Ui.offline(() -> {
			ThirdSearchActivity s = search(main, "PA121");
			waitRetry(s.getWindow().getDecorView());
			return s;
		});
		// Back online, retry on the search screen reloads the result. Retry on the tab then fills
		// its 5 rows.
		search.findViewById(R.id.f_recommend_agion).performClick();
		Ui.until(() -> Ui.shows(search, "百达翡丽古典表PA121"));
		in(main, R.id.f_recommend_agion).performClick();
		Ui.until(() -> ((ListView) in(main, R.id.lv)).getCount() == 5 && Ui.shows(main, "13只手表"));
		// A detail screen opened offline hides its scroll view until retry brings the price back.
		final ThirdXiLieDoubleDetailActivity detail = Ui.offline(() -> {
			tapRow((ListView) search.findViewById(R.id.f_artcle_xListView), "百达翡丽古典表PA121");
			ThirdXiLieDoubleDetailActivity d = Ui.next(search, ThirdXiLieDoubleDetailActivity.class);
			waitRetry(d.getWindow().getDecorView());
			return d;
		});
		assertEquals(View.GONE, detail.findViewById(R.id.scrollview).getVisibility());
		detail.findViewById(R.id.f_recommend_agion).performClick();
		Ui.until(() -> Ui.shows(detail, "248000"));
	}

	private static MainActivity tab3() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.rb_smart_service).performClick();
		// The tab's content appears after the click, so this waits until in() stops returning
		// null.
		Ui.until(() -> in(main, R.id.tv_shaixuan) != null);
		return main;
	}

	/** A view of the tab shown now. */
	private static View in(MainActivity main, int id) {
		return Ui.tab(main).findViewById(id);
	}

	private static ThirdSearchActivity search(MainActivity main, String words) {
		EditText box = (EditText) in(main, R.id.et_search);
		box.setText(words);
		in(main, R.id.iv_search).performClick();
		// The search tap empties the box before the search screen opens.
		assertEquals("", box.getText().toString());
		return Ui.next(main, ThirdSearchActivity.class);
	}

	/** Taps the criterion, then the value on the list it opens (which closes that list). */
	private static void pick(WatchFirstListActivitry first, String criterion, String value) throws Exception {
		// The value list on WatchTwoListActivity reuses the id m_watch_first_listview. Its rows
		// load asynchronously, hence the wait, and tapping a value finishes that screen.
		tapRow((ListView) first.findViewById(R.id.m_watch_first_listview), criterion);
		WatchTwoListActivity two = Ui.next(first, WatchTwoListActivity.class);
		final ListView values = (ListView) two.findViewById(R.id.m_watch_first_listview);
		Ui.until(() -> values.getChildCount() > 0);
		tapRow(values, value);
		assertTrue(two.isFinishing());
	}

	/** The list position of the shown row that shows the text, -1 when none does. */
	private static int rowOf(ListView list, String text) {
		// Only rows laid out now are searched. Position = first visible + child index; for
		// example, with first visible 3, child 2 gives position 5.
		for (int i = 0; i < list.getChildCount(); i++) {
			if (Ui.shows(list.getChildAt(i), text)) {
				return list.getFirstVisiblePosition() + i;
			}
		}
		return -1;
	}

	private static void tapRow(ListView list, String text) {
		int position = rowOf(list, text);
		assertTrue("no row shows " + text, position >= 0);
		// performItemClick needs the child view, so the position goes back to a child index, plus
		// the row id the adapter gives.
		list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position,
				list.getItemIdAtPosition(position));
	}

	/**
	 * A failed load shows both the retry view and the hint; waiting for both avoids tapping retry
	 * too early.
	 */
	private static void waitRetry(final View screen) throws Exception {
		Ui.until(() -> screen.findViewById(R.id.f_recommend_agion).getVisibility() == View.VISIBLE
				&& screen.findViewById(R.id.m_text_hint).getVisibility() == View.VISIBLE);
	}
}
