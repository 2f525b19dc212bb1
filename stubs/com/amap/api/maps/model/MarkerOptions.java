// Stand-in for the AMap 3D map SDK (com.amap.api.maps.model.MarkerOptions): what a new marker looks
// like and where it goes. Not the real library; written for this project from the app's own calls.
package com.amap.api.maps.model;

public class MarkerOptions {
	private LatLng position;
	private String snippet;
	private boolean draggable;
	private BitmapDescriptor icon;
	private boolean flat;

	public MarkerOptions position(LatLng position) {
		this.position = position;
		return this;
	}

	public MarkerOptions snippet(String snippet) {
		this.snippet = snippet;
		return this;
	}

	public MarkerOptions draggable(boolean draggable) {
		this.draggable = draggable;
		return this;
	}

	public MarkerOptions icon(BitmapDescriptor icon) {
		this.icon = icon;
		return this;
	}

	public MarkerOptions setFlat(boolean flat) {
		this.flat = flat;
		return this;
	}

	public LatLng getPosition() {
		return position;
	}

	public String getSnippet() {
		return snippet;
	}

	public boolean isDraggable() {
		return draggable;
	}

	public BitmapDescriptor getIcon() {
		return icon;
	}

	public boolean isFlat() {
		return flat;
	}
}
