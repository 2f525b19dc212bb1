/*
 * Callback that receives a TopicData object through onGetTopicListener.
 */
package bbs.one.com.ypf.listener;

import bbs.one.com.ypf.bean.TopicData;

public interface OnGetTopicListener {

    public void onGetTopicListener(TopicData topicData);
}
