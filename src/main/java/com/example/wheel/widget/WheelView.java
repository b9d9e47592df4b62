/*
 * Draws a vertical wheel picker by hand. onDraw paints a highlight band, then draws adapter views
 * for the current item and its neighbours, each shifted by scrollingOffset. A GestureDetector
 * sends drags straight to doScroll; flings start a Scroller that the animator runnable polls every
 * 16 ms. doScroll moves the offset and changes the current item each time the offset passes half a
 * row. When motion ends, justify animates the offset back to zero and finishScrolling notifies the
 * listeners; isScrolling makes the start and finish callbacks fire once per gesture.
 */
package com.example.wheel.widget;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import com.example.wheel.widget.adapters.WheelViewAdapter;

/**
 * 竖直滚轮选择器:画出当前项上下各几项,当前项在中间的高亮条里。
 * 上下拖动或甩动按项滚动,松手后对齐到最近的一项;拖动开始和对齐停下时通知 OnWheelScrollListener。
 */
public class WheelView extends View {
	/** 项的最小高度(dp) */
	private static final int MIN_ITEM_HEIGHT = 40;
	/** 滚动动画每帧的间隔(ms) */
	private static final int ANIMATION_STEP = 16;

	private WheelViewAdapter viewAdapter;
	/**
	 * Rows the measured height asks for; onDraw also draws one extra row beyond each edge so that
	 * rows entering view are painted.
	 */
	private int visibleItems = 5;
	/**
	 * Index of the item in the centre band; validIndex keeps it in range once an adapter is set.
	 */
	private int currentItem;
	private boolean cyclic;
	private List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();

	/**
	 * Cached height of one row, measured from item 0; 0 means it hasn't been measured yet.
	 */
	private int itemHeight;
	/** 各项相对静止位置向下移动的像素 */
	private int scrollingOffset;
	/** 每个可见位置复用的项视图 */
	private View[] itemViews = new View[0];

	private GestureDetector gestureDetector;
	private Scroller scroller;
	/**
	 * Scroller y at the previous animator frame, so each frame scrolls only by the difference.
	 */
	private int lastScrollY;
	/**
	 * True from the first scroll or fling until finishScrolling; it guards the listener callbacks.
	 */
	private boolean isScrolling;
	/**
	 * Set while the Scroller runs the snap-back, so that when the Scroller finishes the animator
	 * ends the scroll instead of justifying again.
	 */
	private boolean justifying;
	private Paint centerPaint = new Paint();
	private Paint linePaint = new Paint();

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				// A new touch stops any fling or snap-back already running.
				scroller.forceFinished(true);
				removeCallbacks(animator);
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				startScrolling();
				// distanceY is the previous position minus the current one, so it is negated:
				// dragging down 10 px gives -10, and the items move down 10 px.
				doScroll(Math.round(-distanceY));
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				startScrolling();
				// The fling starts from y 0, so lastScrollY is reset to match.
				lastScrollY = 0;
				justifying = false;
				// The limits are nearly unbounded; doScroll enforces the real ends.
				scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
				postDelayed(animator, ANIMATION_STEP);
				return true;
			}
		});
		// With long press off, a finger held still does not end the scroll gestures.
		gestureDetector.setIsLongpressEnabled(false);
		scroller = new Scroller(context);
		// The band shares the line's RGB but has a low alpha, so it is a translucent tint.
		centerPaint.setColor(0x3300A0E8);
		linePaint.setColor(0xFF00A0E8);
	}

	private Runnable animator = new Runnable() {
		@Override
		public void run() {
			scroller.computeScrollOffset();
			int y = scroller.getCurrY();
			int delta = y - lastScrollY;
			lastScrollY = y;
			if (delta != 0) {
				doScroll(delta);
			}
			// Each frame ends in one of three ways: keep animating, finish after a snap-back
			// (offset forced to exactly 0), or snap back after a fling.
			if (!scroller.isFinished()) {
				postDelayed(this, ANIMATION_STEP);
			} else if (justifying) {
				justifying = false;
				scrollingOffset = 0;
				finishScrolling();
			} else {
				justify();
			}
		}
	};

	public void setVisibleItems(int count) {
		visibleItems = count;
		requestLayout();
		invalidate();
	}

	public void setCyclic(boolean isCyclic) {
		cyclic = isCyclic;
		invalidate();
	}

	public void setViewAdapter(WheelViewAdapter adapter) {
		viewAdapter = adapter;
		itemHeight = 0;
		itemViews = new View[0];
		// Clamps an index that was set before the adapter arrived; the cached height and views are
		// dropped because the new rows may differ.
		currentItem = validIndex(currentItem);
		requestLayout();
		invalidate();
	}

	/** 设为当前项;还没有适配器时先记下,设适配器后再校正 */
	public void setCurrentItem(int index) {
		currentItem = validIndex(index);
		// Drops any partial scroll so the new item is drawn exactly centred.
		scrollingOffset = 0;
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	private int getCount() {
		return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
	}

	/**
	 * With no items the index comes back unchanged; cyclic wheels wrap, so -1 with 10 items gives
	 * (-1 % 10 + 10) % 10 = 9; other wheels clamp to 0..count-1.
	 */
	private int validIndex(int index) {
		int count = getCount();
		if (count == 0) {
			return index;
		}
		if (cyclic) {
			return (index % count + count) % count;
		}
		return Math.max(0, Math.min(index, count - 1));
	}

	private int getItemHeight() {
		// A row is at least 40 dp high; before any item can be measured, the height is exactly
		// that.
		int min = (int) (MIN_ITEM_HEIGHT * getResources().getDisplayMetrics().density);
		if (itemHeight == 0 && getCount() > 0) {
			// Item 0 is created without a parent only to measure its natural height, which is then
			// cached.
			View v = viewAdapter.getItem(0, null, null);
			v.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			itemHeight = Math.max(min, v.getMeasuredHeight());
		}
		return itemHeight > 0 ? itemHeight : min;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The height asks for visibleItems rows, for example 5 rows of 40 dp at density 2 is 400
		// px, and resolveSize lets the parent's spec limit it.
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(getItemHeight() * visibleItems, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int h = getItemHeight();
		int width = getWidth();
		// Top of the centre band; the band and its 2 px lines are drawn before the items, so the
		// items paint over them.
		int top = (getHeight() - h) / 2;
		canvas.drawRect(0, top, width, top + h, centerPaint);
		canvas.drawRect(0, top, width, top + 2, linePaint);
		canvas.drawRect(0, top + h - 2, width, top + h, linePaint);
		int count = getCount();
		if (count == 0) {
			return;
		}
		int half = visibleItems / 2 + 1;
		// The array is reallocated only when visibleItems changes, so each slot's view goes back
		// to the adapter as convertView on every frame.
		if (itemViews.length != half * 2 + 1) {
			itemViews = new View[half * 2 + 1];
		}
		for (int k = -half; k <= half; k++) {
			int index = currentItem + k;
			// Cyclic wheels wrap their neighbours; non-cyclic wheels leave blank rows past either
			// end.
			if (cyclic) {
				index = (index % count + count) % count;
			} else if (index < 0 || index >= count) {
				continue;
			}
			View v = viewAdapter.getItem(index, itemViews[k + half], null);
			itemViews[k + half] = v;
			// Rows are measured and laid out at the band's size and drawn through a translated
			// canvas; they are never added as child views.
			v.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
			v.layout(0, 0, width, h);
			canvas.save();
			// Row k sits k rows away from the band: with h 80, top 160, k -1 and offset 30 it is
			// drawn at 160 - 80 + 30 = 110.
			canvas.translate(0, top + k * h + scrollingOffset);
			v.draw(canvas);
			canvas.restore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// With no items, events are consumed and ignored.
		if (getCount() == 0) {
			return true;
		}
		gestureDetector.onTouchEvent(event);
		int action = event.getAction();
		// Snaps on release only when nothing is animating; after a fling the animator calls
		// justify itself.
		if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && scroller.isFinished()) {
			justify();
		}
		return true;
	}

	/** 移动 delta 像素;越过半项就换当前项,不循环时到头为止 */
	private void doScroll(int delta) {
		int count = getCount();
		if (count == 0) {
			return;
		}
		int h = getItemHeight();
		scrollingOffset += delta;
		// Passing half a row downward makes the previous item current: with h 80, an offset of 50
		// becomes -30 and currentItem drops by 1.
		while (scrollingOffset > h / 2 && (cyclic || currentItem > 0)) {
			scrollingOffset -= h;
			currentItem = cyclic ? (currentItem - 1 + count) % count : currentItem - 1;
		}
		while (scrollingOffset < -h / 2 && (cyclic || currentItem < count - 1)) {
			scrollingOffset += h;
			currentItem = cyclic ? (currentItem + 1) % count : currentItem + 1;
		}
		// At a non-cyclic end the offset is capped at half a row and any fling is stopped.
		if (Math.abs(scrollingOffset) > h / 2) {
			scrollingOffset = scrollingOffset > 0 ? h / 2 : -(h / 2);
			scroller.forceFinished(true);
		}
		invalidate();
	}

	private void startScrolling() {
		if (!isScrolling) {
			isScrolling = true;
			for (OnWheelScrollListener l : scrollingListeners) {
				l.onScrollingStarted(this);
			}
		}
	}

	/** 滚回当前项的静止位置,然后结束滚动 */
	private void justify() {
		// Scrolls by -offset over 200 ms, starting from y 0, which brings the offset back to 0.
		if (scrollingOffset != 0) {
			justifying = true;
			lastScrollY = 0;
			scroller.startScroll(0, 0, 0, -scrollingOffset, 200);
			postDelayed(animator, ANIMATION_STEP);
		} else {
			finishScrolling();
		}
	}

	private void finishScrolling() {
		// Listeners are told only when startScrolling ran, so a tap that did not move notifies
		// nobody.
		if (isScrolling) {
			isScrolling = false;
			for (OnWheelScrollListener l : scrollingListeners) {
				l.onScrollingFinished(this);
			}
		}
		invalidate();
	}
}
