package com.example.love;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.example.love.fragment.FirstFragment;
import com.example.lovewatch.R;
import com.example.standin.WatchServer;

import java.time.Duration;

import org.robolectric.Robolectric;

/** What the job tests share: the stand-in server, waiting for replies, following a started activity, lists. */
public final class Ui {

	public interface Check {
		boolean ok() throws Exception;
	}

	public interface Step<T> {
		T run() throws Exception;
	}

	/**
	 * Starts the stand-in server (once) with its data as shipped. Also frees tab 1's FirstFragment, a
	 * process-wide singleton, from an earlier test's MainActivity, so that a new one can show it.
	 */
	public static void server() {
		WatchServer.start();
		WatchServer.reset();
		FirstFragment first = FirstFragment.getFragment();
		if (first.getActivity() != null) {
			FragmentManager fm = first.getActivity().getSupportFragmentManager();
			fm.beginTransaction().remove(first).commitAllowingStateLoss();
			fm.executePendingTransactions();
		}
	}

	/** Runs the step while the server can't be reached (the proxy port set to 1); returns what it gives. */
	public static <T> T offline(Step<T> step) throws Exception {
		String port = System.getProperty("http.proxyPort");
		System.setProperty("http.proxyPort", "1");
		try {
			return step.run();
		} finally {
			System.setProperty("http.proxyPort", port);
		}
	}

	/** Runs the main looper (and its clock) until the check holds; fails after 15 s. */
	public static void until(Check check) throws Exception {
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			try {
				if (check.ok()) {
					return;
				}
			} catch (RuntimeException notYet) {
				// a view or list the check reads is not there yet
			}
			if (System.currentTimeMillis() > end) {
				fail("screen did not reach the expected state");
			}
			Thread.sleep(20);
		}
	}

	/** Sets up the activity that the given one started last, checking its class. */
	public static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("nothing was started", intent);
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** True when a shown TextView under the root has exactly this text. */
	public static boolean shows(View root, String text) {
		if (root.getVisibility() != View.VISIBLE) {
			return false;
		}
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
			return true;
		}
		if (root instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) root;
			for (int i = 0; i < group.getChildCount(); i++) {
				if (shows(group.getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}

	/** The view of the tab MainActivity shows now (the others stay added, hidden). */
	public static View tab(Activity main) {
		ViewGroup content = (ViewGroup) main.findViewById(R.id.layout_content);
		for (int i = 0; i < content.getChildCount(); i++) {
			if (content.getChildAt(i).getVisibility() == View.VISIBLE) {
				return content.getChildAt(i);
			}
		}
		return null;
	}

	public static boolean shows(Activity activity, String text) {
		return shows(activity.getWindow().getDecorView(), text);
	}

	/** The page on top of the activity's stacked pages (fl_xinwen), or its window when it has none. */
	public static View top(Activity a) {
		ViewGroup pages = (ViewGroup) a.findViewById(R.id.fl_xinwen);
		return pages == null ? a.getWindow().getDecorView() : pages.getChildAt(pages.getChildCount() - 1);
	}

	/** The article or thread list of the page on top. */
	public static ListView list(Activity a) {
		return (ListView) top(a).findViewById(R.id.xinwen_xListView);
	}

	/** Rows the list holds, without its header and footer views. */
	public static int rows(ListView list) {
		return list.getAdapter() == null ? 0
				: list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** Taps the list's load-more footer. */
	public static void loadMore(ListView list) {
		list.getAdapter().getView(list.getCount() - 1, null, list).findViewById(R.id.xlistview_footer_content)
				.performClick();
	}
}
