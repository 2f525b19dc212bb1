/*
 * Event payload carrying a tag and an optional message, with setters for both.
 */
package bbs.one.com.ypf.bean;

/**
 * 描述：EventBus bean实体
 */

public class EventBusBean {

    private String tag;

    private String message;

    /**
     * Leaves message null, so receivers must handle a missing message.
     */
    public EventBusBean(String tag) {
        super();
        this.tag = tag;
    }

    public EventBusBean(String tag, String message) {
        super();
        this.tag = tag;
        this.message = message;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
