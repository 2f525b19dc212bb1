/*
 * My-property response wrapping one MyHouseObjData, created non-null.
 */
package bbs.one.com.ypf.bean;

/**
 * 描述：我的房产信息
 */
public class MyHouseData {
    public int code;
    public MyHouseObjData object = new MyHouseObjData();
}
