/*
 * Ranking response with a status code and a list of theme posts.
 */
package bbs.one.com.ypf.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：排行榜
 */
public class IndexThemeData {
    public int code;
    public List<IndexThemeObjData> object = new ArrayList<>();
}
