/*
 * Holds the interest tag list, which starts empty rather than null.
 */
package bbs.one.com.ypf.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：兴趣数据
 */
public class IntrestObjData {
    public List<IntrestObjTagData> interestTagList = new ArrayList<>();
}
