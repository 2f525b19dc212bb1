package bbs.one.com.ypf.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws the theme's list divider (android:listDivider) after every item but the last.
 * Orientation 0 (LinearLayoutManager.HORIZONTAL) puts it to the right of each item, 1
 * (VERTICAL) below it.
 */
public class MyDividerItemDecoration extends RecyclerView.ItemDecoration {

	private static final int[] ATTRS = new int[]{android.R.attr.listDivider};

	private final Drawable divider;
	private final int orientation;

	public MyDividerItemDecoration(Context context, int orientation) {
		if (orientation != LinearLayoutManager.HORIZONTAL && orientation != LinearLayoutManager.VERTICAL) {
			throw new IllegalArgumentException("orientation must be HORIZONTAL (0) or VERTICAL (1)");
		}
		this.orientation = orientation;
		TypedArray a = context.obtainStyledAttributes(ATTRS);
		divider = a.getDrawable(0);
		a.recycle();
	}

	@Override
	public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
		if (divider == null) {
			return;
		}
		int childCount = parent.getChildCount();
		for (int i = 0; i < childCount; i++) {
			View child = parent.getChildAt(i);
			if (isLast(child, parent)) {
				continue;
			}
			RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
			if (orientation == LinearLayoutManager.VERTICAL) {
				int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
				divider.setBounds(parent.getPaddingLeft(), top,
						parent.getWidth() - parent.getPaddingRight(), top + divider.getIntrinsicHeight());
			} else {
				int left = child.getRight() + params.rightMargin + Math.round(child.getTranslationX());
				divider.setBounds(left, parent.getPaddingTop(),
						left + divider.getIntrinsicWidth(), parent.getHeight() - parent.getPaddingBottom());
			}
			divider.draw(c);
		}
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		if (divider == null || isLast(view, parent)) {
			outRect.set(0, 0, 0, 0);
		} else if (orientation == LinearLayoutManager.VERTICAL) {
			outRect.set(0, 0, 0, Math.max(0, divider.getIntrinsicHeight()));
		} else {
			outRect.set(0, 0, Math.max(0, divider.getIntrinsicWidth()), 0);
		}
	}

	private static boolean isLast(View child, RecyclerView parent) {
		RecyclerView.Adapter adapter = parent.getAdapter();
		int position = parent.getChildAdapterPosition(child);
		return adapter != null && position == adapter.getItemCount() - 1;
	}
}
