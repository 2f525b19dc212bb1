package bbs.one.com.ypf.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

/**
 * The ad carousel in the middle of the find tab: a {@link FlashView} whose page dots sit in the
 * bottom right corner instead of the bottom middle.
 */
public class FindFlashView extends FlashView {

	public FindFlashView(Context context) {
		super(context);
	}

	public FindFlashView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected int getDotsGravity() {
		return Gravity.BOTTOM | Gravity.RIGHT;
	}
}
