/*
 * Time-stamped entry that sorts chronologically by date, then hour, then minute.
 */
package bbs.one.com.ypf.bean;

import android.support.annotation.NonNull;

public class LoanData implements Comparable<LoanData> {
    public String time = "";
    public String name = "";
    public int minute;
    public int hour;
    public int date;

    /**
     * Compares with < and > instead of subtracting, so extreme int values cannot overflow, and
     * time and name play no part in the order; for example, (date 5, hour 9, minute 30) against
     * (5, 9, 45) ties on date and hour, so minute decides and the result is -1.
     */
    @Override
    public int compareTo(@NonNull LoanData o) {
        if (date > o.date) {
            return 1;
        } else if (date < o.date) {
            return -1;
        } else {
            if (hour > o.hour) {
                return 1;
            } else if (hour < o.hour) {
                return -1;
            } else {
                if (minute > o.minute) {
                    return 1;
                } else if (minute < o.minute) {
                    return -1;
                } else {
                    return 0;
                }
            }
        }
    }
}
