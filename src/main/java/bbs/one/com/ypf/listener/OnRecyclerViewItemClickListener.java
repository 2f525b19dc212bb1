/*
 * Item-click callback that passes the clicked View and its int position.
 */
package bbs.one.com.ypf.listener;

import android.view.View;

public interface OnRecyclerViewItemClickListener {

    public void OnRecyclerViewItemClick(View view, int pos);
}
