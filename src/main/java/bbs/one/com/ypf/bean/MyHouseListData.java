package bbs.one.com.ypf.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe 我的认购房源
 */
public class MyHouseListData {
    /**
     * On a fresh instance code is 0, which is neither the success value nor the failure value.
     */
    public int code; // 1表示成功 -1表示错误
    /**
     * Starts as an empty list, so a fresh instance iterates zero items instead of failing on null.
     */
    public List<MyHouseListObjData> object = new ArrayList<>(); // 认购房源数组
}
