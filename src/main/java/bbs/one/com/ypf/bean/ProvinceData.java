/*
 * Response with a success code and a preset province object.
 */
package bbs.one.com.ypf.bean;

public class ProvinceData {
    public int code; // 1表示成功 -1表示失败
    public ProvinceObjData object = new ProvinceObjData(); // 城市信息对象
}
