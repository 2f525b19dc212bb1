/*
 * Follow entry pairing its own id with the followed user's info.
 */
package bbs.one.com.ypf.bean;

/**
 * 描述：关注用户
 */
public class FocusUserObjData {
    public String id = "";
    public UserInfo userInfo = new UserInfo();
}
