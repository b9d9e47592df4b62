/*
 * Runs an auto-advancing image carousel. The constructor copies the caller's lists. startRoll
 * installs an adapter that loads each URL into an ImageView and posts rollTask to a Handler tied
 * to the constructing thread's looper. Every page change, whether from a swipe or from rollTask,
 * updates the title and dots through showPage. rollTask advances one page every ROLL_DELAY and
 * posts itself again only while the view has a window. Attach, detach and touch restart or cancel
 * the timer. A release that stays within the touch slop is treated as a click on the current page.
 */
package com.example.love.view;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.love.bean.FirstLunBoBean;
import com.example.lovewatch.R;
import com.lidroid.xutils.BitmapUtils;

/**
 * 首页自动轮播的图片 ViewPager。
 * 翻页时标题显示当前页的标题,当前页的 dot 点亮;挂在窗口上时每隔几秒自动翻到下一页;
 * 点击(没有拖动)当前页回调 OnPageClick。
 * 传入的列表会被调用方清空重填给下一个轮播用,所以这里都保存一份拷贝。
 */
public class RollViewPager extends ViewPager {
	/**
	 * Milliseconds between automatic page turns, and also the pause after a finger lifts.
	 */
	private static final long ROLL_DELAY = 4000;

	private List<View> dotList;
	private List<String> imageUrlList;
	private List<String> titleList;
	private List<FirstLunBoBean> lunboInfos;
	private OnPageClick onPageClick;
	private TextView tvTitle;
	private BitmapUtils bitmapUtils;
	private Handler handler = new Handler();
	/**
	 * Set by startRoll so that attaching and touch release know to restart the timer; nothing in
	 * this class sets it back to false.
	 */
	private boolean rolling;
	/**
	 * Where the current touch went down, used to tell horizontal drags from taps.
	 */
	private float downX;
	private float downY;
	/**
	 * Platform touch slop in pixels; a release within it on both axes counts as a tap.
	 */
	private int touchSlop;

	private Runnable rollTask = new Runnable() {
		@Override
		public void run() {
			int count = imageUrlList.size();
			if (count > 1) {
				// Wraps to 0 after the last page; with 3 pages item 2 goes to (2 + 1) % 3 = 0, and
				// that jump back is made without animation.
				int next = (getCurrentItem() + 1) % count;
				setCurrentItem(next, next != 0);
			}
			// A null window token means the view is detached, so the loop stops;
			// onAttachedToWindow restarts it while rolling is true.
			if (getWindowToken() != null) {
				handler.postDelayed(this, ROLL_DELAY);
			}
		}
	};

	public RollViewPager(Context context, List<View> dotList, List<String> imageUrlList,
			List<String> titleList, List<FirstLunBoBean> lunboInfos, OnPageClick l) {
		super(context);
		this.dotList = new ArrayList<View>(dotList);
		this.imageUrlList = new ArrayList<String>(imageUrlList);
		this.titleList = new ArrayList<String>(titleList);
		this.lunboInfos = new ArrayList<FirstLunBoBean>(lunboInfos);
		this.onPageClick = l;
		bitmapUtils = new BitmapUtils(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// Both swipes and rollTask page changes reach showPage through this listener.
		setOnPageChangeListener(new OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showPage(position);
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
	}

	/** 设置标题列表和显示标题的 TextView,并显示第一页的标题 */
	public void initTitle(List<String> titles, TextView tv) {
		// Replaces the title list copied in the constructor, taking a fresh copy of the new one.
		titleList = new ArrayList<String>(titles);
		tvTitle = tv;
		tv.setText(titles.isEmpty() ? "" : titles.get(0));
	}

	/** 装上图片页并开始自动轮播 */
	public void startRoll() {
		// An adapter that is already installed is kept, so a second call only resets the timer and
		// doesn't rebuild the pages.
		if (getAdapter() == null) {
			setAdapter(new RollAdapter());
		}
		rolling = true;
		// Removing the task first keeps at most one rollTask pending, so repeated calls don't make
		// the carousel turn faster.
		handler.removeCallbacks(rollTask);
		handler.postDelayed(rollTask, ROLL_DELAY);
	}

	/** 丢掉本轮播持有的 dot 引用(调用方的列表不动) */
	public void clearDotList() {
		dotList.clear();
	}

	private void showPage(int position) {
		// The bounds check skips the title when there are fewer titles than pages.
		if (tvTitle != null && position < titleList.size()) {
			tvTitle.setText(titleList.get(position));
		}
		// Every dot is reset, and only the one whose index equals position gets the focus
		// drawable.
		for (int i = 0; i < dotList.size(); i++) {
			dotList.get(i).setBackgroundResource(i == position ? R.drawable.dot_focus : R.drawable.dot_normal);
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (rolling) {
			handler.removeCallbacks(rollTask);
			handler.postDelayed(rollTask, ROLL_DELAY);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Cancels the pending turn so the handler stops posting to a detached view.
		handler.removeCallbacks(rollTask);
		super.onDetachedFromWindow();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			// 手指按住时不自动翻页
			handler.removeCallbacks(rollTask);
			break;
		case MotionEvent.ACTION_MOVE:
			// 横向拖动归自己,不让外面的 ListView 拦截
			if (Math.abs(ev.getX() - downX) > Math.abs(ev.getY() - downY)) {
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			break;
		case MotionEvent.ACTION_UP:
			// Both axes must stay under the slop; any movement beyond it on either axis is a drag,
			// not a click.
			if (Math.abs(ev.getX() - downX) < touchSlop && Math.abs(ev.getY() - downY) < touchSlop) {
				performClick();
			}
			// fall through
		case MotionEvent.ACTION_CANCEL:
			// Only a started carousel restarts the timer that ACTION_DOWN removed.
			if (rolling) {
				handler.removeCallbacks(rollTask);
				handler.postDelayed(rollTask, ROLL_DELAY);
			}
			break;
		}
		// The pager still receives every event, so swipes page as usual.
		return super.onTouchEvent(ev);
	}

	@Override
	public boolean performClick() {
		// Calling super keeps the standard click listener and accessibility handling.
		super.performClick();
		int current = getCurrentItem();
		// Skips the callback when the page index is beyond the list of carousel infos.
		if (onPageClick != null && current < lunboInfos.size()) {
			onPageClick.click(lunboInfos.get(current));
		}
		return true;
	}

	/**
	 * Creates a new ImageView for each page on demand and removes it when the pager drops it; page
	 * views are not reused.
	 */
	private class RollAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return imageUrlList.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Each page's key object is its own view, so identity is enough.
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView iv = new ImageView(getContext());
			iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
			container.addView(iv);
			bitmapUtils.display(iv, imageUrlList.get(position));
			return iv;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}

	/** 点击轮播图的回调 */
	public interface OnPageClick {
		void click(FirstLunBoBean lunboInfo);
	}
}
