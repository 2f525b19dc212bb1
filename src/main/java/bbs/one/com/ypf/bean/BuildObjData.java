/*
 * List entry pairing an id with a nested Building record, created non-null.
 */
package bbs.one.com.ypf.bean;

/**
 * 描述：楼盘实体类
 */
public class BuildObjData {
    public String id = "";
    public Building building = new Building();
}
