/*
 * One row of a topic list: title, rule text, icon, province, counters, remark, state, and the
 * user's follow flag and follow ID. Every value is text and starts empty.
 */
package bbs.one.com.ypf.bean;

public class TopicListObjData {
    public String content = ""; // 话题规则描叙
    public String followFlag = ""; // 关注标由1：引发关注2：取消关注
    public String followNumber = ""; // 关注数
    public String iconImg = ""; // 话题图标
    public String id = "";
    public String province = ""; // 所属省份
    public String provinceId = "";
    public String remark = ""; // 备注
    public String readNumber = ""; // 浏览次数
    public String title = ""; // 话题标题
    public String topicState = "";
    public String followId = ""; // 用户关注ID
}
