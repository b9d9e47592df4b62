/*
 * Tests the account screens reached from tab 5 through User.tab5. These cover the login input
 * checks, a failed and then a successful login and what SharedPreferencesUtils keeps afterwards,
 * registering through a posted form followed by the new user's login, the profile screen refreshed
 * from the server along with its avatar, and logout. The asserts read toasts, stored preferences
 * and the request paths that WatchServer recorded.
 */
package com.example.love.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.widget.EditText;
import android.widget.ImageView;

import com.example.love.MainActivity;
import com.example.love.Ui;
import com.example.love.activity.UserInfoActivity;
import com.example.love.activity.UserLaoginActivity;
import com.example.love.activity.UserRegisterationActivity;
import com.example.love.bean.UserInfoBean;
import com.example.love.utils.SharedPreferencesUtils;
import com.example.lovewatch.R;
import com.example.standin.WatchServer;

import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Login, registration, profile and logout, from tab 5. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
	/**
	 * REGISTER is the address the registration WebView must load; the test also posts the sign-up
	 * form to it directly.
	 */
	private static final String REGISTER = "http://www.forum-site.example/member.php?mod=register.php";
	/**
	 * The application context, used to read back what the app stored.
	 */
	private final Context app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		Ui.server();
	}

	/**
	 * With no user stored, rl_fenxiang starts the login screen; the wait lasts until its login
	 * button can be found.
	 */
	private UserLaoginActivity loginScreen(MainActivity main) throws Exception {
		main.findViewById(R.id.rl_fenxiang).performClick();
		final UserLaoginActivity login = Ui.next(main, UserLaoginActivity.class);
		Ui.until(() -> login.findViewById(R.id.m_user_btn_login) != null);
		return login;
	}

	/**
	 * Fills in both fields and presses login, so each call is one login attempt.
	 */
	private void type(UserLaoginActivity login, String name, String password) {
		((EditText) login.findViewById(R.id.m_user_name)).setText(name);
		((EditText) login.findViewById(R.id.m_user_password)).setText(password);
		login.findViewById(R.id.m_user_btn_login).performClick();
	}

	@Test
	public void loginRefusesEmptyFieldsAndWrongPasswordThenStoresTheUser() throws Exception {
		final UserLaoginActivity login = loginScreen(User.tab5());
		// An empty account and then an empty password are each refused with their own toast.
		type(login, "", "123456");
		assertEquals("账号不能为空", ShadowToast.getTextOfLatestToast());
		type(login, "laobiao", "");
		assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
		type(login, "laobiao", "wrong1");
		// A wrong password shows a toast and stores no user id, which reads back as an empty
		// string.
		Ui.until(() -> "登录失败,密码或账号错误".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("", SharedPreferencesUtils.readUserid(app));
		// The + in tick+tock reaches the server URL-encoded as %2B.
		type(login, "laobiao", "tick+tock");
		Ui.until(login::isFinishing);
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
		assertTrue(WatchServer.requests().contains("/json/iphone/json.php?t=301&fid=laobiao&p=tick%2Btock"));
		// A second request, t=3, carries the returned uid 3 as its fid, and the profile it returns
		// is stored.
		assertTrue(WatchServer.requests().contains("/json/iphone/json.php?t=3&fid=3"));
		assertEquals("3", SharedPreferencesUtils.readUserid(app));
		assertEquals("1", SharedPreferencesUtils.readAdminid(app));
		// The password is not kept in the uid preferences file.
		assertFalse(app.getSharedPreferences(SharedPreferencesUtils.class.getName() + ".uid", 0).contains("password"));
		assertEquals("laobiao", SharedPreferencesUtils.readUserInfo(app).getUsername());
		assertEquals("980", SharedPreferencesUtils.readUserInfo(app).getExtcredits2());
	}

	/**
	 * Registration has its own page, and an account created there can then log in from the same
	 * login screen.
	 */
	@Test
	public void registerPageThenTheNewUserLogsIn() throws Exception {
		UserLaoginActivity login = loginScreen(User.tab5());
		login.findViewById(R.id.iv_register).performClick();
		UserRegisterationActivity register = Ui.next(login, UserRegisterationActivity.class);
		// The registration screen's static webView has loaded REGISTER.
		assertEquals(REGISTER, shadowOf(UserRegisterationActivity.webView).getLastLoadedUrl());
		// Robolectric's WebView runs no page: the page's form is sent as the browser would.
		HttpURLConnection form = (HttpURLConnection) new URL(REGISTER).openConnection();
		form.setDoOutput(true);
		form.getOutputStream().write("username=newfan&password=secret1&email=n%40example.com".getBytes("UTF-8"));
		// getResponseCode sends the form and waits for the answer, so the account exists before
		// the login below.
		form.getResponseCode();
		// Going back finishes only the register screen; the login screen stays open for the new
		// account.
		register.findViewById(R.id.iv_back).performClick();
		assertTrue(register.isFinishing());
		type(login, "newfan", "secret1");
		Ui.until(login::isFinishing);
		// The new account gets uid 4.
		assertEquals("4", SharedPreferencesUtils.readUserid(app));
		assertEquals("newfan", SharedPreferencesUtils.readUserInfo(app).getUsername());
	}

	@Test
	public void profileRefreshesFromTheServerWithAvatar() throws Exception {
		// User.loggedIn stores a user before tab 5 is built, so rl_fenxiang opens the profile
		// instead of the login screen.
		User.loggedIn();
		MainActivity main = User.tab5();
		main.findViewById(R.id.rl_fenxiang).performClick();
		final UserInfoActivity info = Ui.next(main, UserInfoActivity.class);
		Ui.until(() -> Ui.shows(info, "watchfan"));
		// These values pair with the ids below by index: 340 goes to the gold view and 18 to the
		// posts view.
		String[] shown = { "340", "56", "12", "420", "2", "18" };
		int[] ids = { R.id.m_user_info_gold, R.id.m_user_info_shequ, R.id.m_user_info_weiwang, R.id.m_user_info_jifen,
				R.id.m_user_info_digestposts, R.id.m_user_info_posts };
		for (int i = 0; i < ids.length; i++) {
			assertTrue(Ui.shows(info.findViewById(ids[i]), shown[i]));
		}
		// The refreshed extcredits2 of 340 is written into the stored profile too.
		assertEquals("340", SharedPreferencesUtils.readUserInfo(app).getExtcredits2());
		final ImageView face = (ImageView) info.findViewById(R.id.m_user_face);
		// The avatar loads asynchronously from avatar.php for uid 1 at middle size.
		Ui.until(() -> face.getDrawable() != null);
		assertTrue(WatchServer.requests().contains("/usercenter/avatar.php?uid=1&size=middle"));
	}

	@Test
	public void logoutThenProfileAsksToLogIn() throws Exception {
		User.loggedIn();
		// A stored profile with uid 1 gives logout a profile to clear as well.
		UserInfoBean profile = new UserInfoBean();
		profile.setUid("1");
		SharedPreferencesUtils.keepAccessU(app, profile);
		MainActivity main = User.tab5();
		// Logout empties both the stored user id and the stored profile's uid.
		main.findViewById(R.id.f_set_out).performClick();
		assertEquals("已退出登录", ShadowToast.getTextOfLatestToast());
		assertEquals("", SharedPreferencesUtils.readUserid(app));
		assertEquals("", SharedPreferencesUtils.readUserInfo(app).getUid());
		// loginScreen fails unless rl_fenxiang now starts the login screen.
		loginScreen(main);
		// Reached only by building it: the user centre sends a logged-out user to the login screen.
		UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
		// Built directly, the profile screen shows 未登录 and the default user_icon_b face
		// background.
		assertTrue(Ui.shows(info, "未登录"));
		assertEquals(R.drawable.user_icon_b,
				shadowOf(info.findViewById(R.id.m_user_face).getBackground()).getCreatedFromResId());
	}
}
