/*
 * Response with a result code and a non-null list of building search results.
 */
package bbs.one.com.ypf.bean;

import java.util.ArrayList;
import java.util.List;

public class SearchBuildData {
    public int code; // 1表示成功 -1表示错误
    public List<SearchBuildObjData> object = new ArrayList<>();
}
