/*
 * Interest tag option whose constructor sets only dicName, leaving id and imgPath empty.
 */
package bbs.one.com.ypf.bean;

/**
 * 描述：兴趣标签实体
 */
public class InterstObjTagData {
    public String id = "";
    public String imgPath = "";
    public String dicName = "";
    public boolean isChecked = false;

    public InterstObjTagData(String dicName) {
        this.dicName = dicName;
    }
}
