/*
 * Header advert item that merges building fields (address, price range, developer, coordinates)
 * with topic and link fields (title, content, icon, link tag, URL, button state), all strings
 * defaulting to empty.
 */
package bbs.one.com.ypf.bean;

/**
 * 描述：首页头部广告列表
 */
public class HeadAdObjData {
    public String address = "";
    public String amountArray = "";
    public String buildingName = "";
    public String city = "";
    public String cityId = "";
    public String decorate = "";
    public String developer = "";
    public String developerId = "";
    public String followNumber = "";
    public String id = "";
    public String imgPath = "";
    public String content = "";
    public String iconImg = "";
    public String readNumber = "";
    public String remark = "";
    public String tags = "";
    public String topicState = "";
    public String title = "";
    /**
     * Coordinates and price bounds are strings and need parsing before numeric use.
     */
    public String latitude = "";
    public String longitude = "";
    public String maxAmount = "";
    public String minAmount = "";
    public String province = "";
    public String provinceId = "";
    public String source = "";
    public String sourceId = "";
    public String subscribeFlag = "";
    public String state = "";
    public String type = "";
    /**
     * newThemeCount holds a count as a string, so it must be parsed before comparing.
     */
    public String newThemeCount = "";
    public String projectBrief = "";
    public String linkTag = "";
    public String buttonStatus = "";
    public String buttonLinkHref = "";
    public String icon = "";
    public String linkUrl = "";
    public String reqVal = "";
}
