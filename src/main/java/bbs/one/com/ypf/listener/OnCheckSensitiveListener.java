/*
 * Callback that receives a SensitiveData result through onCheckSensitiveLoaded.
 */
package bbs.one.com.ypf.listener;

import bbs.one.com.ypf.bean.SensitiveData;

public interface OnCheckSensitiveListener {

	public void onCheckSensitiveLoaded(SensitiveData senData);
}
