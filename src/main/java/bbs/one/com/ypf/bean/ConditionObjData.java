/*
 * Four filter option lists, for decoration, state, type and area, each starting as an empty list
 * rather than null.
 */
package bbs.one.com.ypf.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：筛选顶部数据
 */
public class ConditionObjData {
    public List<DecorateData> buildDecorateList = new ArrayList<>();
    public List<BuildStateData> buildStateList = new ArrayList<>();
    public List<BuildTypeData> buildTypeList = new ArrayList<>();
    public List<AreaData> areaList = new ArrayList<>();
}
