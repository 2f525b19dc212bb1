/*
 * Groups one person's details (ID card, overdue time, user id, sex, name, phone) with a list of
 * CertificateHouseInfoBean entries for that person. Every value is a plain field with a direct
 * getter and setter.
 */
package bbs.one.com.ypf.selecthouse.model;

import java.util.List;

public class CertificateInfoBean {
    private String idCard;
    private String overdueTime;
    private String userId;
    private String userSex;
    private String userName;
    private String userPhone;

    /**
     * The list reference is stored and returned as is, with no copy, so changes made through
     * getBusinessList() show up in this bean; it stays null until set, so callers must check
     * before iterating.
     */
    private List<CertificateHouseInfoBean> businessList;

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getOverdueTime() {
        return overdueTime;
    }

    public void setOverdueTime(String overdueTime) {
        this.overdueTime = overdueTime;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserSex() {
        return userSex;
    }

    public void setUserSex(String userSex) {
        this.userSex = userSex;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public List<CertificateHouseInfoBean> getBusinessList() {
        return businessList;
    }

    public void setBusinessList(List<CertificateHouseInfoBean> businessList) {
        this.businessList = businessList;
    }
}
