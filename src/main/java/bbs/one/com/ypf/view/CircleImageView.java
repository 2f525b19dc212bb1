package bbs.one.com.ypf.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView drawn as a circle (the largest one that fits inside the padding), with an optional
 * ring around it. Any drawable works, animated ones included, because the picture is drawn
 * normally and everything outside the circle is then cut away. Without an android:scaleType in
 * the layout the image is center-cropped.
 */
public class CircleImageView extends ImageView {

	private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

	private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path maskPath = new Path();
	private int borderColor = Color.WHITE;
	/** Ring width in pixels; 0 draws no ring. */
	private int borderWidth = 0;

	public CircleImageView(Context context) {
		this(context, null);
	}

	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (attrs == null || attrs.getAttributeValue(ANDROID_NS, "scaleType") == null) {
			setScaleType(ScaleType.CENTER_CROP);
		}
		maskPaint.setColor(Color.BLACK);
		maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
		borderPaint.setStyle(Paint.Style.STROKE);
	}

	public void setBorderColor(int color) {
		if (borderColor != color) {
			borderColor = color;
			invalidate();
		}
	}

	/** Sets the ring width in pixels. */
	public void setBorderWidth(int width) {
		if (borderWidth != width) {
			borderWidth = Math.max(0, width);
			invalidate();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int width = getWidth() - getPaddingLeft() - getPaddingRight();
		int height = getHeight() - getPaddingTop() - getPaddingBottom();
		if (width <= 0 || height <= 0) {
			return;
		}
		float radius = Math.min(width, height) / 2f;
		float cx = getPaddingLeft() + width / 2f;
		float cy = getPaddingTop() + height / 2f;

		if (getDrawable() != null) {
			int layer = canvas.saveLayer(cx - radius, cy - radius, cx + radius, cy + radius, null,
					Canvas.ALL_SAVE_FLAG);
			super.onDraw(canvas);
			// Clears the corners of the layer: the path covers everything but the circle.
			maskPath.reset();
			maskPath.addCircle(cx, cy, radius, Path.Direction.CW);
			maskPath.setFillType(Path.FillType.INVERSE_WINDING);
			canvas.drawPath(maskPath, maskPaint);
			canvas.restoreToCount(layer);
		}

		if (borderWidth > 0) {
			borderPaint.setColor(borderColor);
			borderPaint.setStrokeWidth(borderWidth);
			canvas.drawCircle(cx, cy, radius - borderWidth / 2f, borderPaint);
		}
	}
}
