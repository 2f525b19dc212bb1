/*
 * Message carrier whose private message field is set only by the constructor.
 */
package bbs.one.com.ypf.bean;

public class Event {
    private String message = "";

    public Event(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
