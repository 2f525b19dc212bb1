package bbs.one.com.ypf.bean;

/**
 * @describe 敏感词返回值
 */

public class SensitiveData {
    public int code; // 状态码
    /**
     * This is one comma-joined string, not a list, so split it before matching words.
     */
    public String object = ""; // 敏感词列表 多个用逗号分隔
    public String message = ""; // 消息提示
}
