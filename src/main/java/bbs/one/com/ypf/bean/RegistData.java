package bbs.one.com.ypf.bean;

/**
 * @describe 注册返回值
 */

public class RegistData {
    public int code; // 返回码
    public String message = ""; // 提示信息
    /**
     * Created eagerly, so nested reads on a fresh instance do not throw.
     */
    public RegistObjData object = new RegistObjData(); // 用户信息
}
