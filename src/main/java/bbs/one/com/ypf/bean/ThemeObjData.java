package bbs.one.com.ypf.bean;

/**
 * @describe 主题的属性值
 */

public class ThemeObjData {
    public String appTime = ""; // 发表时间
    public String commentNumber = ""; // 评论数量
    public String content = ""; // 主题内容
    public String followFlag = "";
    public String id = ""; // 主题id
    public String imgArray = ""; // 图片数组
    public String imgArrayMobile = "";
    public String laudFlag = "";
    public String laudNumber = ""; // 点赞数量
    public String readNumber = "";
    public String recommendFindFlag = ""; // 是否推荐在发现
    public String recommendIndexFlag = ""; // 是否推荐在首页
    public String recommendTopicFlag = ""; // 推荐话题
    public String releaseAddress = ""; // 发表地点
    public String sourceId = ""; // 关联id
    public String sourceName = ""; // 关联名称
    public String sourceType = ""; // 关联类型 1话题 2楼盘主题 3楼盘活动 4猜大师主题 5常识
    /**
     * State is a text code, "1", "0" or "-1", and must be compared as a string.
     */
    public String state = ""; // 状态 1发布 0草稿 -1删除
    public String userInfoId = ""; // 用户id
    public String isLaud = ""; // 是否已经点赞
    /**
     * This field and laudNumber are separate, and nothing here keeps the two counts equal.
     */
    public String laudNum = ""; // 点赞数量
    /**
     * Created eagerly, so reading user fields on a fresh instance does not throw.
     */
    public UserInfo userInfo = new UserInfo();
}
