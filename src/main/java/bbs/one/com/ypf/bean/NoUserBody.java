package bbs.one.com.ypf.bean;

/**
 * Unlike most beans here, these fields have no defaults and stay null until set.
 */
public class NoUserBody {
    public String fromsourceid; // 来源ID
    public String msisdntype; // 手机号码类型: 01 11位手机号码
    public String msisdn; // 手机号码
    public String authtype; // 认证方式:  01 密码方式 02 短信动态码方式 07 用户ID方式
    public String authtime; // 认证时间: yyyy-MM-dd HH:mm:ss
    public String loginidtype;// 业务类型: 01客户APP应用 02 网站卖场应用
    public String lastactivetime; // 最后活跃时间: yyyy-MM-dd HH:mm:ss
}
