/*
 * One building in the user's building list: ID, name, chosen-house count and a non-null list of
 * house types.
 */
package bbs.one.com.ypf.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe 我的楼盘
 */

public class MyHouseObjData {
    public String buildId = ""; // 楼盘ID
    public String buildName = ""; // 楼盘名
    public String chooseHousesCount = ""; // 选房数
    public List<HouseTypeListData> houseTypeList = new ArrayList<>(); // 房间数组
}
