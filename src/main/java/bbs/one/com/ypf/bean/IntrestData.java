/*
 * Interest response with a code, a message and one nested interest object.
 */
package bbs.one.com.ypf.bean;

/**
 * 描述：兴趣数据
 */
public class IntrestData {
    public String message = "";
    public int code;
    public IntrestObjData object = new IntrestObjData();
}
