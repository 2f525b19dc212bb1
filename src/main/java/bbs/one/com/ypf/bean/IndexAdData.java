/*
 * Home advert response with a status code and a list of advert items.
 */
package bbs.one.com.ypf.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：首页广告
 */
public class IndexAdData {
    public int code;
    public List<IndexAdObjData> object = new ArrayList<>();
}
