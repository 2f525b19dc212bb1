/*
 * Building detail payload holding developer, follow state, image strings and a nested
 * BuildDetailing record.
 */
package bbs.one.com.ypf.bean;

/**
 * 描述：楼栋详情
 */
public class BuildDetailObjData {
    public String id = "";
    public String developer = "";
    public String followFlag = "";
    public String followId = "";
    public String imgStr = "";
    public String impressionDrawingImgArrayMobile = "";
    public String jcvImgArrayMobile = "";
    public BuildDetailing building = new BuildDetailing();
    /**
     * The only field with no default, so it stays null unless it is assigned.
     */
    public String remark;
}
