/*
 * Flat record of one building's attributes: location, price range, sale state, counters and source
 * ids, all strings defaulting to empty.
 */
package bbs.one.com.ypf.bean;

/**
 * 描述：楼栋详情
 */
public class BuildDetailing {
    public String address = "";
    public String amountArray = "";
    public String area = "";
    public String buildingName = "";
    public String city = "";
    public String cityId = "";
    public String decorate = "";
    public String id = "";
    public String interestTag = "";
    public String province = "";
    public String developerId = "";
    public String expectedOpeningTime = "";
    public String followNumber = "";
    public String onem2BuildId = "";
    /**
     * Price bounds are strings, so they must be parsed before any numeric comparison.
     */
    public String maxAmount = "";
    public String minAmount = "";
    public String propertyRightYear = "";
    public String readNumber = "";
    public String releaseState = "";
    public String source = "";
    public String sourceId = "";
    public String state = "";
    public String type = "";
    public String typeArray = "";
    /**
     * Coordinates are strings as well and must be parsed before numeric use.
     */
    public String latitude = "";
    public String longitude = "";
    public String provinceId = "";
}
