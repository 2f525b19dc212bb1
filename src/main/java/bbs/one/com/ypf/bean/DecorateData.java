/*
 * Decoration option from a dictionary, with a parent id and a selection flag.
 */
package bbs.one.com.ypf.bean;

/**
 * 描述：装修
 */
public class DecorateData {
    public String id = "";
    public String dicName = "";
    public boolean isChecked = false;
    public String fatherId = "";
}
