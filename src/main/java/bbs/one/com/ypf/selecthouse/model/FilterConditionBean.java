/*
 * Carries three independent lists of Strings: roomTypeList, distinctionList and ridgepoleList.
 * Nothing ties their sizes or order together. Each getter returns the stored list itself, not a
 * copy, and each list is null until its setter runs.
 */
package bbs.one.com.ypf.selecthouse.model;

import java.util.List;

public class FilterConditionBean {
    private List<String> roomTypeList;
    private List<String> distinctionList;
    private List<String> ridgepoleList;

    public List<String> getRoomTypeList() {
        return roomTypeList;
    }

    public void setRoomTypeList(List<String> roomTypeList) {
        this.roomTypeList = roomTypeList;
    }

    public List<String> getDistinctionList() {
        return distinctionList;
    }

    public void setDistinctionList(List<String> distinctionList) {
        this.distinctionList = distinctionList;
    }

    public List<String> getRidgepoleList() {
        return ridgepoleList;
    }

    public void setRidgepoleList(List<String> ridgepoleList) {
        this.ridgepoleList = ridgepoleList;
    }
}
