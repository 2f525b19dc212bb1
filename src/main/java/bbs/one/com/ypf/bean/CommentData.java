/*
 * Comment list response whose entries reuse the IndexThemeObjData type.
 */
package bbs.one.com.ypf.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：评论列表
 */
public class CommentData {
    public int code;
    public List<IndexThemeObjData> object = new ArrayList<>();
}
