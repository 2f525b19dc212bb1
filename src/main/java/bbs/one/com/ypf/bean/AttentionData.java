/*
 * Named item with a boolean flag, defaulting to empty and false.
 */
package bbs.one.com.ypf.bean;

public class AttentionData {
    public String name = "";
    public boolean flag = false;
}
