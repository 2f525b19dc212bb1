// Stand-in for the AMap location SDK (com.amap.api.location.AMapLocationListener): receives location
// results. Not the real library; written for this project from the app's own code.
package com.amap.api.location;

public interface AMapLocationListener {
	void onLocationChanged(AMapLocation location);
}
