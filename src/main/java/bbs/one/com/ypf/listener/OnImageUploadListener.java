/*
 * Progress callback that reports an upload's total size and the bytes read so far, both as longs.
 */
package bbs.one.com.ypf.listener;

public interface OnImageUploadListener {
    public void onImageUploadLoaded(long totalSize, long bytesReaded);
}
