package bbs.one.com.ypf.bean;

public class TopicObjData {
    public String content = ""; // 话题规则描叙
    public String id = "";
    public String iconImg = ""; // 话题图标
    public String province = ""; // 所属省份
    public String remark = ""; // 备注
    /**
     * Calling split on the empty default yields one empty element, not zero elements.
     */
    public String tags = ""; // 标签列表：多个用逗号隔开
    public String title = ""; // 话题标题
}
