package bbs.one.com.ypf.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A block of text that shows only its first few lines (android:maxLines in the layout, default
 * 3) with a "展开" (expand) link under it when the text is longer; tapping the text or the link
 * shows all of it and turns the link into "收起" (collapse), and tapping again collapses it.
 * Short text is shown whole, with no link. android:textSize and android:textColor in the
 * layout apply to the text.
 */
public class ExpandableTextView extends LinearLayout implements View.OnClickListener {

	/** Sorted by id, as obtainStyledAttributes requires. */
	private static final int[] ATTRS = {android.R.attr.textSize, android.R.attr.textColor,
			android.R.attr.maxLines};

	private static final String EXPAND_TEXT = "展开";
	private static final String COLLAPSE_TEXT = "收起";

	private TextView contentText;
	private TextView toggleText;
	private int collapsedLines = 3;
	private boolean collapsed = true;
	/** Set when the text changed and the view must find out again whether it overflows. */
	private boolean relayout = true;
	/** The width the overflow was last checked at; another width changes the line count. */
	private int checkedWidth = -1;

	public ExpandableTextView(Context context) {
		this(context, null);
	}

	public ExpandableTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);

		contentText = new TextView(context);
		contentText.setTextColor(Color.parseColor("#585858"));
		contentText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		contentText.setEllipsize(TextUtils.TruncateAt.END);
		contentText.setLineSpacing(0, 1.2f);

		toggleText = new TextView(context);
		toggleText.setTextColor(Color.parseColor("#ff0000"));
		toggleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
		toggleText.setText(EXPAND_TEXT);
		int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4,
				context.getResources().getDisplayMetrics());
		toggleText.setPadding(0, pad, 0, pad);
		toggleText.setVisibility(GONE);

		if (attrs != null) {
			TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
			if (a.hasValue(0)) {
				contentText.setTextSize(TypedValue.COMPLEX_UNIT_PX, a.getDimensionPixelSize(0, 0));
			}
			ColorStateList color = a.getColorStateList(1);
			if (color != null) {
				contentText.setTextColor(color);
			}
			collapsedLines = Math.max(1, a.getInt(2, collapsedLines));
			a.recycle();
		}

		addView(contentText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		LayoutParams toggleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		toggleParams.gravity = Gravity.RIGHT;
		addView(toggleText, toggleParams);

		contentText.setOnClickListener(this);
		toggleText.setOnClickListener(this);
	}

	/** Shows text collapsed again. */
	public void setText(CharSequence text) {
		collapsed = true;
		relayout = true;
		contentText.setText(text);
		requestLayout();
	}

	@Override
	public void onClick(View v) {
		if (toggleText.getVisibility() != VISIBLE) {
			return;
		}
		collapsed = !collapsed;
		toggleText.setText(collapsed ? EXPAND_TEXT : COLLAPSE_TEXT);
		contentText.setMaxLines(collapsed ? collapsedLines : Integer.MAX_VALUE);
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		if (!relayout && width == checkedWidth) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			return;
		}
		relayout = false;
		checkedWidth = width;
		// Measure the whole text first to learn whether it needs the link at all.
		toggleText.setVisibility(GONE);
		contentText.setMaxLines(Integer.MAX_VALUE);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (contentText.getLineCount() <= collapsedLines) {
			return;
		}
		toggleText.setText(collapsed ? EXPAND_TEXT : COLLAPSE_TEXT);
		toggleText.setVisibility(VISIBLE);
		if (collapsed) {
			contentText.setMaxLines(collapsedLines);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
