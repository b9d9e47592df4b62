package com.example.love.forum;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.example.love.MainActivity;
import com.example.love.Ui;
import com.example.love.activity.ForthZuiHouActivity;
import com.example.love.utils.SharedPreferencesUtils;
import com.example.lovewatch.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Steps the forum tests share: the forum tab, board 11, the subjects of a thread list. */
final class Forum {

	static void login() {
		SharedPreferencesUtils.keepAccessUid(RuntimeEnvironment.getApplication(), "1", "watchfan", "123456");
	}

	/** Waits until no request is under way and its reply has been handled. */
	static void settle() throws Exception {
		Ui.until(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getName().equals("HttpUtils")));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** MainActivity with tab 4 (论坛) chosen and its sections shown. */
	static MainActivity tab() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.rb_gov_affairs).performClick();
		Ui.until(() -> Ui.shows(Ui.tab(main), "百达翡丽"));
		return main;
	}

	/** Taps the first section (百达翡丽, board 11) and sets up the board it opens. */
	static ActivityController<ForthZuiHouActivity> board(MainActivity main) throws Exception {
		((ListView) Ui.tab(main).findViewById(R.id.lv)).getChildAt(0).findViewById(R.id.rl_left).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(ForthZuiHouActivity.class.getName(), intent.getComponent().getClassName());
		ActivityController<ForthZuiHouActivity> board = Robolectric.buildActivity(ForthZuiHouActivity.class, intent)
				.setup();
		Ui.until(() -> Ui.rows(Ui.list(board.get())) == 10);
		return board;
	}

	static View row(ListView list, int i) {
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getView(i, null, list);
	}

	/** The subjects shown, without the characters the icons cover. */
	static List<String> subjects(ListView list) {
		List<String> subjects = new ArrayList<String>();
		for (int i = 0; i < Ui.rows(list); i++) {
			CharSequence t = ((TextView) row(list, i).findViewById(R.id.tv_title)).getText();
			subjects.add(t.subSequence(0, t.length() - 5 * icons(t).size()).toString());
		}
		return subjects;
	}

	/** The icons after a row's subject (R.drawable ids), in order. */
	static List<Integer> icons(CharSequence title) {
		List<Integer> ids = new ArrayList<Integer>();
		if (title instanceof Spanned) {
			Spanned t = (Spanned) title;
			ImageSpan[] spans = t.getSpans(0, t.length(), ImageSpan.class);
			Arrays.sort(spans, (a, b) -> t.getSpanStart(a) - t.getSpanStart(b));
			for (ImageSpan s : spans) {
				ids.add(shadowOf(s.getDrawable()).getCreatedFromResId());
			}
		}
		return ids;
	}

	static List<Integer> icons(ListView list, int i) {
		return icons(((TextView) row(list, i).findViewById(R.id.tv_title)).getText());
	}

	static void startedLogin(Activity a) {
		assertEquals("com.example.love.activity.UserLaoginActivity",
				shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}
}
