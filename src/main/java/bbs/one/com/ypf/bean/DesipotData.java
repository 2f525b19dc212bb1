/*
 * Subscription-status response with a status code and a list of entries.
 */
package bbs.one.com.ypf.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：认购状态列表
 */
public class DesipotData {
    public int code;
    public List<DesipotObjData> object = new ArrayList<>();
}
