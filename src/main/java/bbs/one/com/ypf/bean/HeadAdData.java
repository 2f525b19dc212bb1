/*
 * Home header advert response with a status code and a list of items.
 */
package bbs.one.com.ypf.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：首页头部广告列表
 */
public class HeadAdData {
    public int code;
    public List<HeadAdObjData> object = new ArrayList<>();
}
