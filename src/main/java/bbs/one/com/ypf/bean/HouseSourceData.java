/*
 * House-source response wrapping one HouseSourceObjData, created non-null.
 */
package bbs.one.com.ypf.bean;

/**
 * 描述：房源实体对象
 */
public class HouseSourceData {
    public int code;
    public HouseSourceObjData object = new HouseSourceObjData();
}
