/*
 * Base for adapters that supply circular, bordered image views and load one item of type T into
 * each.
 */
package bbs.one.com.ypf.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;

import bbs.one.com.ypf.view.CircleImageView;

public abstract class CoverAdapter<T> {
    /**
     * Creates a circular image view with a light grey border.
     */
    public ImageView generateImageView(Context context) {
        CircleImageView myImageView = new CircleImageView(context);
        myImageView.setBorderColor(Color.parseColor("#dcdcdc"));
        myImageView.setBorderWidth(4);
        return myImageView;
    }

    /**
     * Subclasses decide how item t is loaded into the given image view.
     */
    public abstract void onDisplayImage(Context context, ImageView imageView, T t);
}
