// Stand-in for the AMap location SDK (com.amap.api.location.AMapLocationClientOption): how to locate.
// Not the real library; written for this project from the app's own calls. The stand-in client always
// reads the device's last known location once per startLocation, so only needAddress matters; the
// other settings are accepted and have nothing to change.
package com.amap.api.location;

public class AMapLocationClientOption {
	public enum AMapLocationMode {
		Hight_Accuracy
	}

	private boolean needAddress = true;

	public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
		return this;
	}

	public AMapLocationClientOption setOnceLocation(boolean once) {
		return this;
	}

	public AMapLocationClientOption setOnceLocationLatest(boolean latest) {
		return this;
	}

	public AMapLocationClientOption setInterval(long millis) {
		return this;
	}

	/** Whether results carry province, city and address (looked up with the Geocoder). */
	public AMapLocationClientOption setNeedAddress(boolean need) {
		needAddress = need;
		return this;
	}

	public AMapLocationClientOption setMockEnable(boolean enable) {
		return this;
	}

	public AMapLocationClientOption setHttpTimeOut(long millis) {
		return this;
	}

	public AMapLocationClientOption setLocationCacheEnable(boolean enable) {
		return this;
	}

	public boolean isNeedAddress() {
		return needAddress;
	}
}
