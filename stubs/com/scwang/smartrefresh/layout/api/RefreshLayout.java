// Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh.layout.api.RefreshLayout): the view
// handed to the refresh and load-more callbacks. Not the real library; written for this project from
// the app's own calls.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
	/** Ends the refresh state now. */
	RefreshLayout finishRefresh();

	/** Ends the refresh state after the given delay in milliseconds. */
	RefreshLayout finishRefresh(int delayed);

	/** Ends the load-more state now. */
	RefreshLayout finishLoadmore();

	RefreshLayout setEnableRefresh(boolean enable);

	boolean isRefreshing();

	boolean isLoading();
}
