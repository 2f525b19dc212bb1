/*
 * Payload with version number, link, title, share and lock-status fields, each a string defaulting
 * to empty.
 */
package bbs.one.com.ypf.bean;

public class CodeObjData {
    public String id = "";
    public String versionNumber = "";
    public String type = "";
    public String linkUrl = "";
    public String introduce = "";
    public String lockStatus = "";
    public String url = "";
    public String title = "";
    public String shareTag = "";
}
