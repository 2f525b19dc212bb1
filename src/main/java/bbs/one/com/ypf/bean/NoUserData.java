/*
 * Wrapper whose body starts as a new NoUserBody, so it is non-null until reassigned.
 */
package bbs.one.com.ypf.bean;

public class NoUserData {
    public NoUserBody body = new NoUserBody();
}
