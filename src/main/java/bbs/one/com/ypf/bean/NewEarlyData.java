/*
 * A single name label for an item, set by the constructor.
 */
package bbs.one.com.ypf.bean;

/**
 * @describe 概览 的顶部item
 */
public class NewEarlyData {
    public String name = "";

    public NewEarlyData(String name) {
        this.name = name;
    }
}
