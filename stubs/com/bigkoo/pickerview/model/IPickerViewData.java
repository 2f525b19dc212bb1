// Stand-in for Android-PickerView (com.bigkoo.pickerview.model.IPickerViewData): an item that gives its
// own text for a picker column. Not the real library; written for this project from the app's beans.
package com.bigkoo.pickerview.model;

public interface IPickerViewData {
	String getPickerViewText();
}
