/*
 * Tests the lists reached from tab 5 for a logged-in user: collected threads, the user's threads
 * and replies in two tabs, and private letters, each opened through User.failThenRetry. Also
 * covered are a replies tab left before its first page arrives and the login demand when no user
 * is stored. The lists page through Ui.loadMore, row taps must start ForumContentActivity with the
 * row's title and tid extras, and each request is matched as F followed by its t value and query.
 */
package com.example.love.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;

import com.example.love.MainActivity;
import com.example.love.Ui;
import com.example.love.activity.ForumContentActivity;
import com.example.love.activity.MyLetterActivity;
import com.example.love.activity.MyLetterInfoActivity;
import com.example.love.activity.UserCollectActivity;
import com.example.love.activity.UserPostsActivity;
import com.example.love.bean.CollectionBean;
import com.example.lovewatch.R;
import com.example.standin.WatchServer;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Collects, my threads and replies, letters, from tab 5. */
@RunWith(RobolectricTestRunner.class)
public class ListsTest {
	/**
	 * The shared path prefix; each check appends the t value and query, as in F + "4&fid=1&p=2".
	 */
	private static final String F = "/json/iphone/json.php?t=";

	@Before
	public void setUp() {
		Ui.server();
	}

	/**
	 * Takes the next started intent and requires ForumContentActivity with exactly the given title
	 * and tid extras.
	 */
	private static void opensThread(android.app.Activity from, String title, String tid) {
		Intent thread = Shadows.shadowOf(from).getNextStartedActivity();
		assertEquals(ForumContentActivity.class.getName(), thread.getComponent().getClassName());
		assertEquals(title, thread.getStringExtra("title"));
		assertEquals(tid, thread.getStringExtra("tid"));
	}

	@Test
	public void collectsListOpenLoadMoreAndRemove() throws Exception {
		User.loggedIn();
		final MainActivity main = User.tab5();
		// The collect screen is opened through User.failThenRetry, which returns the activity that
		// the block yields.
		final UserCollectActivity collect = User.failThenRetry(() -> {
			main.findViewById(R.id.rl_shoucang).performClick();
			return Ui.next(main, UserCollectActivity.class);
		});
		final ListView list = (ListView) collect.findViewById(R.id.m_user_collect_listView);
		// Three rows with 潜航者水鬼入手 shown means the first page has arrived.
		Ui.until(() -> Ui.rows(list) == 3 && Ui.shows(collect, "潜航者水鬼入手"));
		// Position 1 opens 潜航者水鬼入手, tid 19.
		list.performItemClick(null, 1, 0);
		opensThread(collect, "潜航者水鬼入手", "19");
		// Page 2 (t=4, p=2) brings nothing new and ends with the 没有更多了 toast.
		Ui.loadMore(list);
		Ui.until(() -> "没有更多了".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(WatchServer.requests().contains(F + "4&fid=1&p=2"));

		// A local CollectionBean with tid 19 is saved first, so the removal can be seen to delete
		// the local copy as well.
		DbUtils db = DbUtils.create(collect);
		CollectionBean local = new CollectionBean();
		local.tid = "19";
		db.save(local);
		// The long-click listener is called directly to open the delete dialog for that row.
		list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 0);
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Choosing delete closes the dialog and sends t=101 with fid 3.
		dialog.findViewById(R.id.i_deleter_layout).performClick();
		assertFalse(dialog.isShowing());
		Ui.until(() -> "删除收藏成功".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(WatchServer.requests().contains(F + "101&fid=3"));
		// Removing the row leaves two of the three.
		assertEquals(2, Ui.rows(list));
		assertFalse(Ui.shows(collect, "潜航者水鬼入手"));
		assertNull(db.findFirst(Selector.from(CollectionBean.class).where("tid", "=", "19")));
	}

	@Test
	public void myThreadsAndRepliesTabs() throws Exception {
		User.loggedIn();
		final MainActivity main = User.tab5();
		final UserPostsActivity posts = User.failThenRetry(() -> {
			main.findViewById(R.id.rl_tiezi).performClick();
			return Ui.next(main, UserPostsActivity.class);
		});
		// The first tab lists the user's threads with their reply counts, such as 0 回复.
		Ui.until(() -> Ui.shows(posts, "腕表拍摄技巧") && Ui.shows(posts, "0 回复"));
		ListView list = (ListView) posts.findViewById(R.id.f_user_posts_listView);
		// The first page holds nine rows.
		assertEquals(9, Ui.rows(list));
		list.performItemClick(null, 1, 0);
		opensThread(posts, "腕表拍摄技巧", "27");
		// Asking for page 2 is checked only through its request (t=5, p=2).
		Ui.loadMore(list);
		Ui.until(() -> WatchServer.requests().contains(F + "5&fid=1&p=2"));

		// The replies tab loads its own page 1 (t=6, p=1), and the list view is looked up again
		// afterwards.
		posts.findViewById(R.id.m_user_posts_huifu).performClick();
		Ui.until(() -> Ui.shows(posts, "手表与旅行") && Ui.shows(posts, "1 回复"));
		assertTrue(WatchServer.requests().contains(F + "6&fid=1&p=1"));
		list = (ListView) posts.findViewById(R.id.f_user_posts_listView);
		list.performItemClick(null, 1, 0);
		opensThread(posts, "手表与旅行", "26");

		// Back on the first tab the kept list shows at once, and paging goes on from where it was.
		posts.findViewById(R.id.m_user_posts_my).performClick();
		Ui.until(() -> Ui.shows(posts, "腕表拍摄技巧"));
		Ui.loadMore((ListView) posts.findViewById(R.id.f_user_posts_listView));
		Ui.until(() -> WatchServer.requests().contains(F + "5&fid=1&p=3"));
		// The first tab's page 1 was requested exactly once in all, so returning to the tab reused
		// the kept list instead of reloading it.
		assertEquals(1, WatchServer.requests().stream().filter(r -> r.equals(F + "5&fid=1&p=1")).count());
	}

	@Test
	public void repliesLeftBeforeTheRepliesArrive() throws Exception {
		User.loggedIn();
		// The screen is built directly, without MainActivity, after a user has been stored.
		ActivityController<UserPostsActivity> posts = Robolectric.buildActivity(UserPostsActivity.class).setup();
		posts.get().findViewById(R.id.m_user_posts_huifu).performClick();
		// Running the pending transaction at once starts the replies tab's page-1 request right
		// away.
		posts.get().getSupportFragmentManager().executePendingTransactions();
		// back before the replies tab's first page arrives: the late reply finds no screen and is dropped
		posts.get().findViewById(R.id.m_user_posts_back).performClick();
		// The activity is fully torn down while that request may still be under way.
		posts.pause().stop().destroy();
		// The wait lasts until the request has been seen and at least one second has passed,
		// leaving time for the late reply to be handled with no screen left.
		final long end = System.currentTimeMillis() + 1000;
		Ui.until(() -> WatchServer.requests().contains(F + "6&fid=1&p=1") && System.currentTimeMillis() > end);
	}

	@Test
	public void lettersPageOnAndOpen() throws Exception {
		User.loggedIn();
		// Ten extra rows go into pm with ids 100 to 109 and times 1400000000 to 1400000009.
		for (int i = 0; i < 10; i++) {
			User.sql("INSERT INTO pm VALUES (" + (100 + i) + ", 1, 2, '旧信" + i + "', '内容" + i + "', " + (1400000000 + i) + ")");
		}
		final MainActivity main = User.tab5();
		final MyLetterActivity letters = User.failThenRetry(() -> {
			main.findViewById(R.id.rl_sixin).performClick();
			return Ui.next(main, MyLetterActivity.class);
		});
		final ListView list = (ListView) letters.findViewById(R.id.m_letter_xListView);
		Ui.until(() -> Ui.rows(list) == 10);
		Ui.loadMore(list);
		// Page 2 (t=201, p=2) adds three rows: 10 + 3 = 13.
		Ui.until(() -> Ui.rows(list) == 13);
		assertTrue(WatchServer.requests().contains(F + "201&fid=1&p=2"));
		// A third page adds nothing: the 没有更多了 toast appears and the count stays at 13.
		Ui.loadMore(list);
		Ui.until(() -> "没有更多了".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(13, Ui.rows(list));
		// Position 1 opens MyLetterInfoActivity, which shows that letter's title, sender and text.
		list.performItemClick(null, 1, 0);
		MyLetterInfoActivity letter = Ui.next(letters, MyLetterInfoActivity.class);
		assertTrue(Ui.shows(letter, "精华帖通知"));
		assertTrue(Ui.shows(letter, "laobiao"));
		assertTrue(Ui.shows(letter, "你的帖子已被设为精华，积分已增加。"));
	}

	@Test
	public void collectsAndPostsNeedLogin() throws Exception {
		// User.loggedIn is not called here, so no user is stored.
		MainActivity main = User.tab5();
		main.findViewById(R.id.rl_shoucang).performClick();
		// Ui.next only takes the started screen, and its 未登录 toast is read right after.
		Ui.next(main, UserCollectActivity.class);
		assertEquals("未登录", ShadowToast.getTextOfLatestToast());
		// The toast shadow is reset so that only a fresh 未登录 toast from the posts screen can pass
		// the wait below.
		ShadowToast.reset();
		main.findViewById(R.id.rl_tiezi).performClick();
		Ui.next(main, UserPostsActivity.class);
		Ui.until(() -> "未登录".equals(ShadowToast.getTextOfLatestToast()));
		// Neither list request, t=4 or t=5, was sent without a user.
		assertFalse(WatchServer.requests().stream().anyMatch(r -> r.startsWith(F + "4") || r.startsWith(F + "5")));
	}
}
