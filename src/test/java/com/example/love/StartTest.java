/*
 * Robolectric tests of the splash screen against the local WatchServer. The first checks that
 * startup requests the json_watch.php path and the splash image, fills the progress bar, finishes
 * and starts MainActivity. That MainActivity must have five tab buttons, and after it is recreated
 * with tab 2 chosen it must show only that tab. The second presses back while the bar is filling
 * and expects nothing to be started. The third runs with the server unreachable and expects the
 * default logo, with MainActivity still opened.
 */
package com.example.love;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.example.lovewatch.R;
import com.example.standin.WatchServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The splash shows the advert (or the default logo), fills its progress bar and opens MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Before
	public void setUp() {
		// Each test starts from the shipped server data, with tab 1's shared fragment freed from
		// earlier activities.
		Ui.server();
	}

	@Test
	public void advertThenMainWithFiveTabs() throws Exception {
		final SplashSetUpActivity splash = Robolectric.buildActivity(SplashSetUpActivity.class).setup().get();
		// Each wait runs the main looper until the server has logged the given request.
		Ui.until(() -> WatchServer.requests().contains("/json/iphone/json_watch.php?t=46"));
		Ui.until(() -> WatchServer.requests().contains("/ad/splash2.png"));
		Ui.until(() -> shadowOf(splash).peekNextStartedActivity() != null);
		// Once a next activity exists, the bar must read 100 and the splash must be finishing.
		assertEquals(100, ((ProgressBar) splash.findViewById(R.id.entryProgress)).getProgress());
		assertTrue(splash.isFinishing());
		Intent intent = shadowOf(splash).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
		// MainActivity is built from the same intent the splash sent.
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, intent).setup();
		assertEquals(5, ((ViewGroup) main.get().findViewById(R.id.main_radio)).getChildCount());
		// recreated (a rotation) with tab 2 chosen: one fragment a tab, only tab 2 shown
		main.get().findViewById(R.id.rb_news_center).performClick();
		// recreate goes through the same save and restore a rotation would.
		main.recreate();
		final ViewGroup tabs = (ViewGroup) main.get().findViewById(R.id.layout_content);
		// Restoring must leave two children in layout_content: tab 1 hidden, and tab 2 containing
		// its viewpager.
		Ui.until(() -> tabs.getChildCount() == 2 && tabs.getChildAt(0).getVisibility() == View.GONE
				&& tabs.getChildAt(1).findViewById(R.id.viewpager) != null);
	}

	@Test
	public void backDuringTheProgressOpensNothing() throws Exception {
		SplashSetUpActivity splash = Robolectric.buildActivity(SplashSetUpActivity.class).setup().get();
		final ProgressBar bar = (ProgressBar) splash.findViewById(R.id.entryProgress);
		// Back is pressed only after the progress has begun.
		Ui.until(() -> bar.getProgress() > 0);
		splash.onBackPressed();
		Ui.until(() -> bar.getProgress() == 100);
		// Even after back, the bar still reaches 100, but no activity may be started.
		assertNull(shadowOf(splash).peekNextStartedActivity());
	}

	@Test
	public void failedRequestShowsDefaultLogoAndStillOpensMain() throws Exception {
		// Inside this block the HTTP proxy port is set to 1, so the requests fail.
		Ui.offline(() -> {
			final SplashSetUpActivity splash = Robolectric.buildActivity(SplashSetUpActivity.class).setup().get();
			final ImageView advert = (ImageView) splash.findViewById(R.id.advertImg);
			Ui.until(() -> advert.getDrawable() != null);
			// The fallback image must be created from R.drawable.default_logo.
			assertEquals(R.drawable.default_logo, shadowOf(advert.getDrawable()).getCreatedFromResId());
			Ui.until(() -> shadowOf(splash).peekNextStartedActivity() != null);
			// Ui.next checks that the started activity is MainActivity and sets it up.
			return Ui.next(splash, MainActivity.class);
		});
	}
}
