package com.example.love.user;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.example.love.MainActivity;
import com.example.love.Ui;
import com.example.love.utils.SharedPreferencesUtils;
import com.example.lovewatch.R;

import java.sql.Connection;
import java.sql.DriverManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** What the user-centre tests share: tab 5, the stored login, a failed first load. */
final class User {

	/** MainActivity with tab 5 (the user centre) shown. */
	static MainActivity tab5() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.rb_setting).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return main;
	}

	/** watchfan (uid 1) is logged in, as the login screen leaves it. */
	static void loggedIn() {
		SharedPreferencesUtils.keepAccessUid(RuntimeEnvironment.getApplication(), "1", "watchfan", "123456");
	}

	/** Changes the stand-in server's data (test setup only). */
	static void sql(String sql) throws Exception {
		Connection c = DriverManager.getConnection("jdbc:h2:mem:watchforum");
		try {
			c.createStatement().executeUpdate(sql);
		} finally {
			c.close();
		}
	}

	/** Rows the list holds, without the XListView's header and footer. */
	static int rows(ListView list) {
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - 2;
	}

	/** Taps the list's load-more footer. */
	static void loadMore(ListView list) {
		list.findViewById(R.id.xlistview_footer_content).performClick();
	}

	/** While the server can't be reached, opens the screen and waits for the retry pair; then taps retry. */
	static <T extends Activity> T failThenRetry(Opener<T> open) throws Exception {
		String port = System.getProperty("http.proxyPort");
		System.setProperty("http.proxyPort", "1");
		final T screen;
		try {
			screen = open.open();
			Ui.until(() -> screen.findViewById(R.id.m_text_hint).getVisibility() == View.VISIBLE
					&& screen.findViewById(R.id.f_recommend_agion).getVisibility() == View.VISIBLE);
		} finally {
			System.setProperty("http.proxyPort", port);
		}
		screen.findViewById(R.id.f_recommend_agion).performClick();
		Ui.until(() -> screen.findViewById(R.id.f_recommend_agion).getVisibility() == View.GONE);
		return screen;
	}

	interface Opener<T> {
		T open() throws Exception;
	}
}
