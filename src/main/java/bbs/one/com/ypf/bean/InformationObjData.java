/*
 * System message with title, brief, content, image, type, send state and unread count, all strings
 * defaulting to empty.
 */
package bbs.one.com.ypf.bean;

/**
 * 描述：系统消息实体类
 */
public class InformationObjData {
    public String briefInfo = "";
    public String content = "";
    public String htmlInfoId = "";
    public String id = "";
    public String imgPath = "";
    public String msgType = "";
    public String noticeType = "";
    public String sendState = "";
    public String state = "";
    public String title = "";
    public String rawAddTime = "";
    public String noReadNumber = "";
}
