package bbs.one.com.ypf.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ViewFlipper;

import java.util.List;

/**
 * Vertical marquee: shows the given views one at a time, each sliding up out of sight as the next
 * slides up into place, every few seconds. A single view just stays.
 */
public class UPMarqueeView extends ViewFlipper {

	private static final int FLIP_INTERVAL_MS = 3000;
	private static final int ANIM_DURATION_MS = 500;

	public UPMarqueeView(Context context) {
		this(context, null);
	}

	public UPMarqueeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setFlipInterval(FLIP_INTERVAL_MS);
		Animation in = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0);
		in.setDuration(ANIM_DURATION_MS);
		Animation out = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1f);
		out.setDuration(ANIM_DURATION_MS);
		setInAnimation(in);
		setOutAnimation(out);
	}

	/** Replaces the views shown, starting again at the first one. */
	public void setViews(List<View> views) {
		stopFlipping();
		removeAllViews();
		if (views == null) {
			return;
		}
		for (View view : views) {
			if (view.getParent() == this) {
				// The same view twice in the list: it can be shown only once.
				continue;
			}
			if (view.getParent() instanceof ViewGroup) {
				((ViewGroup) view.getParent()).removeView(view);
			}
			addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		}
		if (getChildCount() > 1) {
			startFlipping();
		}
	}
}
