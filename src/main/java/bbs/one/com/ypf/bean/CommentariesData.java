/*
 * Response wrapper with a status code and a list of comment entries.
 */
package bbs.one.com.ypf.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：关注楼盘评论列表
 */
public class CommentariesData {
    public int code;
    public List<CommentariesObjData> object = new ArrayList<>();
}
