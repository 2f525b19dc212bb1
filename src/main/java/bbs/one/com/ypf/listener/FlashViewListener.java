/*
 * Click callback that reports the int position it was given.
 */
package bbs.one.com.ypf.listener;

public interface FlashViewListener {
    void onClick(int postion);
}
