package com.example.love.watches;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.example.love.MainActivity;
import com.example.love.Ui;
import com.example.love.activity.*;
import com.example.lovewatch.R;
import com.example.standin.WatchServer;

import java.io.FileOutputStream;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TmpShotTest {
	static void shot(Activity a, String name) throws Exception {
		View v = a.getWindow().getDecorView();
		Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(b));
		FileOutputStream out = new FileOutputStream("/tmp/w/" + name + ".png");
		b.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}

	@Test
	public void shots() throws Exception {
		Ui.server();
		final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		final long t = System.currentTimeMillis() + 1500;
		Ui.until(() -> System.currentTimeMillis() > t);
		main.findViewById(R.id.rb_smart_service).performClick();
		Ui.until(() -> main.findViewById(R.id.lv) != null && ((ListView) main.findViewById(R.id.lv)).getChildCount() > 1);
		final long t2 = System.currentTimeMillis() + 1500;
		Ui.until(() -> System.currentTimeMillis() > t2);
		shot(main, "tab3");
		((EditText) main.findViewById(R.id.et_search)).setText("百达翡丽");
		main.findViewById(R.id.iv_search).performClick();
		final ThirdSearchActivity s = Ui.next(main, ThirdSearchActivity.class);
		Ui.until(() -> ((ListView) s.findViewById(R.id.f_artcle_xListView)).getChildCount() > 2);
		final long t3 = System.currentTimeMillis() + 1500;
		Ui.until(() -> System.currentTimeMillis() > t3);
		shot(s, "search");
		main.findViewById(R.id.tv_shaixuan).performClick();
		WatchFirstListActivitry f = Ui.next(main, WatchFirstListActivitry.class);
		Ui.until(() -> true);
		shot(f, "filter");
		((ListView) f.findViewById(R.id.m_watch_first_listview)).performItemClick(null, 0, 0);
		WatchTwoListActivity two = Ui.next(f, WatchTwoListActivity.class);
		Ui.until(() -> true);
		shot(two, "filter2");
		((ListView) two.findViewById(R.id.m_watch_first_listview)).performItemClick(null, 1, 1);
		Ui.until(() -> true);
		shot(f, "filter3");
		f.findViewById(R.id.m_watch_first_list_sure).performClick();
		final WatchSelectedResultActivity r = Ui.next(f, WatchSelectedResultActivity.class);
		Ui.until(() -> ((ListView) r.findViewById(R.id.m_watch_selected_result_listview)).getChildCount() > 2);
		shot(r, "result");
		android.content.Intent i = new android.content.Intent(main, ThirdXiLieDoubleDetailActivity.class);
		i.putExtra("fid", "5");
		i.putExtra("title", "x");
		final ThirdXiLieDoubleDetailActivity d = Robolectric.buildActivity(ThirdXiLieDoubleDetailActivity.class, i).setup().get();
		Ui.until(() -> Ui.shows(d, "1/1") || Ui.shows(d, "1/2"));
		final long t4 = System.currentTimeMillis() + 1500;
		Ui.until(() -> System.currentTimeMillis() > t4);
		shot(d, "detail1");
		d.findViewById(R.id.scrollview).scrollTo(0, 700);
		Ui.until(() -> true);
		shot(d, "detail2");
		d.findViewById(R.id.scrollview).scrollTo(0, 1500);
		Ui.until(() -> true);
		shot(d, "detail3");
	}
}
