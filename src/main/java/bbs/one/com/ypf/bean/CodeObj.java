/*
 * Response wrapper holding a status code and one CodeObjData object.
 */
package bbs.one.com.ypf.bean;

public class CodeObj {
    public int code;

    public CodeObjData object = new CodeObjData();
}
