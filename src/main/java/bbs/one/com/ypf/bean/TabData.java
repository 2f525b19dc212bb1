/*
 * One tab, made of a display name and the link it points to.
 */
package bbs.one.com.ypf.bean;

public class TabData {
    public String name = ""; // 栏目名
    public String url = ""; // 链接地址
}
