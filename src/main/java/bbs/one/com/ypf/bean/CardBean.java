/*
 * Picker item holding an integer id and a card number that serves as its label.
 */
package bbs.one.com.ypf.bean;

import com.bigkoo.pickerview.model.IPickerViewData;

public class CardBean implements IPickerViewData{
	
	/**
	 * Sets both fields, which are package-private, so code outside the package goes through the
	 * accessors.
	 */
	public CardBean(int id, String cardNo) {
		super();
		this.id = id;
		this.cardNo = cardNo;
	}
	int id;
	String cardNo;
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getCardNo() {
		return cardNo;
	}
	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	//  实现 IPickerViewData 接口，
	//  这个用来显示在PickerView上面的字符串，
	//  PickerView会通过IPickerViewData获取getPickerViewText方法显示出来。
	@Override
	public String getPickerViewText() {
		return this.cardNo;
	}
}
