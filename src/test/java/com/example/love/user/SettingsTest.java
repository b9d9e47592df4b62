/*
 * Robolectric tests of the system settings screen reached from tab 5 of MainActivity, run against
 * the server that setUp starts through Ui.server(). settings() builds a new MainActivity for each
 * call, so a second call shows only what was read back from storage. The first test changes the
 * Wi-Fi option on SystemWifiActivity and flips three switches, checking both the icons and the
 * SharedPreferencesUtils values. The second test runs the version check three ways: the server
 * reports the latest version, the server cannot be reached, and the server offers a newer version
 * through the update dialog.
 */
package com.example.love.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.example.love.MainActivity;
import com.example.love.Ui;
import com.example.love.activity.SystemSettingActivity;
import com.example.love.activity.SystemWifiActivity;
import com.example.love.utils.SharedPreferencesUtils;
import com.example.lovewatch.R;
import com.example.standin.WatchServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Settings (Wi-Fi option, three switches) and the version check, from tab 5. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	private final Context app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		Ui.server();
	}

	private static SystemSettingActivity settings() throws Exception {
		MainActivity main = User.tab5();
		// The rl_shezhi row of tab 5 opens the settings screen, and Ui.next returns the activity
		// that this click started.
		main.findViewById(R.id.rl_shezhi).performClick();
		return Ui.next(main, SystemSettingActivity.class);
	}

	private static int icon(SystemSettingActivity s, int id) {
		// Robolectric's shadow gives the resource id the background drawable was created from, so
		// the switch state can be compared as R.drawable ids.
		return shadowOf(s.findViewById(id).getBackground()).getCreatedFromResId();
	}

	@Test
	public void wifiOptionAndSwitches() throws Exception {
		SystemSettingActivity s = settings();
		assertTrue(Ui.shows(s.findViewById(R.id.m_setting_wifi_content), "WI-FI可用时"));
		s.findViewById(R.id.m_set_wifi).performClick();
		SystemWifiActivity wifi = Ui.next(s, SystemWifiActivity.class);
		// Choosing m_system_no must finish the Wi-Fi screen, and the settings row must show "从不"
		// without reopening, because the value is also stored.
		wifi.findViewById(R.id.m_system_no).performClick();
		assertTrue(wifi.isFinishing());
		assertTrue(Ui.shows(s.findViewById(R.id.m_setting_wifi_content), "从不"));
		assertEquals("从不", SharedPreferencesUtils.readWifi(app));

		int[] rows = { R.id.m_set_letter_layout, R.id.m_setting_clear_img, R.id.m_setting_tongzhi };
		int[] icons = { R.id.m_setting_imageView2, R.id.m_setting_imageView3, R.id.m_setting_imageView4 };
		// Each row starts with img_check and one tap turns it to img_check_hui; after the loop all
		// three stored flags are true, so the grey icon goes with true here.
		for (int i = 0; i < 3; i++) {
			assertEquals(R.drawable.img_check, icon(s, icons[i]));
			s.findViewById(rows[i]).performClick();
			assertEquals(R.drawable.img_check_hui, icon(s, icons[i]));
		}
		assertTrue(SharedPreferencesUtils.readList(app) && SharedPreferencesUtils.readImg(app)
				&& SharedPreferencesUtils.readTongzhi(app));
		// A second tap on the notification row turns it back to img_check and stores false, so the
		// switch works in both directions.
		s.findViewById(R.id.m_setting_tongzhi).performClick();
		assertEquals(R.drawable.img_check, icon(s, R.id.m_setting_imageView4));
		assertEquals(false, SharedPreferencesUtils.readTongzhi(app));
		// A new screen shows what was stored.
		SystemSettingActivity again = settings();
		assertTrue(Ui.shows(again.findViewById(R.id.m_setting_wifi_content), "从不"));
		assertEquals(R.drawable.img_check_hui, icon(again, R.id.m_setting_imageView2));
		assertEquals(R.drawable.img_check, icon(again, R.id.m_setting_imageView4));
	}

	@Test
	public void versionCheckLatestThenNewer() throws Exception {
		SystemSettingActivity s = settings();
		View version = s.findViewById(R.id.m_setting_version_name);
		assertTrue(Ui.shows(version, "1.0"));
		version.performClick();
		// The check answers asynchronously, so Ui.until polls for the toast instead of asserting
		// at once.
		Ui.until(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
		// A "latest" answer follows the json_watch.php request with t=0, and it stores the text
		// "最新版本" as the version.
		assertTrue(WatchServer.requests().contains("/json/iphone/json_watch.php?t=0"));
		assertEquals("最新版本", SharedPreferencesUtils.readVersion(app));

		// Inside Ui.offline the same click gives the network-error toast; the lambda returns null
		// because offline expects a value.
		Ui.offline(() -> {
			version.performClick();
			Ui.until(() -> "网络错误或者服务器异常".equals(ShadowToast.getTextOfLatestToast()));
			return null;
		});

		// Raising the server's version to 1.1, above the app's 1.0, makes the next click open the
		// update dialog with both numbers in its message.
		User.sql("UPDATE setting SET v = '1.1' WHERE k = 'version'");
		version.performClick();
		Ui.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("软件更新", shadowOf(dialog).getTitle().toString());
		assertEquals("当前版本:1.0, 发现新版本:1.1, 是否更新?", shadowOf(dialog).getMessage().toString());
		// The negative button is the one that stores "1.1" as the version; the write happens
		// asynchronously, hence the until.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		Ui.until(() -> "1.1".equals(SharedPreferencesUtils.readVersion(app)));
	}
}
