/*
 * Callback that delivers a HeadAdData object through onAnnouncementListener.
 */
package bbs.one.com.ypf.listener;

import bbs.one.com.ypf.bean.HeadAdData;

public interface OnAnnouncementListener {
    public void onAnnouncementListener(HeadAdData headAdData);
}
