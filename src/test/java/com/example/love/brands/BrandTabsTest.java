package com.example.love.brands;

import static com.example.love.Ui.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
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

/** J10: a brand's four tabs (series, all models, dealers, intro); a series' models; a model opens the watch. */
@RunWith(RobolectricTestRunner.class)
public class BrandTabsTest {

	static final String W = "/json/iphone/json_watch.php?";

	@Before
	public void setUp() {
		Ui.server();
	}

	/** The brand screen as a brand of the watch tab opens it. */
	static ThirdItemDetailActivity brand(String fid, String title) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), ThirdItemDetailActivity.class);
		return Robolectric.buildActivity(ThirdItemDetailActivity.class, i.putExtra("fid", fid).putExtra("title", title))
				.setup().get();
	}

	static void tapRow(ListView lv, int position) {
		lv.performItemClick(lv.getChildAt(position - lv.getFirstVisiblePosition()), position, position);
	}

	static int rows(ListView lv) {
		return lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
	}

	/** The view of the tab shown on top. */
	static View top(ThirdItemDetailActivity a) {
		FrameLayout tabs = (FrameLayout) a.findViewById(R.id.fl_xinwen);
		return tabs.getChildAt(tabs.getChildCount() - 1);
	}

	static void tap(View root, int id) {
		root.findViewById(id).performClick();
	}

	@Test
	public void tabsShowTheBrandAndSeriesLeadToModelsAndAWatch() throws Exception {
		final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The home tab's replies are let in before the user leaves it.
		Ui.until(() -> WatchServer.requests().containsAll(Arrays.asList(W + "t=47", W + "t=49")));
		final long settled = System.currentTimeMillis() + 500;
		Ui.until(() -> System.currentTimeMillis() > settled);
		main.findViewById(R.id.rb_smart_service).performClick();
		Ui.until(() -> main.findViewById(R.id.tv_shaixuan) != null);
		ViewGroup tabs = (ViewGroup) main.findViewById(R.id.layout_content);
		final ListView brands = (ListView) tabs.getChildAt(tabs.getChildCount() - 1).findViewById(R.id.lv);
		Ui.until(() -> brands.getChildCount() > 1);
		tap(brands.getChildAt(0), R.id.rl_left);
		final ThirdItemDetailActivity a = Ui.next(main, ThirdItemDetailActivity.class);
		Ui.until(() -> shows(a, "古典表系列") && shows(a, "复杂功能计时系列"));
		assertTrue(shows(a, "百达翡丽") && shows(a, "11只手表"));

		tapRow((ListView) a.findViewById(R.id.lv), 0);
		final ThirdXiLieDoubleActivity s = Ui.next(a, ThirdXiLieDoubleActivity.class);
		Ui.until(() -> shows(s, "百达翡丽古典表PA177") && shows(s, "￥728000") && shows(s, "古典表系列"));
		assertTrue(WatchServer.requests().contains(W + "t=39&fid=1&p=1&uid=price&un=desc"));
		final ListView models = (ListView) s.findViewById(R.id.f_artcle_xListView);
		tap(s.getWindow().getDecorView(), R.id.xlistview_footer_content);
		Ui.until(() -> rows(models) == 6);
		tap(s.getWindow().getDecorView(), R.id.xlistview_footer_content);
		Ui.until(() -> "没有数据".equals(ShadowToast.getTextOfLatestToast()));
		tap(s.getWindow().getDecorView(), R.id.rl_left);
		Intent watch = shadowOf(s).getNextStartedActivity();
		assertEquals(ThirdXiLieDoubleDetailActivity.class.getName(), watch.getComponent().getClassName());
		assertEquals("11", watch.getStringExtra("fid"));

		a.findViewById(R.id.tv_quanbubiaokuan).performClick();
		Ui.until(() -> shows(top(a), "百达翡丽古典表PA107") && shows(top(a), "￥128000"));
		a.findViewById(R.id.tv_lingshoudian).performClick();
		Ui.until(() -> shows(top(a), "百达翡丽北京专卖店"));
		a.findViewById(R.id.tv_pinpaijieshao).performClick();
		Ui.until(() -> shows(top(a), "中文名称：百达翡丽") && shows(a, "英文名称：Patek Philippe"));
		assertTrue(shows(a, "创建时间：1839年") && shows(a, "发源地：瑞士日内瓦") && shows(a, "创始人：安东尼·百达"));
		WebView intro = (WebView) a.findViewById(R.id.f_watch_intro_content);
		assertTrue(shadowOf(intro).getLastLoadData().data.contains("创立于1839年"));
		a.findViewById(R.id.tv_xilie).performClick();
		assertTrue(shows(top(a), "古典表系列") && a.findViewById(R.id.view_1).getVisibility() == View.VISIBLE);
	}

	@Test
	public void aBrandWithoutDataSaysSo() throws Exception {
		final ThirdItemDetailActivity a = brand("99", "无");
		Ui.until(() -> "没有数据".equals(ShadowToast.getTextOfLatestToast()));
		ShadowToast.reset();
		a.findViewById(R.id.tv_pinpaijieshao).performClick();
		Ui.until(() -> "没有数据".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(View.GONE, a.findViewById(R.id.f_dealer_content_all).getVisibility());
		a.findViewById(R.id.tv_lingshoudian).performClick();
		Ui.until(() -> "没有检索到相关数据".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void failedTabsAndModelsShowRetryAndRetryReloads() throws Exception {
		String port = System.getProperty("http.proxyPort");
		System.setProperty("http.proxyPort", "1");
		try {
			final ThirdItemDetailActivity a = brand("1", "百达翡丽");
			Ui.until(() -> shows(top(a), "加载失败，请检查网络"));
			assertEquals("网络连接错误", ShadowToast.getTextOfLatestToast());
			a.findViewById(R.id.tv_quanbubiaokuan).performClick();
			Ui.until(() -> shows(top(a), "重新加载"));
			a.findViewById(R.id.tv_pinpaijieshao).performClick();
			Ui.until(() -> "网络不给力，请稍候重试".equals(ShadowToast.getTextOfLatestToast()) && shows(top(a), "重新加载"));

			System.setProperty("http.proxyPort", port);
			tap(top(a), R.id.f_recommend_agion);
			Ui.until(() -> shows(top(a), "中文名称：百达翡丽"));
			a.findViewById(R.id.tv_quanbubiaokuan).performClick();
			tap(top(a), R.id.f_recommend_agion);
			Ui.until(() -> shows(top(a), "百达翡丽古典表PA107"));
			a.findViewById(R.id.tv_xilie).performClick();
			tap(top(a), R.id.f_recommend_agion);
			Ui.until(() -> shows(top(a), "古典表系列") && !shows(top(a), "重新加载"));

			System.setProperty("http.proxyPort", "1");
			tapRow((ListView) a.findViewById(R.id.lv), 1);
			final ThirdXiLieDoubleActivity s = Ui.next(a, ThirdXiLieDoubleActivity.class);
			Ui.until(() -> shows(s, "重新加载") && s.findViewById(R.id.f_artcle_xListView).getVisibility() == View.GONE);
			System.setProperty("http.proxyPort", port);
			tap(s.getWindow().getDecorView(), R.id.f_recommend_agion);
			Ui.until(() -> shows(s, "百达翡丽复杂功能计时PA191"));
		} finally {
			System.setProperty("http.proxyPort", port);
		}
	}
}
