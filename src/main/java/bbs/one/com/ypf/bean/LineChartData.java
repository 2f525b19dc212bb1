/*
 * One chart point that pairs an integer value with an item label, both set only through setters.
 */
package bbs.one.com.ypf.bean;

public class LineChartData {

    private int point;
    private String item;

    public int getPoint() {
        return point;
    }

    public void setPoint(int point) {
        this.point = point;
    }

    public String getItem() {
        return item;
    }

    public void setItem(String item) {
        this.item = item;
    }

}
