package bbs.one.com.ypf.util;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

/**
 * A vertical LinearLayoutManager (which auto-measures, so a wrap_content list takes the height
 * of its rows). A layout pass that finds the adapter changed behind its back (the
 * "Inconsistency detected" IndexOutOfBoundsException) is logged and skipped instead of crashing;
 * the next notify lays the list out again.
 */
public class AutoLinearLayoutManager extends LinearLayoutManager {

	/**
	 * The context is not used by LinearLayoutManager, so it may still be null here.
	 */
	public AutoLinearLayoutManager(Context context) {
		super(context, VERTICAL, false);
	}

	@Override
	public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
		try {
			super.onLayoutChildren(recycler, state);
		} catch (IndexOutOfBoundsException e) {
			Log.e("AutoLinearLayoutManager", "layout skipped: " + e.getMessage());
		}
	}
}
