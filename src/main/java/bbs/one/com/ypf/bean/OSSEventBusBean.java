/*
 * Carries a string tag with at most one payload, either a Bitmap or an object key string, bundled
 * as one object to hand between parts of the app. Each constructor sets the tag and no more than
 * one payload, so any payload it does not take stays null. The setters can change any field
 * afterwards, and the getter and setter names carry an m prefix that the fields do not.
 */
package bbs.one.com.ypf.bean;

import android.graphics.Bitmap;

public class OSSEventBusBean {
    private String tag;
    private String objectKey;
    private Bitmap bitmap;

    public OSSEventBusBean(String tag) {
        this.tag = tag;
    }

    public OSSEventBusBean(String tag, Bitmap bitmap) {
        this.tag = tag;
        this.bitmap = bitmap;
    }

    public OSSEventBusBean(String tag, String objectKey) {
        this.tag = tag;
        this.objectKey = objectKey;
    }

    public String getmObjectKey() {
        return objectKey;
    }

    public void setmObjectKey(String objectKey) {
        this.objectKey = objectKey;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public Bitmap getmBitmap() {
        return bitmap;
    }

    public void setmBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
