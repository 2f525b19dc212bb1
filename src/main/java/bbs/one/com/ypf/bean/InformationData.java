/*
 * System message response with a status code and a list of messages.
 */
package bbs.one.com.ypf.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：系统消息
 */
public class InformationData {
    public int code;
    public List<InformationObjData> object = new ArrayList<>();
}
