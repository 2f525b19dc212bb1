/*
 * Fans list response with a status code and a list of profiles.
 */
package bbs.one.com.ypf.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：粉丝实体类
 */
public class FansData {
    public int code;
    public List<FansObjData> object = new ArrayList<>();
}
