/*
 * Holds the app's custom permission name as a string constant.
 */
package bbs.one.com.ypf;

public final class Manifest {
    public final static class permission {
        public static final String JPUSH_MESSAGE="bbs.one.com.ypf.permission.JPUSH_MESSAGE"; 
    }
}
