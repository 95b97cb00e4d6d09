/*
 * The list owns a header and a footer. The header's hint TextView grows with a downward drag at
 * the top of the list. Releasing at readyHeight or more starts a refresh, and releasing earlier
 * collapses the header. A click on the footer, or scrolling that stops on the last position,
 * starts load-more. The refreshing and loading flags stay set until the owner calls stopRefresh or
 * stopLoadMore. While either flag is set no load-more starts, and a new refresh is blocked only
 * while refreshing.
 */
package com.cybelor.easyparking.widget.xview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cybelor.easyparking.R;

/**
 * 下拉刷新、上拉(或点击底部)加载更多的列表
 */
public class XListView extends ListView implements AbsListView.OnScrollListener,
		View.OnClickListener {

	/** 刷新与加载更多的监听 */
	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	/**
	 * A finger move of 1.8 px changes the header height by 1 px.
	 */
	private static final float OFFSET_RADIO = 1.8f;
	/**
	 * 60 dp. It is the release threshold, the height the header holds while refreshing, and the
	 * footer's fixed height.
	 */
	private final int readyHeight;
	private TextView headerHint;
	private TextView footerHint;
	private IXListViewListener listener;
	private boolean pullRefreshEnabled = true;
	private boolean pullLoadEnabled;
	private boolean refreshing;
	private boolean loading;
	/**
	 * -1 means no gesture is being tracked.
	 */
	private float lastY = -1;

	public XListView(Context context) {
		this(context, null);
	}

	public XListView(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.listViewStyle);
	}

	public XListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		readyHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
		headerHint = newHint(context);
		LinearLayout header = new LinearLayout(context);
		// The header starts at height 0, so it stays invisible until pulled.
		header.addView(headerHint, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0));
		addHeaderView(header, null, false);
		footerHint = newHint(context);
		LinearLayout footer = new LinearLayout(context);
		footer.addView(footerHint, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				readyHeight));
		footer.setOnClickListener(this);
		addFooterView(footer, null, false);
		headerHint.setText(R.string.xlistview_header_hint_normal);
		// Load-more is off by default, and the footer stays hidden until the owner enables it.
		setPullLoadEnable(false);
		// The list listens to its own scrolling. Calling setOnScrollListener later replaces this
		// listener and stops load-on-scroll.
		super.setOnScrollListener(this);
	}

	private static TextView newHint(Context context) {
		TextView hint = new TextView(context);
		hint.setGravity(Gravity.CENTER);
		return hint;
	}

	public void setXListViewListener(IXListViewListener l) {
		listener = l;
	}

	public void setPullRefreshEnable(boolean enable) {
		pullRefreshEnabled = enable;
		if (!enable) {
			// Collapses the header but leaves the refreshing flag as it is.
			setHeaderHeight(0);
		}
	}

	/** 是否还有更多数据可加载;关闭时隐藏底部 */
	public void setPullLoadEnable(boolean enable) {
		pullLoadEnabled = enable;
		footerHint.setVisibility(enable ? View.VISIBLE : View.GONE);
		// The text follows the current loading state, so toggling the footer during a load still
		// shows the loading text.
		footerHint.setText(loading ? R.string.xlistview_footer_hint_loading
				: R.string.xlistview_footer_hint_normal);
	}

	public void stopRefresh() {
		refreshing = false;
		headerHint.setText(R.string.xlistview_header_hint_normal);
		setHeaderHeight(0);
	}

	public void stopLoadMore() {
		loading = false;
		footerHint.setText(R.string.xlistview_footer_hint_normal);
	}

	private void setHeaderHeight(int height) {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) headerHint.getLayoutParams();
		// Negative heights from an upward drag are clamped to 0.
		lp.height = Math.max(0, height);
		headerHint.setLayoutParams(lp);
	}

	private void startLoadMore() {
		if (!pullLoadEnabled || loading || refreshing) {
			return;
		}
		loading = true;
		footerHint.setText(R.string.xlistview_footer_hint_loading);
		if (listener != null) {
			listener.onLoadMore();
		}
	}

	@Override
	public void onClick(View v) {
		startLoadMore();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			if (lastY == -1) {
				lastY = ev.getRawY();
			}
			float deltaY = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			int current = headerHint.getLayoutParams().height;
			// Acts only when the first row is visible and the header is already open or the finger
			// moves down. An upward drag with the header closed scrolls normally.
			if (pullRefreshEnabled && !refreshing && getFirstVisiblePosition() == 0
					&& (current > 0 || deltaY > 0)) {
				// A 90 px downward move adds 90/1.8 = 50 px to the header.
				setHeaderHeight(current + (int) (deltaY / OFFSET_RADIO));
				headerHint.setText(headerHint.getLayoutParams().height >= readyHeight
						? R.string.xlistview_header_hint_ready
						: R.string.xlistview_header_hint_normal);
				// Keeps the list pinned at the top while the header grows. Returning true keeps
				// ListView from scrolling as well.
				setSelection(0);
				return true;
			}
			break;
		default:
			// Covers up, cancel and any other action; each one ends the gesture.
			lastY = -1;
			if (!refreshing && headerHint.getLayoutParams().height > 0) {
				// At density 2 readyHeight is 120 px. A release at 130 px refreshes and snaps the
				// header to 120, while a release at 100 px collapses it.
				if (headerHint.getLayoutParams().height >= readyHeight) {
					refreshing = true;
					headerHint.setText(R.string.xlistview_header_hint_loading);
					setHeaderHeight(readyHeight);
					if (listener != null) {
						listener.onRefresh();
					}
				} else {
					setHeaderHeight(0);
				}
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 滑动停在底部时加载更多
		if (scrollState == SCROLL_STATE_IDLE
				&& getLastVisiblePosition() == getCount() - 1) {
			startLoadMore();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}
}
