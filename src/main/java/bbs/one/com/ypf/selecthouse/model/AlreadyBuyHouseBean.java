/*
 * Holds one already-bought house record as private fields, each with a plain getter and setter,
 * and no logic links the fields. The buyer's identity details (real name, ID card, phone, bank
 * card, lock time) sit beside the building, room, house type and order fields. Nothing is checked
 * or derived, so each value reads back exactly as last set; int fields start at 0 and String
 * fields at null until set.
 */
package bbs.one.com.ypf.selecthouse.model;

public class AlreadyBuyHouseBean {
    private String buildName;
    //参考总价
    private String referencePrice;
    private String houseTypeImg;
    //支付状态
    private int payStatus;
    private String buildArea;
    //房号
    private String roomName;
    private String houseOrderId;
    //成交金额
    private int tradeAmount;
    //楼号
    private int buildNo;
    //房屋状态
    private int housesStatus;
    //户型
    private String houseTypeName;
    /**
     * 真实名称
     */
    private String realName;
    /**
     * 身份证
     */
    private String idCardNo;
    /**
     * 手机号
     */
    private String phone;
    /**
     * 锁定时间
     */
    private String lockTime;
    /**
     * 银行卡号
     */
    private String bankCardNo;
    /**
     * All images sit in this single String; splitting it into separate entries is left to whoever
     * reads it.
     */
    private String imgs;
    public String getImgs() {
        return imgs;
    }

    public void setImgs(String imgs) {
        this.imgs = imgs;
    }

    public String getIdCardNo() {
        return idCardNo;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setIdCardNo(String idCardNo) {
        this.idCardNo = idCardNo;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getLockTime() {
        return lockTime;
    }

    public void setLockTime(String lockTime) {
        this.lockTime = lockTime;
    }

    public String getBankCardNo() {
        return bankCardNo;
    }

    public void setBankCardNo(String bankCardNo) {
        this.bankCardNo = bankCardNo;
    }

    public String getBuildName() {
        return buildName;
    }

    public void setBuildName(String buildName) {
        this.buildName = buildName;
    }

    public String getReferencePrice() {
        return referencePrice;
    }

    public void setReferencePrice(String referencePrice) {
        this.referencePrice = referencePrice;
    }

    public String getHouseTypeImg() {
        return houseTypeImg;
    }

    public void setHouseTypeImg(String houseTypeImg) {
        this.houseTypeImg = houseTypeImg;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    public String getBuildArea() {
        return buildArea;
    }

    public void setBuildArea(String buildArea) {
        this.buildArea = buildArea;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getHouseOrderId() {
        return houseOrderId;
    }

    public void setHouseOrderId(String houseOrderId) {
        this.houseOrderId = houseOrderId;
    }

    public int getTradeAmount() {
        return tradeAmount;
    }

    public void setTradeAmount(int tradeAmount) {
        this.tradeAmount = tradeAmount;
    }

    public int getHousesStatus() {
        return housesStatus;
    }

    public void setHousesStatus(int housesStatus) {
        this.housesStatus = housesStatus;
    }

    public int getBuildNo() {
        return buildNo;
    }

    public void setBuildNo(int buildNo) {
        this.buildNo = buildNo;
    }

    public String getHouseTypeName() {
        return houseTypeName;
    }

    public void setHouseTypeName(String houseTypeName) {
        this.houseTypeName = houseTypeName;
    }
}
