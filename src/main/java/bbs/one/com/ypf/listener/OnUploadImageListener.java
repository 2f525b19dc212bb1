/*
 * Callback that reports an image upload's success flag together with its SignHuiData.
 */
package bbs.one.com.ypf.listener;

import bbs.one.com.ypf.bean.SignHuiData;

public interface OnUploadImageListener {
    public void onUploadImageLoaded(boolean isSuccess, SignHuiData signHuiData);
}
