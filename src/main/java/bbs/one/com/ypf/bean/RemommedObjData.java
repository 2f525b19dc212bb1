package bbs.one.com.ypf.bean;

public class RemommedObjData {
    public String id = ""; // 楼盘id
    public String buildingName = ""; // 楼盘名称
    public String interestTag = ""; // 热门标签
    /**
     * State and flag values are text codes, so compare "-1", "1" and the others as strings.
     */
    public String releaseState = ""; // 推荐楼盘状态：-1下架 1上架
    public String subscribeFlag = ""; // 推荐楼盘标志：1头部推荐 2Top推荐 3右侧推荐 4新开盘推荐（底部图片）
    public String maxAmount = ""; // 最高总价
    public String city = ""; // 城市
    public String state = "";
}
