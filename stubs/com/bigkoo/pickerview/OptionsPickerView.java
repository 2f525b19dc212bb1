// Stand-in for Android-PickerView (com.bigkoo.pickerview.OptionsPickerView): a dialog with one to three
// option columns, either linked (the second column lists the children of the first pick, the third
// those of the second) or independent. Its confirm button calls onOptionsSelect with the chosen
// indexes. Not the real library; written for this project from the app's own calls.
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import java.util.Collections;
import java.util.List;

public class OptionsPickerView {
	public interface OnOptionsSelectListener {
		void onOptionsSelect(int options1, int option2, int options3, View v);
	}

	public static class Builder {
		private final Context context;
		private final OnOptionsSelectListener listener;
		private final PickerDialog.Style style = new PickerDialog.Style();

		public Builder(Context context, OnOptionsSelectListener listener) {
			this.context = context;
			this.listener = listener;
		}

		public Builder setTitleText(String text) {
			style.title = text;
			return this;
		}

		public Builder setTitleColor(int color) {
			style.titleColor = color;
			return this;
		}

		public Builder setSubmitText(String text) {
			style.submitText = text;
			return this;
		}

		public Builder setSubmitColor(int color) {
			style.submitColor = color;
			return this;
		}

		public Builder setCancelColor(int color) {
			style.cancelColor = color;
			return this;
		}

		/** Text size of the columns, in sp. */
		public Builder setContentTextSize(int size) {
			style.contentSize = size;
			return this;
		}

		/** true: shown in the middle of the screen; false: at the bottom. */
		public Builder isDialog(boolean dialog) {
			style.dialog = dialog;
			return this;
		}

		public OptionsPickerView build() {
			return new OptionsPickerView(this);
		}
	}

	private final Builder builder;
	private List<?> options1;
	private List<? extends List<?>> options2;
	private List<? extends List<? extends List<?>>> options3;
	private boolean linked;

	private OptionsPickerView(Builder builder) {
		this.builder = builder;
	}

	/** One column. */
	public void setPicker(List<?> items) {
		setPicker(items, null, null);
	}

	/** Linked columns: options2.get(i) belongs to options1.get(i), options3.get(i).get(j) to options2.get(i).get(j). */
	public void setPicker(List<?> options1, List<? extends List<?>> options2,
			List<? extends List<? extends List<?>>> options3) {
		this.options1 = options1;
		this.options2 = options2;
		this.options3 = options3;
		this.linked = true;
	}

	/** Independent columns. */
	public void setNPicker(List<?> options1, List<?> options2, List<?> options3) {
		this.options1 = options1;
		this.options2 = options2 == null ? null : Collections.singletonList(options2);
		this.options3 = options3 == null ? null
				: Collections.singletonList(Collections.singletonList(options3));
		this.linked = false;
	}

	public void show() {
		final PickerDialog dialog = new PickerDialog(builder.context, builder.style);
		final NumberPicker column1 = dialog.addColumn();
		final NumberPicker column2 = options2 != null ? dialog.addColumn() : null;
		final NumberPicker column3 = options3 != null ? dialog.addColumn() : null;
		PickerDialog.setColumn(column1, PickerDialog.texts(options1), 0);
		fillColumn2(column2, 0);
		fillColumn3(column3, 0, 0);
		if (linked) {
			column1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
				@Override
				public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
					fillColumn2(column2, newVal);
					fillColumn3(column3, newVal, 0);
				}
			});
			if (column2 != null) {
				column2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
					@Override
					public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
						fillColumn3(column3, column1.getValue(), newVal);
					}
				});
			}
		}
		dialog.show(new Runnable() {
			@Override
			public void run() {
				if (options1 == null || options1.isEmpty() || builder.listener == null) {
					return;
				}
				int i1 = PickerDialog.clamp(column1.getValue(), options1.size());
				int i2 = column2 == null ? 0 : PickerDialog.clamp(column2.getValue(), size(column2List(i1)));
				int i3 = column3 == null ? 0 : PickerDialog.clamp(column3.getValue(), size(column3List(i1, i2)));
				builder.listener.onOptionsSelect(i1, i2, i3, dialog.getSubmitButton());
			}
		});
	}

	private void fillColumn2(NumberPicker column, int index1) {
		if (column != null) {
			PickerDialog.setColumn(column, PickerDialog.texts(column2List(index1)), 0);
		}
	}

	private void fillColumn3(NumberPicker column, int index1, int index2) {
		if (column != null) {
			PickerDialog.setColumn(column, PickerDialog.texts(column3List(index1, index2)), 0);
		}
	}

	/** The items of the second column for a pick in the first. */
	private List<?> column2List(int index1) {
		if (options2 == null || options2.isEmpty()) {
			return null;
		}
		return options2.get(linked ? PickerDialog.clamp(index1, options2.size()) : 0);
	}

	/** The items of the third column for picks in the first two. */
	private List<?> column3List(int index1, int index2) {
		if (options3 == null || options3.isEmpty()) {
			return null;
		}
		List<? extends List<?>> level = options3.get(linked ? PickerDialog.clamp(index1, options3.size()) : 0);
		if (level == null || level.isEmpty()) {
			return null;
		}
		return level.get(linked ? PickerDialog.clamp(index2, level.size()) : 0);
	}

	private static int size(List<?> list) {
		return list == null ? 0 : list.size();
	}
}
