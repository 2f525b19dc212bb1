// Stand-in for the AMap 3D map SDK (com.amap.api.maps.CameraUpdate): a change of the map's camera. Not
// the real library; written for this project.
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

public class CameraUpdate {
	private final LatLng target;

	CameraUpdate(LatLng target) {
		this.target = target;
	}

	/** The new centre of the map. */
	public LatLng getTarget() {
		return target;
	}
}
