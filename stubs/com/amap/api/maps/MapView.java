// Stand-in for the AMap 3D map SDK (com.amap.api.maps.MapView): the view that shows a map. Not the real
// library (which draws map tiles with native code); written for this project from the app's own calls.
// It draws a plain background with a grid, and the markers of its AMap placed around the camera centre
// (Web Mercator at a fixed zoom), each marker's snippet above it once its info window is shown.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

public class MapView extends View {
	private static final int ZOOM = 16;
	private static final String KEY_LAT = "com.amap.api.maps.MapView.lat";
	private static final String KEY_LNG = "com.amap.api.maps.MapView.lng";

	private final AMap map = new AMap(this);
	private final Paint gridPaint = new Paint();
	private final Paint markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private boolean resumed;

	public MapView(Context context) {
		this(context, null);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = context.getResources().getDisplayMetrics().density;
		setBackgroundColor(Color.rgb(242, 239, 233));
		gridPaint.setColor(Color.rgb(220, 216, 208));
		gridPaint.setStrokeWidth(density);
		markerPaint.setColor(Color.rgb(230, 60, 50));
		textPaint.setColor(Color.BLACK);
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setTextSize(14 * context.getResources().getDisplayMetrics().scaledDensity);
		boxPaint.setColor(Color.WHITE);
	}

	/** Restores the camera centre saved by onSaveInstanceState, if any. */
	public void onCreate(Bundle savedInstanceState) {
		if (savedInstanceState != null && savedInstanceState.containsKey(KEY_LAT)) {
			map.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(
					savedInstanceState.getDouble(KEY_LAT), savedInstanceState.getDouble(KEY_LNG))));
		}
	}

	public AMap getMap() {
		return map;
	}

	public void onResume() {
		resumed = true;
		invalidate();
	}

	public void onPause() {
		resumed = false;
	}

	public void onDestroy() {
		resumed = false;
	}

	public void onSaveInstanceState(Bundle outState) {
		LatLng target = map.getCameraTarget();
		if (outState != null && target != null) {
			outState.putDouble(KEY_LAT, target.latitude);
			outState.putDouble(KEY_LNG, target.longitude);
		}
	}

	/** Whether the map is between onResume and onPause/onDestroy. */
	public boolean isResumed() {
		return resumed;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float density = getResources().getDisplayMetrics().density;
		int width = getWidth();
		int height = getHeight();
		float step = 64 * density;
		for (float x = 0; x < width; x += step) {
			canvas.drawLine(x, 0, x, height, gridPaint);
		}
		for (float y = 0; y < height; y += step) {
			canvas.drawLine(0, y, width, y, gridPaint);
		}
		LatLng centre = map.getCameraTarget();
		if (centre == null && !map.getMarkers().isEmpty()) {
			centre = map.getMarkers().get(0).getPosition();
		}
		if (centre == null) {
			return;
		}
		double centreX = worldX(centre.longitude, density);
		double centreY = worldY(centre.latitude, density);
		for (Marker marker : map.getMarkers()) {
			LatLng position = marker.getPosition();
			if (position == null) {
				continue;
			}
			float x = (float) (width / 2.0 + worldX(position.longitude, density) - centreX);
			float y = (float) (height / 2.0 + worldY(position.latitude, density) - centreY);
			float top = drawMarker(canvas, marker, x, y, density);
			String snippet = marker.getSnippet();
			if (marker.isInfoWindowShown() && snippet != null && snippet.length() > 0) {
				float textWidth = textPaint.measureText(snippet);
				float pad = 6 * density;
				float boxBottom = top - 4 * density;
				float boxTop = boxBottom - (textPaint.descent() - textPaint.ascent()) - 2 * pad;
				canvas.drawRect(x - textWidth / 2 - pad, boxTop, x + textWidth / 2 + pad, boxBottom, boxPaint);
				canvas.drawText(snippet, x, boxBottom - pad - textPaint.descent(), textPaint);
			}
		}
	}

	/** Draws the marker with its bottom centre at (x, y) and returns its top. */
	private float drawMarker(Canvas canvas, Marker marker, float x, float y, float density) {
		Bitmap icon = marker.getOptions().getIcon() == null ? null : marker.getOptions().getIcon().getBitmap();
		if (icon != null) {
			canvas.drawBitmap(icon, x - icon.getWidth() / 2f, y - icon.getHeight(), null);
			return y - icon.getHeight();
		}
		float radius = 8 * density;
		canvas.drawCircle(x, y - radius, radius, markerPaint);
		return y - 2 * radius;
	}

	private static double worldX(double longitude, float density) {
		return (longitude + 180) / 360 * worldSize(density);
	}

	private static double worldY(double latitude, float density) {
		double sin = Math.sin(Math.toRadians(Math.max(-85, Math.min(85, latitude))));
		return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * worldSize(density);
	}

	private static double worldSize(float density) {
		return 256.0 * density * (1 << ZOOM);
	}
}
