/*
 * Interest tag option with id, image, sequence value and selection flag.
 */
package bbs.one.com.ypf.bean;

/**
 * 描述：兴趣数据实体
 */
public class IntrestObjTagData {
    public boolean isChecked = false;
    public String dicName = "";
    public String id = "";
    public String imgPath = "";
    public String seqVal = "";
}
