package bbs.one.com.ypf.bean;

/**
 * @describe 用户信息
 */

public class UserInfo {
    /**
     * Every field defaults to empty, so a field that was never set looks the same as one set to an
     * empty string.
     */
    public String token = "";
    public String birthday = ""; // 生日
    public String commentNumber = ""; // 评论数量
    public String id = ""; // 用户id
    public String idCardNo = ""; // 身份证号
    public String loginPwd = ""; // 密码
    public String loginType = ""; // 登录类型： 1表示手机号，2表示token
    public String name = ""; // 名字
    public String phone = ""; // 手机号
    public String sex = ""; // 性别
    public String headPhoto = ""; // 头像地址
    public String areaId = ""; // 区县ID
    public String cityId = "";
    public String nickName = ""; // 昵称
    public String provinceId = "";
    public String purchaseStatus = ""; // 已购房或未购房
}
