/*
 * Chat message record: image URLs, text, sender avatar and time, all held as strings.
 */
package bbs.one.com.ypf.bean;

/**
 * 描述：对话
 */
public class ChatData {
    public String imgUrls = "", content = "", userHead = "", time = "";
}
