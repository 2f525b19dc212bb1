/*
 * Unit name keyed by hbuId, with a boolean flag that defaults to false.
 */
package bbs.one.com.ypf.bean;

/**
 * 描述：房源楼层
 */
public class HouseSourceObjUnitData {
    public String buildUnitName = "";
    public String hbuId = "";
    public boolean flag = false;
}
