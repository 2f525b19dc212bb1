/*
 * Callback that receives a loaded QueryTypeData object.
 */
package bbs.one.com.ypf.listener;

import bbs.one.com.ypf.bean.QueryTypeData;

public interface OnIdQueryBuildTypeListener {

	public void onIdQueryBuildTypeLoaded(QueryTypeData queryTypeData);
}
