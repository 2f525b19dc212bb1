// Stand-in for the AMap 3D map SDK (com.amap.api.maps.model.Marker): a marker placed on the map. Not
// the real library; written for this project from the app's own calls.
package com.amap.api.maps.model;

public class Marker {
	private final MarkerOptions options;
	private final Runnable onChange;
	private boolean infoWindowShown;

	/** onChange is run when the marker's look changes (the map redraws). */
	public Marker(MarkerOptions options, Runnable onChange) {
		this.options = options;
		this.onChange = onChange;
	}

	/** Shows the snippet next to the marker. */
	public void showInfoWindow() {
		infoWindowShown = true;
		if (onChange != null) {
			onChange.run();
		}
	}

	public boolean isInfoWindowShown() {
		return infoWindowShown;
	}

	public LatLng getPosition() {
		return options.getPosition();
	}

	public String getSnippet() {
		return options.getSnippet();
	}

	public MarkerOptions getOptions() {
		return options;
	}
}
