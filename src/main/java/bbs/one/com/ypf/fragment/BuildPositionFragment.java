/*
 * Shows one building's location on an AMap map and hands navigation off to an external map app.
 * The coordinates, name and address all come from static fields on TempData. They are read once
 * when the view is built and again when the navigation button is pressed. The MapView must get
 * onCreate before its map is fetched. The fragment then forwards resume, pause, save-state and
 * destroy to the MapView so the map's drawing follows the fragment lifecycle.
 */
package bbs.one.com.ypf.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import bbs.one.com.ypf.R;
import bbs.one.com.ypf.base.BaseFragment;
import bbs.one.com.ypf.bean.TempData;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

/**
 * 楼盘位置Fragment
 */
public class BuildPositionFragment extends BaseFragment implements View.OnClickListener{
    /**
     * Created in onCreateView; the lifecycle forwards below assume the view has already been
     * built.
     */
    private MapView mapView;
    /**
     * Stays null until injectViews fetches it from mapView, which happens only after
     * mapView.onCreate has run.
     */
    private AMap aMap = null;
    private Button navigationButton;
    private TextView addressText;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_build_position, container, false);
        mapView = (MapView)view.findViewById(R.id.mv_map);
        // Must run before injectViews, which calls getMap on this view and adds a marker to it.
        mapView.onCreate(savedInstanceState);
        injectViews(view);
        setListeners();
        return view;
    }

    private void injectViews(View view){
        navigationButton = (Button)view.findViewById(R.id.btn_daohang);
        addressText = (TextView)view.findViewById(R.id.tv_address);
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        // TempData holds the coordinates as strings. Double.valueOf throws if either is null or
        // not a decimal number, so both must be set before this fragment is shown.
        LatLng latLng = new LatLng(Double.valueOf(TempData.buildingLat),
                Double.valueOf(TempData.buildingLng));// 构造一个位置点

        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(latLng);
        // The building name becomes the snippet of the info window, which is opened right after
        // the marker is added.
        markerOptions.snippet(TempData.buildingName);
        markerOptions.draggable(true);// 设置Marker可拖动
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory
                .decodeResource(getResources(), R.drawable.location_marker)));
        // 设置Marker的安放点顺着地图走
        markerOptions.setFlat(true);
        // 将Marker设置为贴地显示，可以双指下拉看效果
        Marker marker =  aMap.addMarker(markerOptions);
        marker.showInfoWindow();

        // changeLatLng moves only the centre to the building and leaves the zoom level as it is,
        // with no animation.
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
        // With a null or empty address, the label keeps whatever text the layout gives it.
        if (!TextUtils.isEmpty(TempData.buildingAddress))
            addressText.setText("地址:"+TempData.buildingAddress);
    }

    private void setListeners(){
        navigationButton.setOnClickListener(this);
    }

    /**
     * 开始导航
     * @param latitude
     * @param longitude
     */
    public void startNavigation(String latitude,String longitude) {
        // Navigation is handed to the external app with this package name; without that app the
        // user only gets a toast.
        if (isAppInstalled(getActivity(),"com.autonavi.minimap")) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            // The app's own label is sent as the source application, followed by the destination
            // latitude and longitude exactly as passed in. The dev and style values are sent
            // unchanged.
            Uri uri = Uri.parse("androidamap://navi?sourceApplication="
                    + getAppName(getActivity()) + "&lat=" + latitude
                    + "&lon=" + longitude + "&dev=1&style=2");
            intent.setData(uri);
            startActivity(intent);
        }else{
            Toast.makeText(getActivity(),"请先安装高德地图",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 判断是否安装了对应的包
     * @param context
     * @param packageName
     * @return
     */
    private boolean isAppInstalled(Context context,String packageName) {
        // getPackageInfo throws NameNotFoundException for a package that is not installed, and
        // that exception is the only signal used here.
        final PackageManager packageManager = context.getPackageManager();
        try {
            packageManager.getPackageInfo(packageName,PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 获取应用程序名称
     */
    public static String getAppName(Context context) {
        // Stays null if the lookup of the app's own package fails; startNavigation then puts the
        // text "null" into the URI.
        String appName = null;
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            // labelRes is the string resource of the application label, and getString resolves it
            // for the current locale.
            int labelRes = packageInfo.applicationInfo.labelRes;
            appName = context.getResources().getString(labelRes);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return appName;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // 恢复时同时恢复地图的绘制
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // 暂停时同时暂停地图的绘制
        mapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // 保存地图的状态
        mapView.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_daohang:
                // Uses the same TempData strings the marker was placed with.
                startNavigation(TempData.buildingLat,TempData.buildingLng);
                break;
        }
    }
}
