/*
 * Tag holder with a single name field that defaults to empty.
 */
package bbs.one.com.ypf.bean;

/**
 * 描述：设置发现tag
 */
public class FindData {
    public String name = "";
}
