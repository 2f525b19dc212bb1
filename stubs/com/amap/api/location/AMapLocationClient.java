// Stand-in for the AMap location SDK (com.amap.api.location.AMapLocationClient): locates the device. Not
// the real library; written for this project from the app's own calls. startLocation reads the
// device's last known location from android.location.LocationManager (GPS, then network, then
// passive provider), looks up country, province, city and address with android.location.Geocoder
// (empty strings when it has none) and delivers the result to the listener on the main looper. Without
// a location the result carries a non-zero error code. Test hook: getGeocoder(context) is the Geocoder
// used for the look-ups.
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.List;
import java.util.Locale;

public class AMapLocationClient {
	private static final String TAG = "AMapLocationClient";
	private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER,
			LocationManager.NETWORK_PROVIDER, LocationManager.PASSIVE_PROVIDER};
	private static final int[] TYPES = {AMapLocation.TYPE_GPS, AMapLocation.TYPE_NETWORK,
			AMapLocation.TYPE_PASSIVE};

	private static Geocoder geocoder;
	private static Context geocoderContext;

	private final Context context;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private AMapLocationListener listener;
	private AMapLocationClientOption option = new AMapLocationClientOption();

	public AMapLocationClient(Context context) {
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	public void setLocationListener(AMapLocationListener listener) {
		this.listener = listener;
	}

	public void setLocationOption(AMapLocationClientOption option) {
		if (option != null) {
			this.option = option;
		}
	}

	/** Posts one location result to the listener. */
	public void startLocation() {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				AMapLocationListener target = listener;
				if (target != null) {
					target.onLocationChanged(locate());
				}
			}
		});
	}

	private AMapLocation locate() {
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		if (manager == null) {
			return failure(AMapLocation.ERROR_NO_FIX, "no location service");
		}
		Location found = null;
		int type = 0;
		boolean refused = false;
		for (int i = 0; i < PROVIDERS.length && found == null; i++) {
			try {
				found = manager.getLastKnownLocation(PROVIDERS[i]);
				type = TYPES[i];
			} catch (SecurityException e) {
				refused = true;
			} catch (IllegalArgumentException e) {
				// This provider does not exist on the device.
			}
		}
		if (found == null) {
			return refused ? failure(AMapLocation.ERROR_NO_PERMISSION, "location permission refused")
					: failure(AMapLocation.ERROR_NO_FIX, "no location available");
		}
		AMapLocation result = new AMapLocation(found);
		result.setLocationType(type);
		if (option.isNeedAddress()) {
			fillAddress(result);
		}
		return result;
	}

	private void fillAddress(AMapLocation result) {
		if (!Geocoder.isPresent()) {
			return;
		}
		try {
			List<Address> addresses = getGeocoder(context)
					.getFromLocation(result.getLatitude(), result.getLongitude(), 1);
			if (addresses == null || addresses.isEmpty()) {
				return;
			}
			Address address = addresses.get(0);
			result.setCountry(address.getCountryName());
			result.setProvince(address.getAdminArea());
			String city = address.getLocality();
			result.setCity(city != null ? city : address.getSubAdminArea());
			result.setDistrict(address.getSubLocality());
			result.setStreet(address.getThoroughfare());
			result.setStreetNum(address.getSubThoroughfare());
			result.setAoiName(address.getFeatureName());
			if (address.getMaxAddressLineIndex() >= 0) {
				result.setAddress(address.getAddressLine(0));
			}
		} catch (Exception e) {
			Log.w(TAG, "address lookup failed", e);
		}
	}

	/**
	 * The one Geocoder all clients of an application look addresses up with (made on first use).
	 * Public as a test hook, so a test can give it addresses.
	 */
	public static synchronized Geocoder getGeocoder(Context context) {
		Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		if (geocoder == null || geocoderContext != app) {
			geocoder = new Geocoder(app, Locale.getDefault());
			geocoderContext = app;
		}
		return geocoder;
	}

	private static AMapLocation failure(int code, String info) {
		AMapLocation result = new AMapLocation("");
		result.setError(code, info);
		return result;
	}
}
