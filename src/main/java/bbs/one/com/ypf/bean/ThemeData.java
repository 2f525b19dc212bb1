package bbs.one.com.ypf.bean;

public class ThemeData {
    public int code; // 1表示成功 -1表示失败
    /**
     * Created eagerly, so nested reads on a fresh instance do not throw. The code starts at 0.
     */
    public ThemeObjData object = new ThemeObjData(); // 用户信息
}
