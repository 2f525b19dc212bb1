/*
 * Dictionary option for building type, linked to a parent through fatherId.
 */
package bbs.one.com.ypf.bean;

/**
 * 描述：楼盘类型
 */
public class BuildTypeData {
    public String id = "";
    public String dicName = "";
    public boolean isChecked = false;
    public String fatherId = "";
    public String dicVal = "";
}
