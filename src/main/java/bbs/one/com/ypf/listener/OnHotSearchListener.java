/*
 * Callback that receives the hot-search terms as a list of strings.
 */
package bbs.one.com.ypf.listener;

import java.util.List;

public interface OnHotSearchListener {

    public void onHotSearchLoaded(List<String> hotSearchList);
}
