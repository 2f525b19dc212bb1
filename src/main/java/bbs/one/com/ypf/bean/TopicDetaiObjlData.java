/*
 * Full detail for one topic: its text, icon, province, view and follow counts, follow state, tags
 * and the users listed with it. Discovery and home-page recommendation each have their own flag
 * with a begin and an end time. Every string starts empty and the user list starts as an empty
 * list, so none of them is null until reassigned.
 */
package bbs.one.com.ypf.bean;

import java.util.ArrayList;
import java.util.List;

public class TopicDetaiObjlData {
    public String content = ""; // 话题规则描叙
    public String iconImg = ""; // 话题图标
    public String id = "";
    public String province = ""; // 所属省份
    public String provinceId = ""; // 省份id
    public String readNumber = ""; // 浏览次数
    public String recommendFindBeginTime = ""; // 开启时间
    public String recommendFindEndTime = ""; // 结束时间
    public String recommendFindFlag = ""; // 推荐到发现标识
    public String recommendIndexBeginTime = "";
    public String recommendIndexEndTime = "";
    public String recommendIndexFlag = ""; // 推荐到首页标识
    public String remark = ""; // 备注
    public String tags = ""; // 标签列表：多个用逗号隔开
    public String title = ""; // 话题标题
    public String sourceName = ""; // 来源名称：比如：杭州市
    public String topicState = "";
    public String followNumber = ""; // 关注数
    public String followId = ""; // 用户关注ID
    public String followFlag = "";
    public List<HeadUserInfo> userInfoList = new ArrayList<>();
}
