package com.example.love;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;
import android.widget.ProgressBar;

import com.example.lovewatch.R;
import com.example.standin.WatchServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J1: the splash shows the advert (or the default logo), fills its progress bar and opens MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Before
	public void setUp() {
		Ui.server();
	}

	@Test
	public void advertThenMainWithFiveTabs() throws Exception {
		final SplashSetUpActivity splash = Robolectric.buildActivity(SplashSetUpActivity.class).setup().get();
		Ui.until(() -> WatchServer.requests().contains("/json/iphone/json_watch.php?t=46"));
		Ui.until(() -> WatchServer.requests().contains("/ad/splash2.png"));
		Ui.until(() -> shadowOf(splash).peekNextStartedActivity() != null);
		assertEquals(100, ((ProgressBar) splash.findViewById(R.id.entryProgress)).getProgress());
		assertTrue(splash.isFinishing());
		MainActivity main = Ui.next(splash, MainActivity.class);
		assertEquals(5, ((android.view.ViewGroup) main.findViewById(R.id.main_radio)).getChildCount());
	}

	@Test
	public void failedRequestShowsDefaultLogoAndStillOpensMain() throws Exception {
		String port = System.getProperty("http.proxyPort");
		System.setProperty("http.proxyPort", "1");
		try {
			final SplashSetUpActivity splash = Robolectric.buildActivity(SplashSetUpActivity.class).setup().get();
			final ImageView advert = (ImageView) splash.findViewById(R.id.advertImg);
			Ui.until(() -> advert.getDrawable() != null);
			assertEquals(R.drawable.default_logo, shadowOf(advert.getDrawable()).getCreatedFromResId());
			Ui.until(() -> shadowOf(splash).peekNextStartedActivity() != null);
			Ui.next(splash, MainActivity.class);
		} finally {
			System.setProperty("http.proxyPort", port);
		}
	}
}
