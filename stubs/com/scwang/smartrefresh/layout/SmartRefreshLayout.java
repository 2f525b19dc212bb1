// Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh.layout.SmartRefreshLayout): a pull to
// refresh / pull up to load more container. Not the real library; written for this project from the
// app's own calls. It holds its content view (the children laid out as in a FrameLayout); a downward
// drag while the content under the finger can't scroll up calls onRefresh, an upward drag while it
// can't scroll down calls onLoadmore, and finishRefresh / finishLoadmore end those states.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
	private static final int DIRECTION_NONE = 0;
	private static final int DIRECTION_DOWN = 1;
	private static final int DIRECTION_UP = -1;

	private OnRefreshListener refreshListener;
	private OnLoadmoreListener loadmoreListener;
	private boolean enableRefresh = true;
	private boolean refreshing;
	private boolean loading;

	/** Finger travel that starts a drag, in pixels. */
	private final int touchSlop;
	/** Finger travel that triggers refresh or load more on release, in pixels. */
	private final int triggerDistance;
	/** Space shown above (refresh) or below (load more) the content while busy, in pixels. */
	private final int indicatorHeight;

	private float downX;
	private float downY;
	private int dragDirection = DIRECTION_NONE;
	private float dragDistance;
	private float contentOffset;
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private final Runnable finishRefreshAction = new Runnable() {
		@Override
		public void run() {
			refreshing = false;
			setContentOffset(0);
		}
	};

	public SmartRefreshLayout(Context context) {
		this(context, null);
	}

	public SmartRefreshLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		float density = context.getResources().getDisplayMetrics().density;
		touchSlop = Math.max(1, (int) (2 * density));
		triggerDistance = (int) (24 * density);
		indicatorHeight = (int) (40 * density);
		textPaint.setColor(Color.GRAY);
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setTextSize(14 * context.getResources().getDisplayMetrics().scaledDensity);
		setWillNotDraw(false);
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		refreshListener = listener;
	}

	public void setOnLoadmoreListener(OnLoadmoreListener listener) {
		loadmoreListener = listener;
	}

	@Override
	public RefreshLayout setEnableRefresh(boolean enable) {
		enableRefresh = enable;
		return this;
	}

	@Override
	public RefreshLayout finishRefresh() {
		return finishRefresh(0);
	}

	@Override
	public RefreshLayout finishRefresh(int delayed) {
		removeCallbacks(finishRefreshAction);
		if (delayed <= 0) {
			finishRefreshAction.run();
		} else {
			postDelayed(finishRefreshAction, delayed);
		}
		return this;
	}

	@Override
	public RefreshLayout finishLoadmore() {
		loading = false;
		setContentOffset(0);
		return this;
	}

	@Override
	public boolean isRefreshing() {
		return refreshing;
	}

	@Override
	public boolean isLoading() {
		return loading;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				startGesture(ev.getX(), ev.getY());
				return false;
			case MotionEvent.ACTION_MOVE:
				if (dragDirection == DIRECTION_NONE) {
					checkDragStart(ev.getY());
				}
				return dragDirection != DIRECTION_NONE;
			default:
				return dragDirection != DIRECTION_NONE;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				// Nothing under the finger took the touch: follow it here.
				startGesture(ev.getX(), ev.getY());
				return true;
			case MotionEvent.ACTION_MOVE:
				if (dragDirection == DIRECTION_NONE) {
					checkDragStart(ev.getY());
				}
				if (dragDirection != DIRECTION_NONE) {
					float dy = ev.getY() - downY;
					dragDistance = dragDirection == DIRECTION_DOWN ? Math.max(0, dy) : Math.min(0, dy);
					setContentOffset(dragDistance / 2);
				}
				return true;
			case MotionEvent.ACTION_UP:
				if (dragDirection != DIRECTION_NONE) {
					float dy = ev.getY() - downY;
					int direction = dragDirection;
					endGesture();
					if (direction == DIRECTION_DOWN && dy >= triggerDistance) {
						startRefresh();
					} else if (direction == DIRECTION_UP && -dy >= triggerDistance) {
						startLoadmore();
					}
				}
				return true;
			case MotionEvent.ACTION_CANCEL:
				endGesture();
				return true;
			default:
				return true;
		}
	}

	private void startGesture(float x, float y) {
		downY = y;
		dragDirection = DIRECTION_NONE;
		dragDistance = 0;
		downX = x;
	}

	private void checkDragStart(float y) {
		float dy = y - downY;
		if (refreshing || loading) {
			return;
		}
		if (dy > touchSlop && enableRefresh && refreshListener != null
				&& !canContentScroll(DIRECTION_UP, downX, downY)) {
			dragDirection = DIRECTION_DOWN;
		} else if (dy < -touchSlop && loadmoreListener != null
				&& !canContentScroll(DIRECTION_DOWN, downX, downY)) {
			dragDirection = DIRECTION_UP;
		}
		if (dragDirection != DIRECTION_NONE && getParent() != null) {
			getParent().requestDisallowInterceptTouchEvent(true);
		}
	}

	private void endGesture() {
		dragDirection = DIRECTION_NONE;
		dragDistance = 0;
		setContentOffset(refreshing ? indicatorHeight : loading ? -indicatorHeight : 0);
	}

	private void startRefresh() {
		refreshing = true;
		setContentOffset(indicatorHeight);
		if (refreshListener != null) {
			refreshListener.onRefresh(this);
		}
	}

	private void startLoadmore() {
		loading = true;
		setContentOffset(-indicatorHeight);
		if (loadmoreListener != null) {
			loadmoreListener.onLoadmore(this);
		}
	}

	/**
	 * Whether the content under the point can still scroll: -1 towards its top, 1 towards its end.
	 * Looks at every child under the point and, inside it, at the views under the point.
	 */
	private boolean canContentScroll(int direction, float x, float y) {
		int scrollDirection = direction == DIRECTION_UP ? -1 : 1;
		for (int i = getChildCount() - 1; i >= 0; i--) {
			View child = getChildAt(i);
			if (canScrollAt(child, scrollDirection, x - child.getLeft(), y - child.getTop())) {
				return true;
			}
		}
		return false;
	}

	private static boolean canScrollAt(View view, int direction, float x, float y) {
		if (view.getVisibility() != VISIBLE) {
			return false;
		}
		if (view.canScrollVertically(direction)) {
			return true;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			float localX = x + group.getScrollX();
			float localY = y + group.getScrollY();
			for (int i = group.getChildCount() - 1; i >= 0; i--) {
				View child = group.getChildAt(i);
				if (localX >= child.getLeft() && localX < child.getRight()
						&& localY >= child.getTop() && localY < child.getBottom()
						&& canScrollAt(child, direction, localX - child.getLeft(), localY - child.getTop())) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Sets every child's translation at once, with no animation, when a drag moves, is released,
	 * or a refresh or load-more starts or finishes. The real SmartRefreshLayout animates its
	 * content back into place on release and on finish.
	 */
	private void setContentOffset(float offset) {
		contentOffset = offset;
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).setTranslationY(offset);
		}
		invalidate();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (contentOffset == 0) {
			return;
		}
		String hint;
		float textY;
		if (contentOffset > 0) {
			hint = refreshing ? "正在刷新..." : (dragDistance >= triggerDistance ? "释放立即刷新" : "下拉可以刷新");
			textY = contentOffset / 2 - (textPaint.ascent() + textPaint.descent()) / 2;
		} else {
			hint = loading ? "正在加载..." : (-dragDistance >= triggerDistance ? "释放立即加载" : "上拉加载更多");
			textY = getHeight() + contentOffset / 2 - (textPaint.ascent() + textPaint.descent()) / 2;
		}
		canvas.drawText(hint, getWidth() / 2f, textY, textPaint);
	}
}
