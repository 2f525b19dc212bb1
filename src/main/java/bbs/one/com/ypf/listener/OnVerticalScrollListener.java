/*
 * RecyclerView scroll listener that turns each scroll event into at most one of four empty hooks;
 * onScrolled is final, so subclasses react only by overriding those hooks.
 */
package bbs.one.com.ypf.listener;

import android.support.v7.widget.RecyclerView;

public class OnVerticalScrollListener extends RecyclerView.OnScrollListener {

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {

        // Top is tested before bottom, so a list that fits on screen only ever reports
        // onScrolledToTop, and a zero dy in mid-list calls no hook.
        if (!recyclerView.canScrollVertically(-1)) {
            onScrolledToTop();
        } else if (!recyclerView.canScrollVertically(1)) {
            onScrolledToBottom();
        } else if (dy < 0) {
            onScrolledUp();
        } else if (dy > 0) {
            onScrolledDown();
        }
    }


    public void onScrolledUp() {
    }

    public void onScrolledDown() {
    }

    public void onScrolledToTop() {
    }

    public void onScrolledToBottom() {
    }


}
