/*
 * Callback that receives a Bitmap once it has been loaded.
 */
package bbs.one.com.ypf.listener;

import android.graphics.Bitmap;

public interface OnBitmapLoadListener {

	public void onBitmapLoaded(Bitmap bitmap);
}
