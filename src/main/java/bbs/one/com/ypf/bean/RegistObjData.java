package bbs.one.com.ypf.bean;

public class RegistObjData {
    public String id = ""; // 用户id
    public String loginType = ""; // 账户类型 1表示手机号 2表示token
    public UserInfo userInfo = new UserInfo();
    /**
     * loginName and loginPwd have no default and stay null, unlike the fields above.
     */
    public String loginName; // 登录名（昵称）
    public String loginPwd; // 登录密码
}
