/*
 * A named building status entry, with the name set by the constructor.
 */
package bbs.one.com.ypf.bean;

/**
 * @describe 楼盘状态
 */

public class StatusData {
    public String name = "";

    public StatusData(String name) {
        this.name = name;
    }
}
