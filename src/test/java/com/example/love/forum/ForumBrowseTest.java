/*
 * Drives the forum tab of MainActivity under Robolectric: the section list and its retry after a
 * failed load, the search guard and its results, a board's three list tabs, and board pages that
 * are shown again or removed while a request is still pending. The tests build on the board-11
 * steps in Forum, wait for each asynchronous load with Ui.until or Forum.settle, and then check
 * both the rows shown and the request paths that WatchServer.requests() recorded. Each opened
 * thread is checked through the URL its WebView last loaded.
 */
package com.example.love.forum;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.love.MainActivity;
import com.example.love.Ui;
import com.example.love.activity.ForthSearchActivity;
import com.example.love.activity.ForthZuiHouActivity;
import com.example.love.activity.ForumContentActivity;
import com.example.love.fragment.ForthJingHuaFragment;
import com.example.love.fragment.ForthZuiHouFragment;
import com.example.love.fragment.ForthZuiXinFragment;
import com.example.love.utils.Constant;
import com.example.lovewatch.R;
import com.example.standin.WatchServer;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Sections, search, a board's three lists. */
@RunWith(RobolectricTestRunner.class)
public class ForumBrowseTest {

	/**
	 * Ui.server() runs before each test, and later asserts read the request log through
	 * WatchServer.requests().
	 */
	@Before
	public void setUp() {
		Ui.server();
	}

	/**
	 * Reads the last URL handed to the thread's WebView from its Robolectric shadow; the tests
	 * compare it with Constant.URL_FORUM_INFO_CONTENT followed by the tid and fid query.
	 */
	private static String url(ForumContentActivity thread) {
		return shadowOf((WebView) thread.findViewById(R.id.pull_refresh_webview)).getLastLoadedUrl();
	}

	/**
	 * Opening the tab must request t=1 and show the group headings and a board count; tapping the
	 * first section then starts its board, with the moderators passed as a string array extra.
	 */
	@Test
	public void sectionsTwoARowByGroupOpenTheirBoard() throws Exception {
		MainActivity main = Forum.tab();
		assertTrue(WatchServer.requests().contains("/json/iphone/json.php?t=1"));
		assertTrue(Ui.shows(Ui.tab(main), "12个主题"));
		assertTrue(Ui.shows(Ui.tab(main), "顶级奢华品牌专区"));
		assertTrue(Ui.shows(Ui.tab(main), "经典奢华品牌"));
		// 12 boards in six groups, 站务公告 (110) hidden
		assertEquals(6, ((ListView) Ui.tab(main).findViewById(R.id.lv)).getAdapter().getCount());
		// Forum.board has already asserted that the started intent names ForthZuiHouActivity, so
		// the extras checked below come from the tapped section.
		ForthZuiHouActivity board = Forum.board(main).get();
		assertTrue(Ui.shows(board, "百达翡丽论坛"));
		assertArrayEquals(new String[] { "laobiao", "watchfan" }, board.getIntent().getStringArrayExtra("moderators"));
	}

	/**
	 * MainActivity is built and settled first, so that only the section request made inside
	 * Ui.offline fails.
	 */
	@Test
	public void failedSectionsShowRetryWhichReloads() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Forum.settle();
		// The tab is clicked and waited on inside Ui.offline, which ends once the retry view is
		// VISIBLE.
		Ui.offline(() -> {
			main.findViewById(R.id.rb_gov_affairs).performClick();
			Ui.until(() -> Ui.tab(main).findViewById(R.id.f_recommend_agion).getVisibility() == View.VISIBLE);
			return null;
		});
		// The hint view appears together with the retry view.
		assertEquals(View.VISIBLE, Ui.tab(main).findViewById(R.id.m_text_hint).getVisibility());
		// This retry click happens outside Ui.offline, so it succeeds: the first section name
		// appears and the retry view goes GONE.
		Ui.tab(main).findViewById(R.id.f_recommend_agion).performClick();
		Ui.until(() -> Ui.shows(Ui.tab(main), "百达翡丽"));
		assertEquals(View.GONE, Ui.tab(main).findViewById(R.id.f_recommend_agion).getVisibility());
	}

	/**
	 * Searching with an empty field only shows a toast. With text, ForthSearchActivity shows two
	 * results with one icon each, the next page (t=21, p=2) ends with the 没有数据 toast, and a tap
	 * opens a thread.
	 */
	@Test
	public void searchListsThreadsWithIconsMoreAndOpensOne() throws Exception {
		MainActivity main = Forum.tab();
		Ui.tab(main).findViewById(R.id.iv_search).performClick();
		assertEquals("请输入查询内容", ShadowToast.getTextOfLatestToast());
		((EditText) Ui.tab(main).findViewById(R.id.f_watch_et_seek)).setText("开箱");
		Ui.tab(main).findViewById(R.id.iv_search).performClick();
		ForthSearchActivity search = Ui.next(main, ForthSearchActivity.class);
		ListView list = Ui.list(search);
		Ui.until(() -> Ui.rows(list) == 2);
		// Forum.subjects cuts five characters per icon span from each title, so these are the bare
		// subjects.
		assertEquals(Arrays.asList("超霸登月表开箱", "百达翡丽表盒开箱"), Forum.subjects(list));
		assertEquals(Arrays.asList(R.drawable.jing), Forum.icons(list, 0));
		assertEquals(Arrays.asList(R.drawable.tu), Forum.icons(list, 1));
		// Forum.row builds row 1 from the wrapped adapter, skipping the header views, so that its
		// tv_1, tv_3 and tv_4 texts can be read.
		View row = Forum.row(list, 1);
		assertEquals("biaoyou", ((TextView) row.findViewById(R.id.tv_1)).getText().toString());
		assertEquals("180", ((TextView) row.findViewById(R.id.tv_3)).getText().toString());
		assertEquals("1", ((TextView) row.findViewById(R.id.tv_4)).getText().toString());
		Ui.loadMore(list);
		Ui.until(() -> "没有数据".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(WatchServer.requests().stream().anyMatch(r -> r.contains("t=21&") && r.endsWith("&p=2")));
		// Click positions run one ahead of Forum.row indexes: in the board test, position 1 opened
		// the thread in row 0. Position 2 here is therefore the second result.
		list.performItemClick(null, 2, 0);
		ForumContentActivity thread = Ui.next(search, ForumContentActivity.class);
		// The opened thread's URL carries the search term, not a board id, as its fid.
		assertEquals(Constant.URL_FORUM_INFO_CONTENT + "tid=10&fid=开箱", url(thread));
	}

	/**
	 * Covers the 最后回复 list (ten rows, then twelve after paging), switching to 最新 and 精华, coming
	 * back to 最后回复, opening a thread, and the login demand when writing a new thread.
	 */
	@Test
	public void boardTabsLoadMoreOpenAThreadAndAskLoginToWrite() throws Exception {
		ForthZuiHouActivity board = Forum.board(Forum.tab()).get();
		ListView last = Ui.list(board);
		assertEquals("古典表5196上手分享", Forum.subjects(last).get(0));
		// Row 0 carries two icon spans, listed in span-start order, so its title is 5 × 2 = 10
		// characters longer than its subject.
		assertEquals(Arrays.asList(R.drawable.ding, R.drawable.jing), Forum.icons(last, 0));
		// The next page adds two rows: 10 + 2 = 12.
		Ui.loadMore(last);
		Ui.until(() -> Ui.rows(last) == 12);
		assertEquals("百达翡丽保养经验", Forum.subjects(last).get(11));

		board.findViewById(R.id.tv_zuixin).performClick();
		Ui.until(() -> Ui.rows(Ui.list(board)) == 10);
		assertEquals("年度购表总结", Forum.subjects(Ui.list(board)).get(0));
		board.findViewById(R.id.tv_jinghua).performClick();
		Ui.until(() -> Ui.rows(Ui.list(board)) == 3);
		assertEquals(Arrays.asList("二手行情讨论", "复杂功能计时对比", "古典表5196上手分享"), Forum.subjects(Ui.list(board)));
		// back on 最后回复: that list is on top again, reloaded from page 1
		board.findViewById(R.id.tv_zuihou).performClick();
		// The identity check proves that the kept ListView object itself is back on screen, while
		// its rows fall from 12 to 10.
		Ui.until(() -> Ui.list(board) == last && Ui.rows(last) == 10);

		// Position 1 maps to row 0, the thread with tid 1 on board 11.
		last.performItemClick(null, 1, 0);
		ForumContentActivity thread = Ui.next(board, ForumContentActivity.class);
		assertTrue(Ui.shows(thread, "古典表5196上手分享"));
		assertEquals(Constant.URL_FORUM_INFO_CONTENT + "tid=1&fid=11", url(thread));
		// Forum.login was never called in this test, so writing a thread starts the login screen
		// instead.
		board.findViewById(R.id.iv_xietiezi).performClick();
		Forum.startedLogin(board);
	}

	/** The shared list pages (getFragment) shown in a second board start again from page 1. */
	@Test
	public void sharedBoardPagesStartOverWhenShownAgain() throws Exception {
		// The board is built directly from an intent carrying only the bid extra, bypassing the
		// section list.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ForthZuiHouActivity.class).putExtra("bid", "11");
		// Each getFragment() page object is added to two boards in turn, so the second showing
		// starts from whatever list state the first one left behind.
		for (Fragment page : new Fragment[] { ForthZuiHouFragment.getFragment(), ForthZuiXinFragment.getFragment(),
				ForthJingHuaFragment.getFragment() }) {
			int[] rows = new int[2];
			for (int shown = 0; shown < 2; shown++) {
				ActivityController<ForthZuiHouActivity> board = Robolectric.buildActivity(ForthZuiHouActivity.class, intent)
						.setup();
				FragmentManager fm = board.get().getSupportFragmentManager();
				// executePendingTransactions runs the add at once, so Forum.settle then waits for
				// the page's own request.
				fm.beginTransaction().add(R.id.fl_xinwen, page).commit();
				fm.executePendingTransactions();
				Forum.settle();
				rows[shown] = Ui.rows(Ui.list(board.get()));
				// The board is torn down completely before the same page is added to the next one.
				board.pause().stop().destroy();
			}
			// A non-empty first count that the second showing repeats means the page started over
			// from page 1 instead of keeping the rows it had added.
			assertTrue(rows[0] > 0);
			assertEquals(rows[0], rows[1]);
		}
	}

	/**
	 * The test passes if settling finishes without failure after the page is gone and the t=7, p=3
	 * request was made.
	 */
	@Test
	public void boardPageLeftBeforeItsReplyIgnoresIt() throws Exception {
		ForthZuiHouActivity board = Forum.board(Forum.tab()).get();
		ListView last = Ui.list(board);
		Ui.loadMore(last);
		Ui.until(() -> Ui.rows(last) == 12);
		// the next page (none left) is asked for, and the page is gone when the reply comes
		Ui.loadMore(last);
		FragmentManager fm = board.getSupportFragmentManager();
		// fl_xinwen holds the current list page; removing it and running the transaction at once
		// detaches the fragment before the reply is handled.
		fm.beginTransaction().remove(fm.findFragmentById(R.id.fl_xinwen)).commit();
		fm.executePendingTransactions();
		Forum.settle();
		assertTrue(WatchServer.requests().stream().anyMatch(r -> r.contains("t=7&") && r.endsWith("&p=3")));
	}
}
