/*
 * Followed-users response with a code, a message and a list of entries.
 */
package bbs.one.com.ypf.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：关注用户
 */
public class FocusUserData {
    public int code;
    public String message = "";
    public List<FocusUserObjData> object = new ArrayList<>();
}
