package bbs.one.com.ypf.bean;

public class QueryTypeObjData {
    /**
     * Prices and areas are strings, so parse them before arithmetic. Absent values show up as the
     * empty default.
     */
    public String avePrice = ""; // 户型单价（元/平方米）
    public String buildArea = ""; // 建筑面积
    public String buildingId = ""; // 楼盘id
    public String content = ""; // 描叙信息
    public String id = ""; // 户型id
    public String imgUrlMobie = ""; // 户型图片地址
    public String layoutTag = ""; // 占位符
    public String remark = "";
    public String state = "";
    public String totalPrice = ""; // 总价（元）
    public String typeName = ""; // 户型名称
    public String withinArea = ""; // 套内面积
    /**
     * This field and buildArea carry the same description but are separate fields.
     */
    public String area = ""; // 建筑面积
}
