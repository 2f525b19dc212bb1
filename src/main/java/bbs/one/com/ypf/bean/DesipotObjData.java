/*
 * One subscription or order record for a building: buyer identity, channel, status flags, payment
 * amount and pre-sale start times, all as strings.
 */
package bbs.one.com.ypf.bean;

/**
 * 描述：认购状态列表实体
 */
public class DesipotObjData {
    public String buildingId = "";
    public String buildingName = "";
    public String buildingTypeName = "";
    public String buyTime = "";
    public String createTime = "";
    public String idCardNo = "";
    public String identityId = "";
    /**
     * isCanBuy is text, not a boolean, so it must be compared by its string value.
     */
    public String isCanBuy = "";
    public String openChannel = "";
    public String openChannelName = "";
    public String operaStatus = "";
    public String operaType = "";
    public String orderType = ""; //订单类型
    public String payAmount = "";
    public String buildYuStartSaleTime = "";
    public String buildYjStartSaleTime = "";
    public String openStatus = "";
}
