/*
 * Wraps a single house name String with a getter and setter; it reads null until set.
 */
package bbs.one.com.ypf.selecthouse.model;

public class HouseInfoBean {
    private String houseName;

    public String getHouseName() {
        return houseName;
    }

    public void setHouseName(String houseName) {
        this.houseName = houseName;
    }
}
