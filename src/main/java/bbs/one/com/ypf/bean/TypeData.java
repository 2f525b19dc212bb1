/*
 * A named house-type entry, with the name set by the constructor.
 */
package bbs.one.com.ypf.bean;

/**
 * @describe 户型
 */

public class TypeData {
    public String name = "";

    public TypeData(String name) {
        this.name = name;
    }
}
