/*
 * Checks tab 2 of MainActivity, the full list SecondDoubleActivity it opens, and the article
 * screen SecondItemArticleActivity. The tests cover what they show, the request paths recorded,
 * the intents started and the records in UMSocialService.shares. tab2() builds MainActivity, lets
 * tab 1's first load end, and selects tab 2. article() and share() then open an article and pick a
 * platform from its share dialog. Failure cases run inside Ui.offline blocks. The share-failure
 * case sets UMSocialService.status to 500 and resets it to 200 in a finally block.
 */
package com.example.love.featured;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.love.MainActivity;
import com.example.love.Ui;
import com.example.love.activity.ImagePagerActivity;
import com.example.love.activity.SecondDoubleActivity;
import com.example.love.activity.SecondItemArticleActivity;
import com.example.lovewatch.R;
import com.example.standin.WatchServer;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Tab 2: the featured pager and full list, and the second article screen (load, images, links, share). */
@RunWith(RobolectricTestRunner.class)
public class FeaturedTest {
	/**
	 * Used both as the pager's first page and as the full list's first left cell.
	 */
	private static final String NEWEST = "二手名表购买须知"; // recommend 12, the newest

	@Before
	public void setUp() {
		Ui.server();
	}

	/** MainActivity with tab 2 chosen, once tab 1 has loaded (or shown its retry). */
	private MainActivity tab2() throws Exception {
		final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		final ListView home = (ListView) main.findViewById(R.id.lv);
		// lv at this point is tab 1's list. Either outcome of tab 1's first load ends the wait: an
		// adapter is set, or lv is hidden after a failed load, as in
		// failedRequestsShowRetryThatReloads.
		Ui.until(() -> home.getAdapter() != null || home.getVisibility() == View.GONE);
		// rb_news_center selects tab 2; its viewpager showing up marks the tab as built.
		main.findViewById(R.id.rb_news_center).performClick();
		Ui.until(() -> Ui.tab(main).findViewById(R.id.viewpager) != null);
		return main;
	}

	private SecondItemArticleActivity article(Activity from, final String title) throws Exception {
		final SecondItemArticleActivity a = Ui.next(from, SecondItemArticleActivity.class);
		Ui.until(() -> Ui.shows(a, title));
		return a;
	}

	/** Taps one of the share dialog's five platforms; returns the dialog. */
	private AlertDialog share(Activity a, int platform) throws Exception {
		a.findViewById(R.id.iv_share).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("分享到", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
		// The platform is a position in the dialog's grid: 0 gives WEIXIN and 4 gives SINA in the
		// tests below.
		shadowOf((GridView) dialog.findViewById(R.id.gv)).performItemClick(platform);
		Ui.until(() -> true);
		return dialog;
	}

	@Test
	public void pagerPageOpensArticleWithImagesLinksAndShare() throws Exception {
		final MainActivity main = tab2();
		Ui.until(() -> Ui.shows(main, NEWEST) && Ui.shows(main, "二手名表购买须知。") && Ui.shows(main, "Aug"));
		((ViewPager) main.findViewById(R.id.viewpager)).getChildAt(0).performClick();
		SecondItemArticleActivity a = article(main, NEWEST);
		assertTrue(Ui.shows(a, "表哥"));
		assertTrue(((TextView) a.findViewById(R.id.tv_time)).getText().toString().startsWith("2014-08"));
		WebView web = (WebView) a.findViewById(R.id.webview);
		String page = shadowOf(web).getLastLoadDataWithBaseURL().data;
		assertTrue(page.contains("http://img.example/r/12_1.jpg") && page.contains("美国售价$5000"));
		// The body comes from t=24 with fid=12, NEWEST's recommend id.
		assertTrue(WatchServer.requests().contains("/json/iphone/json_watch.php?t=24&fid=12"));

		((SecondItemArticleActivity.JavascriptInterface) shadowOf(web).getJavascriptInterface("imagelistner"))
				.openImage("http://img.example/r/12_1.jpg");
		// peekNextStartedActivity leaves the intent queued, so Ui.next can still take it;
		// image_urls holds just this article's one image.
		Intent images = shadowOf(a).peekNextStartedActivity();
		assertArrayEquals(new String[] { "http://img.example/r/12_1.jpg" }, images.getStringArrayExtra("image_urls"));
		Ui.next(a, ImagePagerActivity.class);
		// A link followed in the body must start ACTION_VIEW with that URL.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://www.watchforum.example/a.html");
		Intent link = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		assertEquals("http://www.watchforum.example/a.html", link.getDataString());

		// For SINA, the text joins the title and the article's show_12 page, and the image is
		// 12.jpg; a successful share closes the dialog.
		AlertDialog dialog = share(a, 4);
		UMSocialService.Share s = UMSocialService.shares.get(UMSocialService.shares.size() - 1);
		assertEquals(SHARE_MEDIA.SINA, s.platform);
		assertEquals(NEWEST + "http://www.watchforum.example/html/special/show_12.html", s.text);
		assertEquals("http://img.example/r/12.jpg", s.imageUrl);
		assertFalse(dialog.isShowing());
	}

	@Test
	public void listLoadsMoreAndOpensArticle() throws Exception {
		MainActivity main = tab2();
		Ui.until(() -> Ui.shows(main, NEWEST));
		// iv on tab 2 opens the full list.
		Ui.tab(main).findViewById(R.id.iv).performClick();
		final SecondDoubleActivity list = Ui.next(main, SecondDoubleActivity.class);
		final ListView lv = (ListView) list.findViewById(R.id.f_artcle_xListView);
		Ui.until(() -> lv.getAdapter().getCount() == 7 && list.findViewById(R.id.daily_gird_info_left) != null);
		// The left cell shows the title, a newline, then the month.
		assertTrue(((TextView) lv.findViewById(R.id.daily_gird_info_left)).getText().toString()
				.startsWith(NEWEST + "\nAug "));
		Ui.loadMore(lv);
		Ui.until(() -> WatchServer.requests().contains("/json/iphone/json_watch.php?t=23&p=2")
				&& lv.getAdapter().getCount() == 8); // header + 6 rows + footer
		Ui.loadMore(lv);
		Ui.until(() -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));

		lv.findViewById(R.id.fl_right).performClick(); // row 1 right: recommend 11
		SecondItemArticleActivity a = article(list, "夜光技术的发展");
		// For WEIXIN, the text is the title alone.
		share(a, 0);
		UMSocialService.Share s = UMSocialService.shares.get(UMSocialService.shares.size() - 1);
		assertEquals(SHARE_MEDIA.WEIXIN, s.platform);
		assertEquals("夜光技术的发展", s.text);
		assertEquals("http://img.example/r/11.jpg", s.imageUrl);
	}

	@Test
	public void failedRequestsShowRetryThatReloads() throws Exception {
		// Three screens are built while requests fail: tab 2, the full list, and an article with
		// fid 3. Each must show both retry and hint before the block returns their root views.
		final View[] screens = Ui.offline(() -> {
			MainActivity main = tab2();
			SecondDoubleActivity list = Robolectric.buildActivity(SecondDoubleActivity.class).setup().get();
			SecondItemArticleActivity a = Robolectric.buildActivity(SecondItemArticleActivity.class,
					new Intent().putExtra("fid", "3")).setup().get();
			View[] views = { Ui.tab(main), list.getWindow().getDecorView(), a.getWindow().getDecorView() };
			for (View x : views) {
				Ui.until(() -> x.findViewById(R.id.f_recommend_agion).getVisibility() == View.VISIBLE
						&& x.findViewById(R.id.m_text_hint).getVisibility() == View.VISIBLE);
			}
			return views;
		});
		// All three retries are tapped before any wait, so their reloads run side by side.
		for (View x : screens) {
			x.findViewById(R.id.f_recommend_agion).performClick();
		}
		// Each screen is then checked by its own content: the tab by NEWEST, the article by its
		// title, and the list by a left cell.
		Ui.until(() -> Ui.shows(screens[0], NEWEST) && Ui.shows(screens[2], "潜水表的选购要点")
				&& screens[1].findViewById(R.id.daily_gird_info_left) != null);
		assertEquals(View.GONE, screens[1].findViewById(R.id.m_text_hint).getVisibility());
		// The list's reload must have sent t=23 for page 1.
		assertTrue(WatchServer.requests().contains("/json/iphone/json_watch.php?t=23&p=1"));
	}

	@Test
	public void unknownArticleSaysNoDataAndFailedShareSaysSo() throws Exception {
		// fid 999 matches no article, so the screen toasts 没有数据.
		Robolectric.buildActivity(SecondItemArticleActivity.class, new Intent().putExtra("fid", "999")).setup();
		Ui.until(() -> "没有数据".equals(ShadowToast.getTextOfLatestToast()));

		MainActivity main = tab2();
		Ui.until(() -> Ui.shows(main, NEWEST));
		((ViewPager) main.findViewById(R.id.viewpager)).getChildAt(0).performClick();
		SecondItemArticleActivity a = article(main, NEWEST);
		// status is static, so the finally block resets it to keep later tests sharing normally.
		// With 500, the share fails: the toast carries the code in brackets and the dialog stays
		// open.
		UMSocialService.status = 500;
		try {
			AlertDialog dialog = share(a, 3);
			assertEquals("分享失败[500] ", ShadowToast.getTextOfLatestToast());
			assertTrue(dialog.isShowing());
		} finally {
			UMSocialService.status = 200;
		}
	}
}
