/*
 * Response wrapper with a status code, a message and a list of building entries.
 */
package bbs.one.com.ypf.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：楼栋
 */
public class BuildData {
    public int code;
    public String message = "";
    public List<BuildObjData> object = new ArrayList<>();
}
