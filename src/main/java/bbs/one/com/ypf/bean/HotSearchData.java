/*
 * Empty class with no fields or methods.
 */
package bbs.one.com.ypf.bean;

public class HotSearchData {
}
