/*
 * Filter-conditions response wrapping one ConditionObjData, created non-null.
 */
package bbs.one.com.ypf.bean;

/**
 * 描述：筛选顶部数据
 */
public class ConditionData {
    public int code;
    public ConditionObjData object = new ConditionObjData();
}
