/*
 * City record with id, name, type, URL and coordinates, all held as strings.
 */
package bbs.one.com.ypf.bean;

public class CityInfo {
    public String type = "";
    public String id = "";
    public String name = "";
    public String lat = "";
    public String lng = "";
    public String url = "";
}
