/*
 * Response with a result code and a non-null list of recommendations.
 */
package bbs.one.com.ypf.bean;

import java.util.ArrayList;
import java.util.List;

public class RemommedData {
    public int code; // 1表示成功 -1表示错误
    public List<RemommedObjData> object = new ArrayList<>(); // 推荐列表
}
