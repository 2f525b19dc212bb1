/*
 * Response wrapper pairing a status code with one building-detail object, created non-null.
 */
package bbs.one.com.ypf.bean;

/**
 * 描述：楼栋详情
 */
public class BuildDetailData {
    public int code;
    public BuildDetailObjData object = new BuildDetailObjData();
}
