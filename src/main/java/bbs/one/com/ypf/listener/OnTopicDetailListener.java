/*
 * Callback that receives a loaded TopicDetailData object.
 */
package bbs.one.com.ypf.listener;

import bbs.one.com.ypf.bean.TopicDetailData;

public interface OnTopicDetailListener {

    public void onTopicDetailLoaded(TopicDetailData topicDetailData);
}
