// Stand-in for the AMap location SDK (com.amap.api.location.AMapLocation): one location result, a
// android.location.Location with address fields and an error code. Not the real library; written for
// this project from the app's own calls. Error codes are this stand-in's own: 0 success, ERROR_NO_FIX
// when the device has no last known location, ERROR_NO_PERMISSION when location access is refused.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
	public static final int ERROR_NONE = 0;
	public static final int ERROR_NO_PERMISSION = 12;
	public static final int ERROR_NO_FIX = 13;

	/** Location types: where the fix came from. */
	public static final int TYPE_GPS = 1;
	public static final int TYPE_NETWORK = 2;
	public static final int TYPE_PASSIVE = 3;

	private int errorCode = ERROR_NONE;
	private String errorInfo = "success";
	private int locationType;
	private String country = "";
	private String province = "";
	private String city = "";
	private String district = "";
	private String street = "";
	private String streetNum = "";
	private String address = "";
	private String cityCode = "";
	private String adCode = "";
	private String aoiName = "";
	private String buildingId = "";
	private String floor = "";

	public AMapLocation(String provider) {
		super(provider);
	}

	public AMapLocation(Location location) {
		super(location);
	}

	public int getErrorCode() {
		return errorCode;
	}

	public String getErrorInfo() {
		return errorInfo;
	}

	void setError(int code, String info) {
		errorCode = code;
		errorInfo = info;
	}

	public int getLocationType() {
		return locationType;
	}

	void setLocationType(int type) {
		locationType = type;
	}

	public String getCountry() {
		return country;
	}

	void setCountry(String value) {
		country = nonNull(value);
	}

	public String getProvince() {
		return province;
	}

	void setProvince(String value) {
		province = nonNull(value);
	}

	public String getCity() {
		return city;
	}

	void setCity(String value) {
		city = nonNull(value);
	}

	public String getDistrict() {
		return district;
	}

	void setDistrict(String value) {
		district = nonNull(value);
	}

	public String getStreet() {
		return street;
	}

	void setStreet(String value) {
		street = nonNull(value);
	}

	public String getStreetNum() {
		return streetNum;
	}

	void setStreetNum(String value) {
		streetNum = nonNull(value);
	}

	public String getAddress() {
		return address;
	}

	void setAddress(String value) {
		address = nonNull(value);
	}

	public String getCityCode() {
		return cityCode;
	}

	public String getAdCode() {
		return adCode;
	}

	public String getAoiName() {
		return aoiName;
	}

	void setAoiName(String value) {
		aoiName = nonNull(value);
	}

	public String getBuildingId() {
		return buildingId;
	}

	public String getFloor() {
		return floor;
	}

	private static String nonNull(String value) {
		return value == null ? "" : value;
	}
}
