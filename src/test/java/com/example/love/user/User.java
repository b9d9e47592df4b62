package com.example.love.user;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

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

	/** While the server can't be reached, opens the screen and waits for the retry pair; then taps retry. */
	static <T extends Activity> T failThenRetry(Ui.Step<T> open) throws Exception {
		final T screen = Ui.offline(() -> {
			T s = open.run();
			Ui.until(() -> s.findViewById(R.id.m_text_hint).getVisibility() == View.VISIBLE
					&& s.findViewById(R.id.f_recommend_agion).getVisibility() == View.VISIBLE);
			return s;
		});
		screen.findViewById(R.id.f_recommend_agion).performClick();
		Ui.until(() -> screen.findViewById(R.id.f_recommend_agion).getVisibility() == View.GONE);
		return screen;
	}
}
