/*
 * Response holding a status code, a message and a preset user-info object.
 */
package bbs.one.com.ypf.bean;

public class PersonalData {
    public int code; // 状态码
    public String message = ""; // 提示信息
    public PersonalObjData object = new PersonalObjData(); // 用户信息实体
}
