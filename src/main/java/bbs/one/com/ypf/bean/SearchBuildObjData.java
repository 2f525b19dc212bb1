/*
 * One building in the search results. Every value, coordinates, price bounds and counts included,
 * is held as text that starts as an empty string, so callers must parse any number themselves.
 */
package bbs.one.com.ypf.bean;

public class SearchBuildObjData {
    public String address = ""; // 详细地址
    public String amountArray = ""; // 总价数组：多个用逗号隔开
    public String area = "";
    public String areaId = "";
    public String buildingName = ""; // 楼盘名称
    public String city = ""; // 城市
    public String cityId = "";
    public String decorate = "";// 装修标识
    public String decorateArray = "";
    public String developerId = "";
    public String followNumber = ""; // 关注数
    public String id = "";
    /**
     * Latitude and longitude are strings, so they need parsing before any map or distance use.
     */
    public String latitude = "";
    public String longitude = "";
    public String maxAmount = "";
    public String minAmount = "";
    public String propertyRightYear = ""; // 产权年限
    public String province = "";
    public String provinceId = "";
    public String readNumber = ""; // 浏览数
    public String releaseState = "";
    public String source = "";
    public String sourceId = "";
    public String state = "";
    public String subscribeFlag = "";
    public String type = ""; // 物业类型
    public String typeArray = "";
}
