package bbs.one.com.ypf.bean;

public class UserAccessData {
    /**
     * Auth types are two-digit strings such as "01". Parsing them to int would drop the leading
     * zero.
     */
    public String authType = ""; // 当前申请的认证类型： 01：临时授权验证 02：免密登陆验证03：用户名登陆验证(预留) 04：微信/QQ等第三方帐号验证 05：手机验证码登陆 06：手机号码验证
    public String expiresIn = ""; // 客户免密token过期时间，格式为yyyy-MM-dd HH:mm:ss
    public String passId = "";
    public String resultCode = ""; // 返回码
    public String resultDesc = "";
    public String uniqueid = ""; // 用户免密标识token
    public String authTypeDes = "";
    public String openId = ""; // 第三方登录的ID
    public String token = "";
}
