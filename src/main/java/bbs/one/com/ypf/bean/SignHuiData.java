package bbs.one.com.ypf.bean;

public class SignHuiData {
    /**
     * On a fresh instance code is 0, which is neither the success value nor the failure value.
     */
    public int code; // 1表示成功 -1表示失败
    public String message = ""; // 提示信息
}
