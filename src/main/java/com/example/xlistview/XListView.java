package com.example.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.lovewatch.R;

/**
 * 带下拉刷新头和加载更多尾的列表。
 * 头部(xlistview_header)总是第一行,所以行点击的 position 要减 1;未开启下拉刷新时它的高度为 0。
 * 尾部(xlistview_footer)在 setPullLoadEnable(true) 时显示:点击它或在底部继续上拉,
 * 都会调用一次 onLoadMore(),并显示进度条直到 stopLoadMore()。
 */
public class XListView extends ListView {
	/** 拉过这段距离(dp)后松手才算一次下拉/上拉 */
	private static final int PULL_DELTA = 50;

	private IXListViewListener mListener;

	private View mHeaderContent;
	private ImageView mHeaderArrow;
	private ProgressBar mHeaderProgress;
	private TextView mHeaderHint;
	private TextView mHeaderTime;

	private View mFooterContent;
	private ProgressBar mFooterProgress;
	private TextView mFooterHint;

	private boolean mEnablePullRefresh;
	private boolean mPullRefreshing;
	private boolean mEnablePullLoad;
	private boolean mPullLoading;

	private float mLastY = -1;
	private float mPullDown;
	private float mPullUp;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initWithContext(context);
	}

	private void initWithContext(Context context) {
		View header = View.inflate(context, R.layout.xlistview_header, null);
		mHeaderContent = header.findViewById(R.id.xlistview_header_content);
		mHeaderArrow = (ImageView) header.findViewById(R.id.xlistview_header_arrow);
		mHeaderProgress = (ProgressBar) header.findViewById(R.id.xlistview_header_progressbar);
		mHeaderHint = (TextView) header.findViewById(R.id.xlistview_header_hint_textview);
		mHeaderTime = (TextView) header.findViewById(R.id.xlistview_header_time);
		mHeaderContent.setVisibility(View.GONE);
		addHeaderView(header, null, false);

		View footer = View.inflate(context, R.layout.xlistview_footer, null);
		mFooterContent = footer.findViewById(R.id.xlistview_footer_content);
		mFooterProgress = (ProgressBar) footer.findViewById(R.id.xlistview_footer_progressbar);
		mFooterHint = (TextView) footer.findViewById(R.id.xlistview_footer_hint_textview);
		mFooterContent.setVisibility(View.GONE);
		mFooterContent.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		addFooterView(footer, null, false);
	}

	public void setPullRefreshEnable(boolean enable) {
		mEnablePullRefresh = enable;
		if (!enable) {
			mPullRefreshing = false;
			mHeaderContent.setVisibility(View.GONE);
		}
	}

	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		mPullLoading = false;
		showFooterNormal();
		mFooterContent.setVisibility(enable ? View.VISIBLE : View.GONE);
	}

	public void stopRefresh() {
		if (mPullRefreshing) {
			mPullRefreshing = false;
			mHeaderContent.setVisibility(View.GONE);
		}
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

	private void showHeaderReady(boolean ready) {
		mHeaderContent.setVisibility(ready ? View.VISIBLE : View.GONE);
		mHeaderArrow.setVisibility(View.VISIBLE);
		mHeaderProgress.setVisibility(View.GONE);
		mHeaderHint.setText(R.string.xlistview_header_hint_ready);
	}

	private void startRefresh() {
		mPullRefreshing = true;
		mHeaderContent.setVisibility(View.VISIBLE);
		mHeaderArrow.setVisibility(View.GONE);
		mHeaderProgress.setVisibility(View.VISIBLE);
		mHeaderHint.setText(R.string.xlistview_header_hint_loading);
		if (mListener != null) {
			mListener.onRefresh();
		}
	}

	private void startLoadMore() {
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
		return getLastVisiblePosition() == getCount() - 1;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		float pull = PULL_DELTA * getResources().getDisplayMetrics().density;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			mPullDown = 0;
			mPullUp = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			if (mLastY == -1) {
				mLastY = ev.getRawY();
			}
			float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			if (mEnablePullRefresh && !mPullRefreshing && getFirstVisiblePosition() == 0
					&& (deltaY > 0 || mPullDown > 0)) {
				mPullDown = Math.max(0, mPullDown + deltaY);
				showHeaderReady(mPullDown > pull);
			} else if (mEnablePullLoad && !mPullLoading && footerShown() && (deltaY < 0 || mPullUp > 0)) {
				mPullUp = Math.max(0, mPullUp - deltaY);
				mFooterHint.setText(mPullUp > pull ? R.string.xlistview_footer_hint_ready
						: R.string.xlistview_footer_hint_normal);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mLastY = -1;
			if (mPullDown > pull && mEnablePullRefresh && !mPullRefreshing) {
				startRefresh();
			} else if (!mPullRefreshing) {
				mHeaderContent.setVisibility(View.GONE);
			}
			if (mPullUp > pull) {
				startLoadMore();
			} else if (!mPullLoading) {
				showFooterNormal();
			}
			mPullDown = 0;
			mPullUp = 0;
			break;
		}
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
