/*
 * Compact topic record holding text, icon, tags, state and the follow flag.
 */
package bbs.one.com.ypf.bean;

public class TopicInfo {
    public String content = "";
    public String iconImg = "";
    public String id = "";
    public String remark = "";
    public String tags = "";
    public String title = "";
    public String topicState = "";
    public String followFlag = ""; // 关注标识：1：引发关注 2：取消关注
}
