/*
 * Response whose object field is an integer count, not a nested object.
 */
package bbs.one.com.ypf.bean;

/**
 * 描述：我的房产数量
 */
public class HouseNumData {
    public int code;
    public int object;
}
