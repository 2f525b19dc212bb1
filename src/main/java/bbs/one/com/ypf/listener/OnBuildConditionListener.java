/*
 * Callback that receives a loaded ConditionData object.
 */
package bbs.one.com.ypf.listener;

import bbs.one.com.ypf.bean.ConditionData;

public interface OnBuildConditionListener {

	public void onBuildConditionLoaded(ConditionData conditionData);
}
