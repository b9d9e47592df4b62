/*
 * Checks a brand's screen, ThirdItemDetailActivity, and the series screen it opens. The test taps
 * tabs and rows, then waits for expected text, toasts and WatchServer request paths. A brand comes
 * either from tab 3's first row through brand(), or from byHand(), which starts the screen with
 * fid and title extras for brands no row lists. DealersTest reuses brand(), tap, tapRow and W.
 * Failure cases build screens inside Ui.offline blocks and tap f_recommend_agion after them to see
 * each tab reload.
 */
package com.example.love.brands;

import static com.example.love.Ui.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.example.love.MainActivity;
import com.example.love.Ui;
import com.example.love.activity.ThirdItemDetailActivity;
import com.example.love.activity.ThirdXiLieDoubleActivity;
import com.example.love.activity.ThirdXiLieDoubleDetailActivity;
import com.example.lovewatch.R;
import com.example.standin.WatchServer;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A brand's four tabs (series, all models, dealers, intro); a series' models; a model opens the watch. */
@RunWith(RobolectricTestRunner.class)
public class BrandTabsTest {

	/**
	 * Unlike ArticlesTest's prefix this one stops at "?", so each check spells out t= itself, e.g.
	 * W + "t=43". It is package-private for DealersTest.
	 */
	static final String W = "/json/iphone/json_watch.php?";

	@Before
	public void setUp() {
		Ui.server();
	}

	/** The brand screen built by hand, as a brand row of tab 3 starts it (for brands no row shows). */
	private static ThirdItemDetailActivity byHand(String fid, String title) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), ThirdItemDetailActivity.class);
		// fid selects the brand for the screen's requests: "1" loads 百达翡丽, and "99" gives a brand
		// with no data.
		return Robolectric.buildActivity(ThirdItemDetailActivity.class, i.putExtra("fid", fid).putExtra("title", title))
				.setup().get();
	}

	/** Tab 3's first brand, 百达翡丽, opened from its row. */
	static ThirdItemDetailActivity brand() throws Exception {
		final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The home tab's replies are let in before the user leaves it.
		Ui.until(() -> WatchServer.requests().containsAll(Arrays.asList(W + "t=47", W + "t=49")));
		// The condition waits on the wall clock until 500 ms past the moment t=47 and t=49 were
		// both seen, because a request being recorded does not mean its reply has been handled.
		final long settled = System.currentTimeMillis() + 500;
		Ui.until(() -> System.currentTimeMillis() > settled);
		// rb_smart_service selects tab 3; tv_shaixuan showing up marks its layout as in place.
		main.findViewById(R.id.rb_smart_service).performClick();
		Ui.until(() -> Ui.tab(main).findViewById(R.id.tv_shaixuan) != null);
		final ListView brands = (ListView) Ui.tab(main).findViewById(R.id.lv);
		// More than one child means the brand rows have arrived; the first row's rl_left cell is
		// the brand this method returns.
		Ui.until(() -> brands.getChildCount() > 1);
		tap(brands.getChildAt(0), R.id.rl_left);
		return Ui.next(main, ThirdItemDetailActivity.class);
	}

	/**
	 * A ListView's children are only its visible rows, so the child index is the position minus
	 * getFirstVisiblePosition. For example, position 5 with first visible 3 taps child 2. The
	 * position is also passed as the id.
	 */
	static void tapRow(ListView lv, int position) {
		lv.performItemClick(lv.getChildAt(position - lv.getFirstVisiblePosition()), position, position);
	}

	static void tap(View root, int id) {
		root.findViewById(id).performClick();
	}

	@Test
	public void tabsShowTheBrandAndSeriesLeadToModelsAndAWatch() throws Exception {
		final ThirdItemDetailActivity a = brand();
		Ui.until(() -> shows(a, "古典表系列") && shows(a, "复杂功能计时系列"));
		// The header shows the brand name and its watch count.
		assertTrue(shows(a, "百达翡丽") && shows(a, "11只手表"));

		// Row 0 is 古典表系列. Its screen requests page 1 with uid=price and un=desc.
		tapRow((ListView) a.findViewById(R.id.lv), 0);
		final ThirdXiLieDoubleActivity s = Ui.next(a, ThirdXiLieDoubleActivity.class);
		Ui.until(() -> shows(s, "百达翡丽古典表PA177") && shows(s, "￥728000") && shows(s, "古典表系列"));
		assertTrue(WatchServer.requests().contains(W + "t=39&fid=1&p=1&uid=price&un=desc"));
		final ListView models = (ListView) s.findViewById(R.id.f_artcle_xListView);
		// The second page brings the models to 6; the third load adds none and toasts 没有数据.
		Ui.loadMore(models);
		Ui.until(() -> Ui.rows(models) == 6);
		Ui.loadMore(models);
		Ui.until(() -> "没有数据".equals(ShadowToast.getTextOfLatestToast()));
		// findViewById on the decor view returns the first rl_left, the first model's left cell,
		// which opens the watch with fid 11.
		tap(s.getWindow().getDecorView(), R.id.rl_left);
		Intent watch = shadowOf(s).getNextStartedActivity();
		assertEquals(ThirdXiLieDoubleDetailActivity.class.getName(), watch.getComponent().getClassName());
		assertEquals("11", watch.getStringExtra("fid"));

		// Each of the other tabs is checked by text that only its own content holds: a model and
		// price, a store, and the brand's intro fields.
		a.findViewById(R.id.tv_quanbubiaokuan).performClick();
		Ui.until(() -> shows(Ui.top(a), "百达翡丽古典表PA107") && shows(Ui.top(a), "￥128000"));
		a.findViewById(R.id.tv_lingshoudian).performClick();
		Ui.until(() -> shows(Ui.top(a), "百达翡丽北京专卖店"));
		a.findViewById(R.id.tv_pinpaijieshao).performClick();
		Ui.until(() -> shows(Ui.top(a), "中文名称：百达翡丽") && shows(a, "英文名称：Patek Philippe"));
		assertTrue(shows(a, "创建时间：1839年") && shows(a, "发源地：瑞士日内瓦") && shows(a, "创始人：安东尼·百达"));
		WebView intro = (WebView) a.findViewById(R.id.f_watch_intro_content);
		// The intro body goes to the WebView through loadData, not loadDataWithBaseURL as the
		// articles do.
		assertTrue(shadowOf(intro).getLastLoadData().data.contains("创立于1839年"));
		a.findViewById(R.id.tv_xilie).performClick();
		// Going back to tv_xilie shows the series again without a wait, with view_1 visible.
		assertTrue(shows(Ui.top(a), "古典表系列") && a.findViewById(R.id.view_1).getVisibility() == View.VISIBLE);
	}

	@Test
	public void aBrandWithoutDataSaysSo() throws Exception {
		// fid 99 has no series. The toast is reset so the next wait needs a new toast from the
		// intro tab.
		final ThirdItemDetailActivity a = byHand("99", "无");
		Ui.until(() -> "没有数据".equals(ShadowToast.getTextOfLatestToast()));
		ShadowToast.reset();
		a.findViewById(R.id.tv_pinpaijieshao).performClick();
		Ui.until(() -> "没有数据".equals(ShadowToast.getTextOfLatestToast()));
		// With no intro data, f_dealer_content_all stays hidden.
		assertEquals(View.GONE, a.findViewById(R.id.f_dealer_content_all).getVisibility());
		a.findViewById(R.id.tv_lingshoudian).performClick();
		// The dealer tab has its own empty message, different from the other tabs'.
		Ui.until(() -> "没有检索到相关数据".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void failedTabsAndModelsShowRetryAndRetryReloads() throws Exception {
		// While requests fail, each tab shows its own failure: the series tab shows a load-failed
		// text, all models shows 重新加载, and the intro shows a different toast and the retry.
		final ThirdItemDetailActivity a = Ui.offline(() -> {
			ThirdItemDetailActivity b = byHand("1", "百达翡丽");
			Ui.until(() -> shows(Ui.top(b), "加载失败，请检查网络"));
			assertEquals("网络连接错误", ShadowToast.getTextOfLatestToast());
			b.findViewById(R.id.tv_quanbubiaokuan).performClick();
			Ui.until(() -> shows(Ui.top(b), "重新加载"));
			b.findViewById(R.id.tv_pinpaijieshao).performClick();
			Ui.until(() -> "网络不给力，请稍候重试".equals(ShadowToast.getTextOfLatestToast()) && shows(Ui.top(b), "重新加载"));
			return b;
		});
		// Each retry is tapped on the tab then shown, in the order intro, all models, series, and
		// each must bring back its own content.
		tap(Ui.top(a), R.id.f_recommend_agion);
		Ui.until(() -> shows(Ui.top(a), "中文名称：百达翡丽"));
		a.findViewById(R.id.tv_quanbubiaokuan).performClick();
		tap(Ui.top(a), R.id.f_recommend_agion);
		Ui.until(() -> shows(Ui.top(a), "百达翡丽古典表PA107"));
		a.findViewById(R.id.tv_xilie).performClick();
		tap(Ui.top(a), R.id.f_recommend_agion);
		Ui.until(() -> shows(Ui.top(a), "古典表系列") && !shows(Ui.top(a), "重新加载"));

		// A series opened while requests fail hides its model list and shows retry. After the
		// block, retry loads row 1's series, whose models include PA191.
		final ThirdXiLieDoubleActivity s = Ui.offline(() -> {
			tapRow((ListView) a.findViewById(R.id.lv), 1);
			ThirdXiLieDoubleActivity t = Ui.next(a, ThirdXiLieDoubleActivity.class);
			Ui.until(() -> shows(t, "重新加载") && t.findViewById(R.id.f_artcle_xListView).getVisibility() == View.GONE);
			return t;
		});
		tap(s.getWindow().getDecorView(), R.id.f_recommend_agion);
		Ui.until(() -> shows(s, "百达翡丽复杂功能计时PA191"));
	}
}
