// Stand-in for Android-PickerView (com.bigkoo.pickerview.TimePickerView): a dialog with year, month,
// day, hour, minute and second columns (each shown or not, as setType says); its confirm button calls
// onTimeSelect with the chosen date. Not the real library; written for this project from the app's own
// calls.
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView {
	private static final int START_YEAR = 1900;
	private static final int END_YEAR = 2100;
	/** Calendar fields of the six columns, in order. */
	private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
			Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

	public interface OnTimeSelectListener {
		void onTimeSelect(Date date, View v);
	}

	public static class Builder {
		private final Context context;
		private final OnTimeSelectListener listener;
		private final PickerDialog.Style style = new PickerDialog.Style();
		private boolean[] type = {true, true, true, true, true, true};
		private String[] labels = {"年", "月", "日", "时", "分", "秒"};
		private Calendar date;

		public Builder(Context context, OnTimeSelectListener listener) {
			this.context = context;
			this.listener = listener;
		}

		/** Which of year, month, day, hour, minute, second get a column. */
		public Builder setType(boolean[] type) {
			this.type = type;
			return this;
		}

		/** The text after each value, for the same six columns. */
		public Builder setLabel(String year, String month, String day, String hours, String mins,
				String seconds) {
			labels = new String[]{year, month, day, hours, mins, seconds};
			return this;
		}

		/** Labels are always drawn after each value here. */
		public Builder isCenterLabel(boolean centerLabel) {
			return this;
		}

		public Builder setTitleText(String text) {
			style.title = text;
			return this;
		}

		/** Text size of the columns, in sp. */
		public Builder setContentSize(int size) {
			style.contentSize = size;
			return this;
		}

		/** The date selected when the dialog opens. */
		public Builder setDate(Calendar date) {
			this.date = date;
			return this;
		}

		/** The picker always opens as its own dialog, so no parent view is needed. */
		public Builder setDecorView(ViewGroup decorView) {
			return this;
		}

		public TimePickerView build() {
			return new TimePickerView(this);
		}
	}

	private final Builder builder;
	private Calendar date;

	private TimePickerView(Builder builder) {
		this.builder = builder;
		this.date = builder.date;
	}

	public void setDate(Calendar date) {
		this.date = date;
	}

	public void show() {
		final Calendar start = Calendar.getInstance();
		if (date != null) {
			start.setTimeInMillis(date.getTimeInMillis());
		}
		final PickerDialog dialog = new PickerDialog(builder.context, builder.style);
		final NumberPicker[] columns = new NumberPicker[FIELDS.length];
		for (int i = 0; i < FIELDS.length; i++) {
			if (i < builder.type.length && builder.type[i]) {
				columns[i] = dialog.addColumn();
			}
		}
		fill(columns, 0, START_YEAR, END_YEAR, start.get(Calendar.YEAR));
		fill(columns, 1, 1, 12, start.get(Calendar.MONTH) + 1);
		fill(columns, 2, 1, start.getActualMaximum(Calendar.DAY_OF_MONTH), start.get(Calendar.DAY_OF_MONTH));
		fill(columns, 3, 0, 23, start.get(Calendar.HOUR_OF_DAY));
		fill(columns, 4, 0, 59, start.get(Calendar.MINUTE));
		fill(columns, 5, 0, 59, start.get(Calendar.SECOND));

		NumberPicker.OnValueChangeListener monthLength = new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				if (columns[2] != null) {
					Calendar chosen = chosen(columns, start);
					fill(columns, 2, 1, chosen.getActualMaximum(Calendar.DAY_OF_MONTH),
							chosen.get(Calendar.DAY_OF_MONTH));
				}
			}
		};
		if (columns[0] != null) {
			columns[0].setOnValueChangedListener(monthLength);
		}
		if (columns[1] != null) {
			columns[1].setOnValueChangedListener(monthLength);
		}

		dialog.show(new Runnable() {
			@Override
			public void run() {
				if (builder.listener != null) {
					builder.listener.onTimeSelect(chosen(columns, start).getTime(), dialog.getSubmitButton());
				}
			}
		});
	}

	/** Puts the values min..max, each followed by its label, into column i and selects value. */
	private void fill(NumberPicker[] columns, int i, int min, int max, int value) {
		if (columns[i] == null) {
			return;
		}
		String label = i < builder.labels.length && builder.labels[i] != null ? builder.labels[i] : "";
		String[] texts = new String[max - min + 1];
		for (int v = min; v <= max; v++) {
			texts[v - min] = v + label;
		}
		PickerDialog.setColumn(columns[i], texts, value - min);
	}

	/** The date the columns show; fields without a column keep the opening date's value. */
	private static Calendar chosen(NumberPicker[] columns, Calendar start) {
		int[] values = new int[FIELDS.length];
		int[] mins = {START_YEAR, 1, 1, 0, 0, 0};
		for (int i = 0; i < FIELDS.length; i++) {
			if (columns[i] != null) {
				values[i] = columns[i].getValue() + mins[i];
			} else {
				values[i] = start.get(FIELDS[i]) + (i == 1 ? 1 : 0);
			}
		}
		Calendar result = Calendar.getInstance();
		result.clear();
		result.set(values[0], values[1] - 1, 1, values[3], values[4], values[5]);
		int day = Math.min(values[2], result.getActualMaximum(Calendar.DAY_OF_MONTH));
		result.set(Calendar.DAY_OF_MONTH, day);
		return result;
	}
}
