/*
 * Province ID and name pair, both empty strings until set.
 */
package bbs.one.com.ypf.bean;

public class ProvinceObjData {
    public String id = ""; // 省份id
    public String name = ""; // 省份名称
}
