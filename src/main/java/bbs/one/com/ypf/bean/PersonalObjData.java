package bbs.one.com.ypf.bean;

public class PersonalObjData {
    public String fansCount = ""; // 粉丝数
    public String foucsCount = ""; // 关注数
    public String themeNumber = ""; // 话题数
    public String autograph = "";
    public String userThemeUpNum = ""; // 点赞数
    public String name = ""; // 姓名
    public String headPhoto = ""; // 头像
    public String messageNum = ""; // 消息数
    public String birthday = ""; // 生日
    public String sex = ""; // 性别
    public String address = ""; // 地址
    /**
     * This field and autograph are separate, and nothing here keeps them equal.
     */
    public String aotugraph = ""; // 签名
    public String nickName = ""; // 用户昵称
    /**
     * Calling String.split on the empty default yields one empty element, not zero elements.
     */
    public String labels = ""; // 择偶标准：多个用逗号隔开
    public String area = "";
    public String city = ""; // 城市名
    public String province = ""; // 省份名
    public String flagTag = ""; // 遇到问题点击刷新 发送手机类型等信息
}
