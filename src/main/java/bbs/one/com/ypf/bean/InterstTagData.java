/*
 * Interest tag response with a status code and a list of tag options.
 */
package bbs.one.com.ypf.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：兴趣标签
 */
public class InterstTagData {
    public int code;
    public List<InterstObjTagData> object = new ArrayList<>();
}
