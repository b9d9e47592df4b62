/*
 * Drives tab 1 of MainActivity under Robolectric and checks three things: what its screens show,
 * which activities and extras their taps start, and which request paths WatchServer has recorded.
 * Most tests open the home screen through home(), which keeps the activity in main and tab 1's
 * root view in home. The search and channel screens are then reached by tapping from there.
 * Articles opened from a home row, a search result, a channel row or the banner are checked
 * through article(), which passes a check for the given text to Ui.until. Request checks append a
 * query tail to W. Failure cases make their first load inside a Ui.offline block and tap the retry
 * view f_recommend_agion after it.
 */
package com.example.love.articles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.love.MainActivity;
import com.example.love.Ui;
import com.example.love.activity.FirstItemArticleActivity;
import com.example.love.activity.FirstSearchActivity;
import com.example.love.activity.FirstXinWenActivity;
import com.example.love.activity.ImagePagerActivity;
import com.example.love.fragment.FirstFragment;
import com.example.lovewatch.R;
import com.example.standin.WatchServer;
import com.umeng.socialize.controller.UMSocialService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Tab 1: the home page, search, the four channels and reading and sharing an article. */
@RunWith(RobolectricTestRunner.class)
public class ArticlesTest {
	/**
	 * Prefix shared by every request path this class checks; a check appends the t value and any
	 * further parameters, e.g. W + "29&fid=3" gives "/json/iphone/json_watch.php?t=29&fid=3".
	 */
	private static final String W = "/json/iphone/json_watch.php?t=";
	/**
	 * Set by home(); shadowOf(main) is where the tests read the intents that tab 1's taps start.
	 */
	private MainActivity main;
	/**
	 * Tab 1's root view, so each findViewById on it searches only tab 1's layout.
	 */
	private View home;

	/**
	 * Runs before each test, so Ui.server() has been called before any activity in a test is
	 * built.
	 */
	@Before
	public void setUp() {
		Ui.server();
	}

	/** Opens MainActivity on tab 1. */
	private void home(boolean waitForGrid) throws Exception {
		// setup() takes the activity through create, start and resume, so FirstFragment's view
		// exists when the next line reads it.
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		home = FirstFragment.getFragment().getView();
		// Only homeRetriesAfterFailure passes false; its first load runs inside Ui.offline and it
		// checks for the retry view instead of this title.
		if (waitForGrid) {
			// The other tests treat this title as the sign that the home list has its data.
			Ui.until(() -> Ui.shows(home, "百达翡丽推出全新古典表"));
		}
	}

	/**
	 * The title argument is any text expected on the article screen, not only its headline; the
	 * tests pass "报道" and "表哥" as well as full titles.
	 */
	private static FirstItemArticleActivity article(Activity from, final String title) throws Exception {
		final FirstItemArticleActivity a = Ui.next(from, FirstItemArticleActivity.class);
		Ui.until(() -> Ui.shows(a, title));
		return a;
	}

	@Test
	public void homeBannerTiersAndShortcuts() throws Exception {
		home(true);
		assertTrue(Ui.shows(home, "顶级奢华"));
		assertEquals(6, Ui.rows((ListView) home.findViewById(R.id.lv)));
		assertEquals(4, ((ViewGroup) home.findViewById(R.id.ll_dots)).getChildCount());
		// The banner ViewPager has no id of its own and is reached as the first child of
		// ll_top_view_pager.
		ViewPager roll = (ViewPager) ((ViewGroup) home.findViewById(R.id.ll_top_view_pager)).getChildAt(0);
		// Setting page 1 directly must update tv_title to that page's title without a swipe.
		roll.setCurrentItem(1);
		assertEquals("古典表5196上手分享", ((TextView) home.findViewById(R.id.tv_title)).getText().toString());
		// The banner's page 1 starts an activity with tid "1", the same tid that the grid row's
		// right cell, showing the same title, sends below.
		roll.performClick();
		// getNextStartedActivity removes the intent it returns, so each later check sees only the
		// intent from its own click.
		assertEquals("1", shadowOf(main).getNextStartedActivity().getStringExtra("tid"));
		View row = ((ListView) home.findViewById(R.id.lv)).getChildAt(2); // after the banner and the shortcuts
		row.findViewById(R.id.rl_right).performClick(); // 古典表5196上手分享
		assertEquals("1", shadowOf(main).getNextStartedActivity().getStringExtra("tid"));
		row.findViewById(R.id.rl_left).performClick(); // 百达翡丽推出全新古典表
		article(main, "报道");
		// Opening this row's article must have requested t=29 with fid=3.
		assertTrue(WatchServer.requests().contains(W + "29&fid=3"));
		// Order matters: the i-th shortcut must start FirstXinWenActivity with posFrom i, so
		// ll_zuixin gives 0 and ll_pingce gives 3.
		int[] shortcuts = { R.id.ll_zuixin, R.id.ll_xinwen, R.id.ll_baodao, R.id.ll_pingce };
		for (int i = 0; i < 4; i++) {
			home.findViewById(shortcuts[i]).performClick();
			Intent intent = shadowOf(main).getNextStartedActivity();
			assertEquals(FirstXinWenActivity.class.getName(), intent.getComponent().getClassName());
			assertEquals(i, intent.getIntExtra("posFrom", -1));
		}
	}

	@Test
	public void homeRetriesAfterFailure() throws Exception {
		// The block ends once the retry view is visible; it returns null because only its effects
		// are needed.
		Ui.offline(() -> {
			home(false);
			Ui.until(() -> home.findViewById(R.id.f_recommend_agion).getVisibility() == View.VISIBLE);
			return null;
		});
		// After the failure the hint is visible, lv is hidden and the latest toast is the network
		// error.
		assertEquals(View.VISIBLE, home.findViewById(R.id.m_text_hint).getVisibility());
		assertEquals(View.GONE, home.findViewById(R.id.lv).getVisibility());
		assertEquals("网络连接错误", ShadowToast.getTextOfLatestToast());
		// The retry tap must load the list again and hide the hint.
		home.findViewById(R.id.f_recommend_agion).performClick();
		Ui.until(() -> Ui.shows(home, "百达翡丽推出全新古典表"));
		assertEquals(View.GONE, home.findViewById(R.id.m_text_hint).getVisibility());
	}

	@Test
	public void searchPagesToTheEndAndOpensArticle() throws Exception {
		home(true);
		EditText box = (EditText) home.findViewById(R.id.f_watch_et_seek);
		// A query of two spaces counts as empty: a toast appears and no activity starts.
		box.setText("  ");
		home.findViewById(R.id.iv_search).performClick();
		assertEquals("搜索不能为空", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(main).getNextStartedActivity());
		// The spaces around the query are dropped before it is sent: the page-2 request below
		// carries fid=%E8%A1%A8, the URL-encoded UTF-8 of 表 alone. The box is also cleared once
		// the search starts.
		box.setText(" 表 ");
		home.findViewById(R.id.iv_search).performClick();
		assertEquals("", box.getText().toString());
		final FirstSearchActivity search = Ui.next(main, FirstSearchActivity.class);
		final ListView lv = (ListView) search.findViewById(R.id.xinwen_xListView);
		Ui.until(() -> Ui.shows(search, "浪琴康卡斯潜水表上手评测"));
		// The first page gives 10 rows, one load-more adds 1 to make 11, and a further load-more
		// adds none and shows a toast instead.
		assertEquals(10, Ui.rows(lv));
		Ui.loadMore(lv);
		Ui.until(() -> Ui.rows(lv) == 11);
		assertTrue(WatchServer.requests().contains(W + "51&fid=%E8%A1%A8&p=2"));
		Ui.loadMore(lv);
		Ui.until(() -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(11, Ui.rows(lv));
		lv.performItemClick(lv.getChildAt(1), 1, 0);
		article(search, "浪琴康卡斯潜水表上手评测");

		// The home fragment's box is reused; a query with no match still opens
		// FirstSearchActivity, which then shows its no-content toast.
		box.setText("没有这种表款");
		home.findViewById(R.id.iv_search).performClick();
		Ui.next(main, FirstSearchActivity.class);
		Ui.until(() -> "搜索内容数据不存在".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void channelsListTheirCategoriesAndPage() throws Exception {
		home(true);
		home.findViewById(R.id.ll_baodao).performClick();
		final FirstXinWenActivity ch = Ui.next(main, FirstXinWenActivity.class);
		Ui.until(() -> Ui.shows(ch, "北京旗舰店开业报道"));
		// The active category's text is coloured #00A0E9; tv_baodao is checked because ll_baodao
		// opened this channel.
		assertEquals(Color.parseColor("#00A0E9"), ((TextView) ch.findViewById(R.id.tv_baodao)).getCurrentTextColor());
		assertEquals(5, Ui.rows(Ui.list(ch)));
		// Switching to tv_xinwen loads that category; one load-more brings it to 12 rows.
		ch.findViewById(R.id.tv_xinwen).performClick();
		Ui.until(() -> Ui.shows(ch, "国内腕表市场年度回顾"));
		Ui.loadMore(Ui.list(ch));
		Ui.until(() -> Ui.rows(Ui.list(ch)) == 12);
		ch.findViewById(R.id.tv_zuixin).performClick();
		// tv_zuixin requests uid=0 page 1 and shows 10 rows.
		Ui.until(() -> WatchServer.requests().contains(W + "26&uid=0&p=1") && Ui.rows(Ui.list(ch)) == 10);
		ch.findViewById(R.id.tv_xinwen).performClick(); // back to a tab shown before
		// There is no wait here: the 12 rows, extra page included, show at once, so each category
		// keeps the rows it loaded.
		assertEquals(12, Ui.rows(Ui.list(ch)));
		ch.findViewById(R.id.tv_pingce).performClick();
		// tv_pingce uses uid=26. Its page 1 gives 5 rows, and page 2 is requested but adds none.
		Ui.until(() -> WatchServer.requests().contains(W + "26&uid=26&p=1") && Ui.rows(Ui.list(ch)) == 5);
		Ui.loadMore(Ui.list(ch));
		Ui.until(() -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(WatchServer.requests().contains(W + "26&uid=26&p=2"));
		ListView lv = Ui.list(ch);
		lv.performItemClick(lv.getChildAt(1), 1, 0);
		// The article started from the pingce list carries ttitle 技术评测 in its intent.
		assertEquals("技术评测", article(ch, "积家大师系列超薄评测").getIntent().getStringExtra("ttitle"));
	}

	@Test
	public void channelRetriesWithItsOwnCategory() throws Exception {
		home(true);
		// The channel is opened from ll_pingce inside the block and returned, so the retry can be
		// tapped after the block.
		final FirstXinWenActivity ch = Ui.offline(() -> {
			home.findViewById(R.id.ll_pingce).performClick();
			FirstXinWenActivity c = Ui.next(main, FirstXinWenActivity.class);
			Ui.until(() -> c.findViewById(R.id.f_recommend_agion).getVisibility() == View.VISIBLE);
			return c;
		});
		assertEquals(View.GONE, Ui.list(ch).getVisibility());
		ch.findViewById(R.id.f_recommend_agion).performClick();
		// The retry must reload pingce, the category the screen was opened with.
		Ui.until(() -> Ui.shows(ch, "积家大师系列超薄评测"));
		// The first load never reached the server, so this request is the retry's.
		assertTrue(WatchServer.requests().contains(W + "26&uid=26&p=1"));
	}

	@Test
	public void screensLeftBeforeTheirRepliesCloseQuietly() throws Exception {
		synchronized (WatchServer.class) { // the server answers no request until the screens are gone
			// MainActivity and the four channel screens (posFrom 0 to 3) are each set up and
			// destroyed while their requests still have no reply.
			Robolectric.buildActivity(MainActivity.class).setup().destroy();
			for (int i = 0; i < 4; i++) {
				Robolectric.buildActivity(FirstXinWenActivity.class, new Intent().putExtra("posFrom", i)).setup().destroy();
			}
		}
		// The replies reach the destroyed screens only after the lock is released, so the test
		// runs on until no thread is named HttpUtils. It passes when those late replies raise
		// nothing.
		Ui.until(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> "HttpUtils".equals(t.getName())));
		Ui.until(() -> true); // the last replies' callbacks
		// The pingce channel (posFrom 3) must still have sent its page-1 request before it was
		// destroyed.
		assertTrue(WatchServer.requests().contains(W + "26&uid=26&p=1"));
	}

	@Test
	public void articleShowsBodyImagesLinksAndShares() throws Exception {
		home(true);
		ViewPager roll = (ViewPager) ((ViewGroup) home.findViewById(R.id.ll_top_view_pager)).getChildAt(0);
		// Banner page 0 opens the article checked here, unlike page 1 above, which was only
		// checked for its intent.
		roll.setCurrentItem(0);
		roll.performClick();
		FirstItemArticleActivity a = article(main, "表哥");
		assertTrue(Ui.shows(a, "巴塞尔表展新品抢先看") && Ui.shows(a, "阅读 138"));
		WebView web = (WebView) a.findViewById(R.id.webview);
		// The body reaches the WebView through loadDataWithBaseURL, so that call's data is what
		// holds the image URL and the text.
		String page = shadowOf(web).getLastLoadDataWithBaseURL().data;
		assertTrue(page.contains("http://img.example/a/1_2.png") && page.contains("美国售价$5000"));

		((FirstItemArticleActivity.JavascriptInterface) shadowOf(web).getJavascriptInterface("imagelistner"))
				.openImage("http://img.example/a/1_2.png");
		// 1_2.png is the second of the article's two images, so the pager must open at index 1 and
		// show 2/2.
		ImagePagerActivity pager = Ui.next(a, ImagePagerActivity.class);
		assertEquals(1, ((ViewPager) pager.findViewById(R.id.pager)).getCurrentItem());
		assertTrue(Ui.shows(pager, "2/2"));

		String link = "http://www.watchforum.example/html/news/show_21_2.html";
		// A link followed in the body must start an ACTION_VIEW intent carrying that URL.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link);
		Intent view = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(link, view.getDataString());

		// Each of the share grid's five platforms is tried in turn. Each must close the dialog and
		// record a share whose target is show_21_1 and whose image is 1.jpg, even though the link
		// tapped above was show_21_2.
		for (int i = 0; i < 5; i++) {
			a.findViewById(R.id.iv_share).performClick();
			final AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("分享到", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
			shadowOf((GridView) dialog.findViewById(R.id.gv)).performItemClick(i);
			Ui.until(() -> !dialog.isShowing());
			// The last entry of shares is the one this pass just made.
			UMSocialService.Share s = UMSocialService.shares.get(UMSocialService.shares.size() - 1);
			// Title and text are checked together, so either field may hold the article title.
			assertTrue((s.title + s.text).contains("巴塞尔表展新品抢先看"));
			assertEquals("http://www.watchforum.example/html/news/show_21_1.html", s.targetUrl);
			assertEquals("http://img.example/a/1.jpg", s.imageUrl);
		}
	}
}
