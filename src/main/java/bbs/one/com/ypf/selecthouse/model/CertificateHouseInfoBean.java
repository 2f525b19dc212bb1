/*
 * Describes one building purchase entry: amount paid, creation and buy times, building name and
 * type, order and building ids, an operation type and a can-buy flag. Each is a private field with
 * a plain getter and setter. CertificateInfoBean carries a list of these entries in its
 * businessList.
 */
package bbs.one.com.ypf.selecthouse.model;

public class CertificateHouseInfoBean {
    //支付金额
    private double payAmount;
    //创建时间
    private String createTime;
    //是否可购买
    private int isCanBuy;
    //楼栋名称
    private String buildingName;
    //操作方式
    private String operaType;
    //购买时间
    private String buyTime;
    //楼栋类型名称
    private String buildingTypeName;
    private String orderId;
    private String buildingId;

    public double getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(double payAmount) {
        this.payAmount = payAmount;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getIsCanBuy() {
        return isCanBuy;
    }

    public void setIsCanBuy(int isCanBuy) {
        this.isCanBuy = isCanBuy;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public void setBuildingName(String buildingName) {
        this.buildingName = buildingName;
    }

    public String getOperaType() {
        return operaType;
    }

    public void setOperaType(String operaType) {
        this.operaType = operaType;
    }

    public String getBuyTime() {
        return buyTime;
    }

    public void setBuyTime(String buyTime) {
        this.buyTime = buyTime;
    }

    public String getBuildingTypeName() {
        return buildingTypeName;
    }

    public void setBuildingTypeName(String buildingTypeName) {
        this.buildingTypeName = buildingTypeName;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getBuildingId() {
        return buildingId;
    }

    public void setBuildingId(String buildingId) {
        this.buildingId = buildingId;
    }
}
