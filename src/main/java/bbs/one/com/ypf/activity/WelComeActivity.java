/*
 * Start screen that launches a one-shot AMap location fix and, one second after onCreate, opens
 * MainActivity or GuideUIActivity depending on LoginManager.getIsUsed(). A successful fix writes
 * address, city, latitude and longitude into TempData and, when a city is present, asks Manager
 * for the province and city ids, with this activity as listener. Each id reply is stored in a
 * field and a message is posted; handler then copies the returned id into TempData or writes a
 * fixed fallback. Navigation does not wait for location, so TempData may still be filling after
 * the next screen opens.
 */
package bbs.one.com.ypf.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import bbs.one.com.ypf.R;
import bbs.one.com.ypf.base.BaseActivity;
import bbs.one.com.ypf.bean.ProvinceData;
import bbs.one.com.ypf.bean.TempData;
import bbs.one.com.ypf.listener.OnQueryCityIdListener;
import bbs.one.com.ypf.listener.OnQueryPrivinceIdListener;
import bbs.one.com.ypf.manager.Manager;
import bbs.one.com.ypf.util.LoginManager;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.umeng.analytics.MobclickAgent;

public class WelComeActivity extends BaseActivity implements OnQueryCityIdListener,OnQueryPrivinceIdListener{
	public AMapLocationClient mLocationClient = null;

	public AMapLocationClientOption mLocationOption = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_welcome);
		//声明定位回调监听器
		mLocationClient = new AMapLocationClient(getApplicationContext());
		mLocationClient.setLocationListener(locationListener);
		// The client is started here before any option is set, and started again after
		// setLocationOption applies the settings below.
		mLocationClient.startLocation();
		mLocationOption = new AMapLocationClientOption();
		AMapLocationClientOption.AMapLocationMode mode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy;
		mLocationOption.setLocationMode(mode);
		// setOnceLocation(true) makes the client report one fix rather than repeating at the 1000
		// ms interval.
		mLocationOption.setOnceLocation(true);
		mLocationOption.setOnceLocationLatest(true);
		mLocationOption.setInterval(1000);
		mLocationOption.setNeedAddress(true);
		mLocationOption.setMockEnable(true);
		// Timeout in milliseconds: 20000 gives network positioning 20 seconds.
		long timeOut = 20000;
		mLocationOption.setHttpTimeOut(timeOut);
		mLocationOption.setLocationCacheEnable(false);
		mLocationClient.setLocationOption(mLocationOption);
		mLocationClient.startLocation();
		navigateNext();
	}
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		overridePendingTransition(0, 0);
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	private void navigateNext(){
		// The Handler is created on the main thread in onCreate, so the runnable starts the next
		// activity there after 1000 ms; this activity itself is not finished here.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				boolean isUsed = LoginManager.getIsUsed();
				Log.e("aewei", "---->"+isUsed);
				if (isUsed) {
					startActivity(new Intent(WelComeActivity.this,MainActivity.class));
				}else{
					startActivity(new Intent(WelComeActivity.this,GuideUIActivity.class));
				}
			}
		}, 1000);
	}
	AMapLocationListener locationListener = new AMapLocationListener() {
		@Override
		public void onLocationChanged(AMapLocation amapLocation) {
			if (amapLocation != null) {
				// Error code 0 means success; any other code is only logged, and TempData is left
				// unchanged.
				if (amapLocation.getErrorCode() == 0) {
					//定位成功回调信息，设置相关消息
					amapLocation.getLocationType();//获取当前定位结果来源，如网络定位结果，详见定位类型表
					String lat = String.valueOf(amapLocation.getLatitude());//获取纬度
					String lng = String.valueOf(amapLocation.getLongitude());//获取经度
					amapLocation.getAccuracy();//获取精度信息
					String address = amapLocation.getAddress();
					// Address is stored only when non-empty, so an earlier TempData.address
					// survives an empty result.
					if(!TextUtils.isEmpty(address)){
						TempData.address = address;
					}
					amapLocation.getCountry();//国家信息
					amapLocation.getProvince();//省信息
					String city = amapLocation.getCity();//城市信息
					amapLocation.getDistrict();//城区信息
					amapLocation.getStreet();//街道信息
					amapLocation.getStreetNum();//街道门牌号信息
					amapLocation.getCityCode();//城市编码
					amapLocation.getAdCode();//地区编码
					amapLocation.getAoiName();//获取当前定位点的AOI信息
					amapLocation.getBuildingId();//获取当前室内定位的建筑物Id
					amapLocation.getFloor();//获取当前室内定位的楼层
					Log.e("aewei", "维度信息:"+lat+",经度信息:"+lng+",城市:"+city);
					// Both id lookups start only when a city name came back; the province lookup
					// passes getProvince() even if that value is empty.
					if(!TextUtils.isEmpty(city)){
						TempData.city = city;
						Manager.getQueryProvinceIdJson(WelComeActivity.this, amapLocation.getProvince());
						Manager.getQueryCityIdJson(WelComeActivity.this, city);


					}
					if(!TextUtils.isEmpty(lat)){
						TempData.lat = lat;
					}
					if(!TextUtils.isEmpty(lng)){
						TempData.lng = lng;
					}
				} else {
					//显示错误信息ErrCode是错误码，errInfo是错误信息，详见错误码表。
					Log.e("AmapError","location Error, ErrCode:"
							+ amapLocation.getErrorCode() + ", errInfo:"
							+ amapLocation.getErrorInfo());
				}
			}
		}
	};
	@Override
	public void onQueryProIdLoaded(ProvinceData provinceData) {
		// Stored before posting so handler case 1 can read provinceData.object.id; a null reply, a
		// missing object or an empty id all post message 2.
		this.provinceData = provinceData;
		if (provinceData != null) {
			if (provinceData.object != null) {
				if(!TextUtils.isEmpty(provinceData.object.id)){
					handler.sendEmptyMessage(1);
				} else {
					handler.sendEmptyMessage(2);
				}
			} else {
				handler.sendEmptyMessage(2);
			}
		} else {
			handler.sendEmptyMessage(2);
		}
	}

	@Override
	public void onQueryCityIdLoaded(ProvinceData cityData) {
		// Same pattern for the city reply: a non-empty id posts message 3, and any other outcome
		// posts message 4.
		this.cityData = cityData;
		if (cityData != null) {
			if (cityData.object != null) {
				if(!TextUtils.isEmpty(cityData.object.id)){
					handler.sendEmptyMessage(3);
				} else {
					handler.sendEmptyMessage(4);
				}
			} else {
				handler.sendEmptyMessage(4);
			}
		} else {
			handler.sendEmptyMessage(4);
		}
	}
	/**
	 * Cases 1 and 2 set TempData.cityId from the province reply or the fixed "4"; cases 3 and 4
	 * set TempData.provinceId from the city reply or the fixed "113".
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				TempData.cityId = provinceData.object.id;
				break;
			case 2:
				TempData.cityId = "4";
				break;
			case 3:
				TempData.provinceId = cityData.object.id;
				break;
			case 4:
				TempData.provinceId = "113";
				break;
			}
		}
	};
	/**
	 * Both start as empty ProvinceData and are replaced by each reply, which may be null; handler
	 * dereferences them only on messages 1 and 3, which are posted after a non-empty id was seen.
	 */
	private ProvinceData provinceData = new ProvinceData();
	private ProvinceData cityData = new ProvinceData();
}
