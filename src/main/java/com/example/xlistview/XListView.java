/*
 * A ListView with a header and a load-more footer, both added once when the view is built. Loading
 * more starts either from a tap on the footer content or from pulling up more than 50 dp while the
 * footer row is visible. Both paths go through startLoadMore, which shows the progress bar and
 * calls onLoadMore. It will not start again until stopLoadMore or setPullLoadEnable clears the
 * loading flag. dispatchTouchEvent measures the pull but passes every event on.
 */
package com.example.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.lovewatch.R;

/**
 * 带头部和加载更多尾的列表。
 * 头部(xlistview_header)总是第一行,所以行点击的 position 要减 1;没有界面开启下拉刷新,它一直收起。
 * 尾部(xlistview_footer)在 setPullLoadEnable(true) 时显示:点击它或在底部继续上拉,
 * 都会调用一次 onLoadMore(),并显示进度条直到 stopLoadMore()。
 */
public class XListView extends ListView {
	/** 拉过这段距离(dp)后松手才算一次上拉 */
	private static final int PULL_DELTA = 50;

	private IXListViewListener mListener;

	private TextView mHeaderTime;

	private View mFooterContent;
	private ProgressBar mFooterProgress;
	private TextView mFooterHint;

	private boolean mEnablePullLoad;
	private boolean mPullLoading;

	/**
	 * -1 means no gesture is being tracked; the next move then starts measuring from its own
	 * position.
	 */
	private float mLastY = -1;
	/**
	 * Upward pull in pixels, counted while the footer is visible; it never goes below 0.
	 */
	private float mPullUp;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initWithContext(context);
	}

	private void initWithContext(Context context) {
		View header = View.inflate(context, R.layout.xlistview_header, null);
		mHeaderTime = (TextView) header.findViewById(R.id.xlistview_header_time);
		// The header can't be selected and carries no data, but it still takes adapter position 0.
		addHeaderView(header, null, false);

		View footer = View.inflate(context, R.layout.xlistview_footer, null);
		mFooterContent = footer.findViewById(R.id.xlistview_footer_content);
		mFooterProgress = (ProgressBar) footer.findViewById(R.id.xlistview_footer_progressbar);
		mFooterHint = (TextView) footer.findViewById(R.id.xlistview_footer_hint_textview);
		// Only the footer's content is hidden; the footer row itself stays in the list.
		mFooterContent.setVisibility(View.GONE);
		mFooterContent.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		addFooterView(footer, null, false);
	}

	/** Every caller turns pull-to-refresh off, and it is never offered. */
	public void setPullRefreshEnable(boolean enable) {
	}

	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		// Clears a pending load, so the footer resets even if stopLoadMore was never called.
		mPullLoading = false;
		showFooterNormal();
		mFooterContent.setVisibility(enable ? View.VISIBLE : View.GONE);
	}

	public void stopRefresh() {
	}

	public void stopLoadMore() {
		if (mPullLoading) {
			mPullLoading = false;
			showFooterNormal();
		}
	}

	public void setRefreshTime(String time) {
		mHeaderTime.setText(time);
	}

	public void setXListViewListener(IXListViewListener l) {
		mListener = l;
	}

	private void showFooterNormal() {
		mFooterProgress.setVisibility(View.GONE);
		mFooterHint.setVisibility(View.VISIBLE);
		mFooterHint.setText(R.string.xlistview_footer_hint_normal);
	}

	private void startLoadMore() {
		// Ignores requests while load-more is off or a load is already running, so only one load
		// runs at a time.
		if (!mEnablePullLoad || mPullLoading) {
			return;
		}
		mPullLoading = true;
		mFooterHint.setVisibility(View.GONE);
		mFooterProgress.setVisibility(View.VISIBLE);
		if (mListener != null) {
			mListener.onLoadMore();
		}
	}

	/** 尾部(最后一行)是否已露出 */
	private boolean footerShown() {
		// getCount includes the header and footer, so this is true only when the footer row is at
		// least partly on screen.
		return getLastVisiblePosition() == getCount() - 1;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// 50 dp in pixels, for example 100 px at density 2.
		float pull = PULL_DELTA * getResources().getDisplayMetrics().density;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			mPullUp = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			if (mLastY == -1) {
				mLastY = ev.getRawY();
			}
			float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			// Counting starts with an upward move at the bottom; once a pull has begun, downward
			// moves also count so they can shrink it.
			if (mEnablePullLoad && !mPullLoading && footerShown() && (deltaY < 0 || mPullUp > 0)) {
				// deltaY is negative going up, so the pull grows: moving up 30 px from 40 gives
				// 70, while a later move down of 80 stops at 0.
				mPullUp = Math.max(0, mPullUp - deltaY);
				mFooterHint.setText(mPullUp > pull ? R.string.xlistview_footer_hint_ready
						: R.string.xlistview_footer_hint_normal);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mLastY = -1;
			// Releasing past the threshold starts a load; otherwise the hint resets unless a load
			// is already showing.
			if (mPullUp > pull) {
				startLoadMore();
			} else if (!mPullLoading) {
				showFooterNormal();
			}
			mPullUp = 0;
			break;
		}
		// Every event still reaches the list, so it scrolls as usual while the pull is measured.
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * 下拉刷新和加载更多的回调
	 */
	public interface IXListViewListener {
		public void onRefresh();

		public void onLoadMore();
	}
}
