/*
 * User display pair of a name and a head photo string, both defaulting to empty.
 */
package bbs.one.com.ypf.bean;

public class HeadUserInfo {
    public String name = "";
    public String headPhoto = "";
}
