/*
 * Follows a thread from board 11. Logged out, writing a reply or collecting the thread both start
 * the login screen. Logged in, the thread is collected and then uncollected, checked against the
 * star drawable, the server requests and the local CollectionBean table, and a reply is sent
 * through SendMessageActivity. A second test posts a new thread with a photo that comes from a
 * simulated camera result and PreviewActivity, then checks the board list after the board resumes.
 * Forum.login stores a user before any step that needs one.
 */
package com.example.love.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.example.love.Ui;
import com.example.love.activity.ForthZuiHouActivity;
import com.example.love.activity.ForumContentActivity;
import com.example.love.activity.PreviewActivity;
import com.example.love.activity.SendMessageActivity;
import com.example.love.bean.CollectionBean;
import com.example.lovewatch.R;
import com.example.standin.WatchServer;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.util.Arrays;
import java.util.Scanner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Reading a thread, collecting it and replying; posting a thread with a photo. */
@RunWith(RobolectricTestRunner.class)
public class ForumThreadTest {

	/**
	 * Ui.server() runs before each test; WatchServer.requests() later shows which paths were
	 * called.
	 */
	@Before
	public void setUp() {
		Ui.server();
	}

	/**
	 * Returns the resource id that the collect icon's drawable was made from, so it can be
	 * compared with shoucang_no or shoucang_yes.
	 */
	private static int star(Activity thread) {
		return shadowOf(((ImageView) thread.findViewById(R.id.iv_shoucang)).getDrawable()).getCreatedFromResId();
	}

	/**
	 * Looks up the locally saved collection row for tid 1 through DbUtils; null means there is
	 * none.
	 */
	private static CollectionBean localRow(Activity a) throws Exception {
		return DbUtils.create(a).findFirst(Selector.from(CollectionBean.class).where("tid", "=", "1"));
	}

	/**
	 * One board and its list are reused for both the logged-out and the logged-in visits, and each
	 * item click starts a new ForumContentActivity, which Ui.next returns.
	 */
	@Test
	public void threadAsksLoginThenCollectsAndReplies() throws Exception {
		ForthZuiHouActivity board = Forum.board(Forum.tab()).get();
		ListView list = Ui.list(board);
		list.performItemClick(null, 1, 0);
		ForumContentActivity thread = Ui.next(board, ForumContentActivity.class);
		// Both actions need a user, so each one starts UserLaoginActivity instead of acting.
		thread.findViewById(R.id.m_forum_content_write).performClick();
		Forum.startedLogin(thread);
		thread.findViewById(R.id.iv_shoucang).performClick();
		Forum.startedLogin(thread);

		// The stored login only affects screens started after it, so the thread is opened again
		// rather than reusing the first screen.
		Forum.login();
		list.performItemClick(null, 1, 0);
		thread = Ui.next(board, ForumContentActivity.class);
		// Settling first ensures that the star shown answers the t=19 state request.
		Forum.settle();
		assertTrue(WatchServer.requests().contains("/json/iphone/json.php?t=19&tid=1&fid=1"));
		assertEquals(R.drawable.shoucang_no, star(thread));
		// Collecting shows a toast and saves a local CollectionBean row.
		thread.findViewById(R.id.iv_shoucang).performClick();
		Ui.until(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
		assertNotNull(localRow(thread));
		// a new visit reads the state from the server
		list.performItemClick(null, 1, 0);
		final ForumContentActivity again = Ui.next(board, ForumContentActivity.class);
		// The new screen's star turns to shoucang_yes only once its state request is answered, so
		// the test waits for it.
		Ui.until(() -> star(again) == R.drawable.shoucang_yes);
		again.findViewById(R.id.iv_shoucang).performClick();
		Ui.until(() -> star(again) == R.drawable.shoucang_no);
		// Uncollecting sends t=102 with type 0 for id 1 and uid 1, and deletes the local row.
		assertTrue(WatchServer.requests().contains("/json/iphone/json.php?t=102&type=0&id=1&uid=1"));
		assertNull(localRow(again));

		again.findViewById(R.id.m_forum_content_write).performClick();
		SendMessageActivity reply = Ui.next(again, SendMessageActivity.class);
		assertTrue(Ui.shows(reply, "回帖"));
		// The reply form hides the title field.
		assertEquals(View.GONE, reply.findViewById(R.id.postTitle).getVisibility());
		((EditText) reply.findViewById(R.id.postContent)).setText("我也想入手一块");
		reply.findViewById(R.id.sendButton).performClick();
		Ui.until(() -> "回复成功".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(reply.isFinishing());
		// ForumContentActivity.mWebView is static, so after the reply the page of the thread left
		// open is reloaded exactly once.
		assertEquals(1, shadowOf(ForumContentActivity.mWebView).getReloadInvocations());
		String url = shadowOf(ForumContentActivity.mWebView).getLastLoadedUrl();
		// The last loaded URL is fetched directly, and the \A delimiter reads the whole body as
		// one token, so the new floor and its text can be found in it.
		String page = new Scanner(new URL(url).openStream(), "UTF-8").useDelimiter("\\A").next();
		assertTrue(page.contains("watchfan · 2楼") && page.contains("我也想入手一块"));
	}

	/** A photo from the camera, turned in the preview and attached. */
	private static void photo(SendMessageActivity send) throws Exception {
		// External storage is marked as mounted so that the activity can use the image_watch
		// folder there.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File photo = new File(Environment.getExternalStorageDirectory(), "image_watch/temp.jpg");
		// no folder yet, so the camera intent asks Robolectric's missing media scanner for nothing
		photo.getParentFile().delete();
		send.findViewById(R.id.m_camerA).performClick();
		// The camera never runs: the test takes the result request that the click started and
		// supplies the file itself.
		IntentForResult camera = shadowOf(send).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		// The folder is created only after the click, and a 40×20 JPEG at quality 90 is written
		// where the camera would put its image.
		photo.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(photo);
		Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		// RESULT_OK with no data hands control back, and the activity then starts the preview for
		// a result, which is taken next.
		shadowOf(send).callOnActivityResult(camera.requestCode, Activity.RESULT_OK, null);
		IntentForResult show = shadowOf(send).getNextStartedActivityForResult();
		// PreviewActivity is built from that intent, rotated once and confirmed, which finishes it
		// with a result intent.
		PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class, show.intent).setup().get();
		preview.findViewById(R.id.pic_ratate_ratate).performClick();
		preview.findViewById(R.id.pic_ratate_ok).performClick();
		assertTrue(preview.isFinishing());
		// That result is delivered with the preview's own request code, after which the cameraBm
		// thumbnail is visible.
		shadowOf(send).callOnActivityResult(show.requestCode, Activity.RESULT_OK, shadowOf(preview).getResultIntent());
		assertEquals(View.VISIBLE, send.findViewById(R.id.cameraBm).getVisibility());
	}

	/**
	 * Posting refuses an empty title, then refuses an empty body once the only photo is deleted,
	 * and finally succeeds with both a photo and text.
	 */
	@Test
	public void postThreadWithPhotoRefusingEmptyTitleAndContent() throws Exception {
		Forum.login();
		ActivityController<ForthZuiHouActivity> board = Forum.board(Forum.tab());
		board.get().findViewById(R.id.iv_xietiezi).performClick();
		SendMessageActivity send = Ui.next(board.get(), SendMessageActivity.class);
		assertTrue(Ui.shows(send, "发帖"));
		send.findViewById(R.id.sendButton).performClick();
		assertEquals("标题不能为空", ShadowToast.getTextOfLatestToast());
		((EditText) send.findViewById(R.id.postTitle)).setText("新表到手");
		// a photo deleted by long-press no longer counts as content
		photo(send);
		// A long press on the thumbnail deletes the attached photo.
		send.findViewById(R.id.cameraBm).performLongClick();
		assertEquals("图片已删除", ShadowToast.getTextOfLatestToast());
		send.findViewById(R.id.sendButton).performClick();
		assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());

		// The photo is attached again before any text is typed.
		photo(send);
		((EditText) send.findViewById(R.id.postContent)).setText("刚到的新表，分享一下。");
		send.findViewById(R.id.sendButton).performClick();
		Ui.until(() -> "发帖成功".equals(ShadowToast.getTextOfLatestToast()));
		// A successful post finishes the send screen.
		assertTrue(send.isFinishing());
		// back on the board its tab reloads: the new thread follows the sticky one, with its picture icon
		board.pause().resume();
		ListView list = Ui.list(board.get());
		// Row 0 stays the sticky thread; the new thread must appear as row 1 of a page that still
		// holds ten rows.
		Ui.until(() -> Ui.rows(list) == 10 && Forum.subjects(list).get(1).equals("新表到手"));
		// Its title carries a single picture icon span.
		assertEquals(Arrays.asList(R.drawable.tu), Forum.icons(list, 1));
	}
}
