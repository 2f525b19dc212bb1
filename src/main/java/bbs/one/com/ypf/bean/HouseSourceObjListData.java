/*
 * One house entry with household number, status, special flag and orientation, where hbuId ties it
 * to a unit entry.
 */
package bbs.one.com.ypf.bean;

/**
 * 描述：房源list
 */
public class HouseSourceObjListData {
    public String hbuId = "";
    public String householdNo = "";
    public String housesId = "";
    public String housesStatus = "";
    public String isSpecial = "";
    public String hbuNum = "";
    public String orientation = "";
}
