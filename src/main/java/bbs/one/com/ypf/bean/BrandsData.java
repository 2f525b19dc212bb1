/*
 * Brand holder whose only field, name, is set by the constructor.
 */
package bbs.one.com.ypf.bean;

/**
 * 描述：临时品牌实体类
 */
public class BrandsData {
    public String name = "";

    public BrandsData(String name) {
        this.name = name;
    }
}
