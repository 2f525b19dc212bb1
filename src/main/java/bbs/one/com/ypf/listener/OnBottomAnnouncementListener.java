/*
 * Callback that delivers a HeadAdData object through onBottomAnnouncementListener.
 */
package bbs.one.com.ypf.listener;

import bbs.one.com.ypf.bean.HeadAdData;

public interface OnBottomAnnouncementListener {
    public void onBottomAnnouncementListener(HeadAdData headAdData);
}
