package bbs.one.com.ypf.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Loading dialog: a spinner with a message on a dark rounded panel in the middle of the screen.
 * Create and show it with {@link #show}; hide it with {@link #dismiss()} and show it again with
 * {@link #show()}.
 */
public class ProgressHUD extends Dialog {

	private ProgressBar spinner;
	private TextView messageText;

	public ProgressHUD(Context context) {
		super(context);
		init(context);
	}

	public ProgressHUD(Context context, int theme) {
		super(context, theme);
		init(context);
	}

	private void init(Context context) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		int padding = dp(context, 20);
		LinearLayout panel = new LinearLayout(context);
		panel.setOrientation(LinearLayout.VERTICAL);
		panel.setGravity(Gravity.CENTER);
		panel.setPadding(padding, padding, padding, padding);
		panel.setMinimumWidth(dp(context, 120));
		GradientDrawable background = new GradientDrawable();
		background.setColor(Color.parseColor("#CC000000"));
		background.setCornerRadius(dp(context, 8));
		panel.setBackground(background);

		spinner = new ProgressBar(context);
		panel.addView(spinner, new LinearLayout.LayoutParams(dp(context, 40), dp(context, 40)));

		messageText = new TextView(context);
		messageText.setTextColor(Color.WHITE);
		messageText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		messageText.setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		textParams.topMargin = dp(context, 12);
		panel.addView(messageText, textParams);

		setContentView(panel);
		Window window = getWindow();
		if (window != null) {
			window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			WindowManager.LayoutParams lp = window.getAttributes();
			lp.gravity = Gravity.CENTER;
			lp.dimAmount = 0.2f;
			window.setAttributes(lp);
		}
	}

	/**
	 * Builds the HUD, shows it and returns it. An empty message shows the spinner alone.
	 * cancelable lets the back key cancel it (a touch outside never does); cancelListener may be
	 * null. Nothing is shown when context is an Activity that is already finishing.
	 */
	public static ProgressHUD show(Context context, CharSequence message, boolean indeterminate,
			boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		ProgressHUD hud = new ProgressHUD(context);
		hud.spinner.setIndeterminate(indeterminate);
		if (TextUtils.isEmpty(message)) {
			hud.messageText.setVisibility(TextView.GONE);
		} else {
			hud.messageText.setText(message);
		}
		hud.setCancelable(cancelable);
		hud.setCanceledOnTouchOutside(false);
		hud.setOnCancelListener(cancelListener);
		if (!(context instanceof Activity) || !((Activity) context).isFinishing()) {
			hud.show();
		}
		return hud;
	}

	private static int dp(Context context, float value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
				context.getResources().getDisplayMetrics());
	}
}
