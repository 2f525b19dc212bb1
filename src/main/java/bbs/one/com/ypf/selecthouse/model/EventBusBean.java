/*
 * Pairs a tag String with a message String, both set through the only constructor, so no
 * no-argument instance can be made; the setters can still change either value later.
 */
package bbs.one.com.ypf.selecthouse.model;

public class EventBusBean {
    /**
     * 接收EventBus的标记
     */
    private String tag;
    /**
     * 接收的数据
     */
    private String message;

    public EventBusBean(String tag, String message) {
        this.tag = tag;
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
