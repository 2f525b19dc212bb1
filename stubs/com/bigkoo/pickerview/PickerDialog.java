// Stand-in for Android-PickerView (com.bigkoo.pickerview): the dialog shared by OptionsPickerView and
// TimePickerView. Not the real library; written for this project. Built in code from framework views:
// a bar with cancel, title and confirm buttons above a row of NumberPicker columns.
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.List;

/**
 * A caller builds it from a Style, adds its columns with addColumn, fills each through setColumn
 * (with strings from texts and an index bounded by clamp, where an empty size or a negative index
 * gives 0), and calls show last, because show is what attaches the confirm handler: that handler
 * runs the callback and then dismisses, while cancel only dismisses. Style.dialog sets whether the
 * window sits centred or at the bottom.
 */
final class PickerDialog {
	static final String DEFAULT_SUBMIT = "确定";
	static final String DEFAULT_CANCEL = "取消";

	/** Settings common to both builders. */
	static final class Style {
		String title = "";
		int titleColor = Color.BLACK;
		String submitText = DEFAULT_SUBMIT;
		int submitColor = Color.parseColor("#057dff");
		String cancelText = DEFAULT_CANCEL;
		int cancelColor = Color.parseColor("#057dff");
		int contentSize;
		boolean dialog;
	}

	private final Dialog dialog;
	private final LinearLayout columns;
	private final Button submitButton;
	private final Style style;

	PickerDialog(Context context, Style style) {
		this.style = style;
		float density = context.getResources().getDisplayMetrics().density;
		dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);

		LinearLayout bar = new LinearLayout(context);
		bar.setOrientation(LinearLayout.HORIZONTAL);
		bar.setGravity(Gravity.CENTER_VERTICAL);
		bar.setBackgroundColor(Color.parseColor("#f5f5f5"));
		Button cancelButton = new Button(context);
		cancelButton.setText(style.cancelText);
		cancelButton.setTextColor(style.cancelColor);
		cancelButton.setBackgroundColor(Color.TRANSPARENT);
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		TextView titleView = new TextView(context);
		titleView.setText(style.title);
		titleView.setTextColor(style.titleColor);
		titleView.setGravity(Gravity.CENTER);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		submitButton = new Button(context);
		submitButton.setText(style.submitText);
		submitButton.setTextColor(style.submitColor);
		submitButton.setBackgroundColor(Color.TRANSPARENT);
		bar.addView(cancelButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		bar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		bar.addView(submitButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				(int) (48 * density)));

		columns = new LinearLayout(context);
		columns.setOrientation(LinearLayout.HORIZONTAL);
		columns.setGravity(Gravity.CENTER);
		root.addView(columns, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		dialog.setContentView(root);
		Window window = dialog.getWindow();
		if (window != null) {
			window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			window.setGravity(style.dialog ? Gravity.CENTER : Gravity.BOTTOM);
		}
	}

	/** Adds one column and returns it. */
	NumberPicker addColumn() {
		NumberPicker picker = new NumberPicker(dialog.getContext());
		picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
		picker.setWrapSelectorWheel(false);
		if (style.contentSize > 0 && Build.VERSION.SDK_INT >= 29) {
			picker.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, style.contentSize,
					dialog.getContext().getResources().getDisplayMetrics()));
		}
		columns.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		return picker;
	}

	/** Shows the dialog; the confirm button runs onSubmit and closes it. */
	void show(final Runnable onSubmit) {
		submitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onSubmit.run();
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	Button getSubmitButton() {
		return submitButton;
	}

	/** Puts the texts into a column (one empty row when there are none) and selects an index. */
	static void setColumn(NumberPicker picker, String[] texts, int selected) {
		if (texts.length == 0) {
			texts = new String[]{""};
		}
		for (int i = 0; i < texts.length; i++) {
			// NumberPicker keeps its previous text for an empty value, so blank rows get a space.
			if (texts[i] == null || texts[i].length() == 0) {
				texts[i] = " ";
			}
		}
		picker.setDisplayedValues(null);
		picker.setMinValue(0);
		picker.setMaxValue(texts.length - 1);
		picker.setDisplayedValues(texts);
		picker.setValue(clamp(selected, texts.length));
	}

	/** The texts of the items: getPickerViewText() for IPickerViewData, else toString(). */
	static String[] texts(List<?> items) {
		if (items == null) {
			return new String[0];
		}
		String[] texts = new String[items.size()];
		for (int i = 0; i < texts.length; i++) {
			Object item = items.get(i);
			if (item instanceof IPickerViewData) {
				texts[i] = ((IPickerViewData) item).getPickerViewText();
			} else {
				texts[i] = String.valueOf(item);
			}
		}
		return texts;
	}

	static int clamp(int index, int size) {
		if (size <= 0 || index < 0) {
			return 0;
		}
		return index >= size ? size - 1 : index;
	}
}
