/*
 * Process-wide static fields that every reader and writer shares: the user's location, city and
 * address, plus the selected building's coordinates, city, address, name and IDs. The values given
 * here serve as defaults until some code assigns new ones.
 */
package bbs.one.com.ypf.bean;

public class TempData {
    public static boolean flag = true; // 区分概览界面
    public static String lat = "37.4506276114"; // 用户所在纬度
    public static String lng = "121.68025767"; // 用户所在经度

    public static String city = "重庆市"; // 用户所在城市

    /**
     * The building fields start empty and stay empty until some code writes them.
     */
    public static String buildingLat = ""; // 楼盘纬度
    public static String buildingLng = ""; // 楼盘经度
    public static String buildingCity = ""; // 楼盘所在城市
    public static String buildingAddress = ""; // 楼盘详细地址
    public static String buildingName = ""; // 楼盘名
    public static String provinceId = "113"; // 重庆ID
    public static String cityId = "4"; // 重庆城市ID
    public static String buildingId = "";

    public static String address = "重庆江北";
}
