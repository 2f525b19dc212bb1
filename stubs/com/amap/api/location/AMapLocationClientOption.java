// Stand-in for the AMap location SDK (com.amap.api.location.AMapLocationClientOption): how to locate.
// Not the real library; written for this project from the app's own calls. The values are kept; the
// stand-in client always reads the device's last known location once per startLocation.
package com.amap.api.location;

public class AMapLocationClientOption {
	public enum AMapLocationMode {
		Hight_Accuracy
	}

	private AMapLocationMode locationMode = AMapLocationMode.Hight_Accuracy;
	private boolean onceLocation;
	private boolean onceLocationLatest;
	private long interval = 2000;
	private boolean needAddress = true;
	private boolean mockEnable;
	private long httpTimeOut = 30000;
	private boolean locationCacheEnable = true;

	public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
		locationMode = mode;
		return this;
	}

	public AMapLocationClientOption setOnceLocation(boolean once) {
		onceLocation = once;
		return this;
	}

	public AMapLocationClientOption setOnceLocationLatest(boolean latest) {
		onceLocationLatest = latest;
		return this;
	}

	public AMapLocationClientOption setInterval(long millis) {
		interval = millis;
		return this;
	}

	/** Whether results carry province, city and address (looked up with the Geocoder). */
	public AMapLocationClientOption setNeedAddress(boolean need) {
		needAddress = need;
		return this;
	}

	public AMapLocationClientOption setMockEnable(boolean enable) {
		mockEnable = enable;
		return this;
	}

	public AMapLocationClientOption setHttpTimeOut(long millis) {
		httpTimeOut = millis;
		return this;
	}

	public AMapLocationClientOption setLocationCacheEnable(boolean enable) {
		locationCacheEnable = enable;
		return this;
	}

	public AMapLocationMode getLocationMode() {
		return locationMode;
	}

	public boolean isOnceLocation() {
		return onceLocation;
	}

	public boolean isNeedAddress() {
		return needAddress;
	}
}
