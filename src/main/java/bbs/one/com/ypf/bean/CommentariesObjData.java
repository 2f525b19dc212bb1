/*
 * Comment entry on a followed building that carries the comment, its parent theme's content and
 * images, and the author, counts and times, all as strings.
 */
package bbs.one.com.ypf.bean;

/**
 * 描述：关注楼盘评论列表实体
 */
public class CommentariesObjData {
    public String content = "";
    public String headPhoto = "";
    public String id = "";
    public String imgArray = "";
    public String themeId = "";
    public String rawAddTime = "";
    public String tagName = "";
    public String sourceName = "";
    public String theme = "";
    public String themeContent = "";
    public String userId = "";
    public String nickName = "";
    public String sourceId = "";
    /**
     * Counts are strings, so they must be parsed before arithmetic.
     */
    public String commentNumber = "";
    public String laudNumber = "";
    public String name = "";
    public String appTime = "";
    public String themeImgArray = "";
    public String imgArrayMobile = "";
}
