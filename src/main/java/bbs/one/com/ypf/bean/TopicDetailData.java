package bbs.one.com.ypf.bean;

/**
 * @describe 话题对象实体
 */

public class TopicDetailData {
    public int code; // 1表示成功 -1表示错误
    /**
     * Created eagerly, so object is never null on a fresh instance.
     */
    public TopicDetaiObjlData object = new TopicDetaiObjlData();
}
