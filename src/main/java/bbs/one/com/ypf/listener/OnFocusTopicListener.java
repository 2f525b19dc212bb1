/*
 * Callback that receives a loaded FocusTopicData object.
 */
package bbs.one.com.ypf.listener;

import bbs.one.com.ypf.bean.FocusTopicData;

public interface OnFocusTopicListener {

    public void onFocusTopicLoaded(FocusTopicData focusTopicData);
}
