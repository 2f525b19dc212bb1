/*
 * Interest tag name with a selection flag that starts false.
 */
package bbs.one.com.ypf.bean;

/**
 * 描述：兴趣标签
 */
public class InterestTagData {
    public String name = "";
    public boolean flag = false;

    public InterestTagData(String name) {
        this.name = name;
    }
}
