/*
 * Dictionary option for building state, carrying a selection flag.
 */
package bbs.one.com.ypf.bean;

/**
 * 描述：楼盘状态
 */
public class BuildStateData {
    public String id = "";
    public String dicName = "";
    public boolean isChecked = false;
    public String dicCode = "";
}
