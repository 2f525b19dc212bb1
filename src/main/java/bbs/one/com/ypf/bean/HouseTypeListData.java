/*
 * House type entry with image, name, price, price type, tag, structure, area, on-sale count and
 * building numbers, all as strings.
 */
package bbs.one.com.ypf.bean;

/**
 * 描述：户型list的bean实体类
 */
public class HouseTypeListData {
    public String houseTypeId = "";
    public String houseTypeImg = "";
    public String houseTypeName = "";
    public String houseTypePrice = "";
    public String houseTypeTag = "";
    public String isOtherPrice = "";
    public String payAmount = "";
    public String structure = "";
    public String setInArea = "";  //建面
    public String yuHousesCount = "";  //在售 户数
    public String buildNoList = "";
    public String housePriceType = ""; //价格类型
}
