/*
 * Callback that receives a loaded FansData object.
 */
package bbs.one.com.ypf.listener;

import bbs.one.com.ypf.bean.FansData;

public interface OnQueryFansListener {

    public void onQueryFansLoaded(FansData fansData);
}
