/*
 * Holds house entries and unit entries, which are linked through the hbuId field both types carry;
 * both lists start empty.
 */
package bbs.one.com.ypf.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：房源实体对象
 */
public class HouseSourceObjData {
    public List<HouseSourceObjListData> housesList = new ArrayList<>();
    public List<HouseSourceObjUnitData> buildUnitNameList = new ArrayList<>();
}
