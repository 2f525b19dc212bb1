/*
 * Topic-list response. The name constructor sets only the name, leaving the code at 0 and the list
 * empty.
 */
package bbs.one.com.ypf.bean;

import java.util.ArrayList;
import java.util.List;

public class TopicData {
    public int code; // 状态码
    public String name = ""; // 名称
    public String message = ""; // 提示信息
    public List<TopicObjData> object = new ArrayList<>(); // 话题数组

    public TopicData() {
    }

    public TopicData(String name) {
        this.name = name;
    }
}
