// Stand-in for the AMap 3D map SDK (com.amap.api.maps.AMap): the map of a MapView. Not the real
// library; written for this project from the app's own calls. It keeps the markers and the camera
// centre the app sets (readable through getMarkers() and getCameraTarget()) and has its MapView draw them.
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AMap {
	private final MapView mapView;
	private final List<Marker> markers = new ArrayList<Marker>();
	private LatLng cameraTarget;

	AMap(MapView mapView) {
		this.mapView = mapView;
	}

	public Marker addMarker(MarkerOptions options) {
		Marker marker = new Marker(options, new Runnable() {
			@Override
			public void run() {
				mapView.invalidate();
			}
		});
		markers.add(marker);
		mapView.invalidate();
		return marker;
	}

	public void moveCamera(CameraUpdate update) {
		if (update != null && update.getTarget() != null) {
			cameraTarget = update.getTarget();
			mapView.invalidate();
		}
	}

	/** The markers added so far, oldest first. */
	public List<Marker> getMarkers() {
		return Collections.unmodifiableList(markers);
	}

	/** The centre set by the last moveCamera, or null. */
	public LatLng getCameraTarget() {
		return cameraTarget;
	}
}
