/*
 * Advert item with icon, title, state and the link fields that describe its target.
 */
package bbs.one.com.ypf.bean;

/**
 * 描述：首页广告
 */
public class IndexAdObjData {
    public String id = "";
    public String icon = "";
    public String linkTag = "";
    public String linkUrl = "";
    public String reqVal = "";
    public String state = "";
    public String title = "";
    public String buttonLinkHref = "";
}
