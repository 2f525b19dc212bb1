/*
 * Followed-topics response with a code, a message and a list of entries.
 */
package bbs.one.com.ypf.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：关注话题
 */
public class FocusTopicData {
    public int code;
    public String message = "";
    public List<FocusTopicObjData> object = new ArrayList<>();
}
