/*
 * Summary building record nested in BuildObjData, with every field a string defaulting to empty.
 */
package bbs.one.com.ypf.bean;

public class Building {
    public String address = "";
    public String amountArray = "";
    public String buildingName = "";
    public String city = "";
    public String cityId = "";
    public String decorate = "";
    public String id = "";
    public String interestTag = "";
    public String province = "";
    public String source = "";
    public String sourceId = "";
    public String state = "";
    public String type = "";
    public String maxAccount = "";
    public String maxAmount = "";
    /**
     * subscribeFlag is a string, not a boolean, so it must be compared by its text.
     */
    public String subscribeFlag = "";
}
