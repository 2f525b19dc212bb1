/*
 * Follow entry pairing its own id with the followed topic's info.
 */
package bbs.one.com.ypf.bean;

/**
 * 描述：关注话题
 */
public class FocusTopicObjData {
    public String id = "";
    public TopicInfo topicInfo = new TopicInfo();
}
