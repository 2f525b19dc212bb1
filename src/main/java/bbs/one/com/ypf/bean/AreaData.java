/*
 * Area option whose isChecked flag records whether it is currently selected.
 */
package bbs.one.com.ypf.bean;

/**
 * 描述：区域实体类
 */
public class AreaData {
    public String name = "";
    public String id = "";
    public String type = "";
    public boolean isChecked = false;
}
