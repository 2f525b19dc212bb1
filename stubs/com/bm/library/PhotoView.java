// Stand-in for the com.bm.library PhotoView: an ImageView that, once enable() is called, zooms in and
// out on a double tap. Not the real library; written for this project from the app's own calls.
package com.bm.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

public class PhotoView extends ImageView {
	private static final float ZOOM = 2f;

	private boolean zoomEnabled;
	private final GestureDetector gestureDetector;

	public PhotoView(Context context) {
		this(context, null);
	}

	public PhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				return true;
			}

			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				return performClick();
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				float scale = getScaleX() > 1f ? 1f : ZOOM;
				setPivotX(e.getX());
				setPivotY(e.getY());
				setScaleX(scale);
				setScaleY(scale);
				return true;
			}
		});
	}

	/** Turns zooming on. */
	public void enable() {
		zoomEnabled = true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (zoomEnabled) {
			return gestureDetector.onTouchEvent(event);
		}
		return super.onTouchEvent(event);
	}
}
