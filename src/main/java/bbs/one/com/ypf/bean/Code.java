/*
 * Minimal response holding a status code and a message that defaults to empty.
 */
package bbs.one.com.ypf.bean;

public class Code {
    public int code;
    public String message = "";
}
