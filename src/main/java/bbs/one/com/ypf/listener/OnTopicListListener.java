/*
 * Callback that receives a loaded TopicListData object.
 */
package bbs.one.com.ypf.listener;

import bbs.one.com.ypf.bean.TopicListData;

public interface OnTopicListListener {

    public void onTopicListLoaded(TopicListData topicListData);
}
