/*
 * Lists attention topics by name in a BaseAdapter for list-style views. getView inflates a row
 * only when no recycled view is offered, keeps that row's holder in the view's tag, and reuses the
 * holder on later calls before binding the topic at the requested position.
 */
package bbs.one.com.ypf.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import bbs.one.com.ypf.R;
import bbs.one.com.ypf.bean.AttentionData;

import java.util.ArrayList;
import java.util.List;

public class DelTopicAdapter extends BaseAdapter {
    private Context context;
    private List<AttentionData> topics = new ArrayList<AttentionData>();

    public DelTopicAdapter(Context context, List<AttentionData> attentionData){
        this.context = context;

        if (!topics.isEmpty()){
            topics.clear();
        }

        topics.addAll(attentionData);
    }

    @Override
    public int getCount() {
        return topics.size();
    }

    @Override
    public Object getItem(int position) {
        return topics.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows the slot, not the topic, when the list
        // changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        DelTopicViewHolder delTopicViewHolder = null;
        View view = convertView;

        // The holder is stored as the view's tag so a recycled convertView skips both inflation
        // and findViewById.
        if (view == null){
            view = LayoutInflater.from(context).inflate(R.layout.item_del_friend_layout, parent, false);
            delTopicViewHolder = new DelTopicViewHolder(view);
            view.setTag(delTopicViewHolder);
        } else{
            delTopicViewHolder = (DelTopicViewHolder)view.getTag();
        }

        AttentionData topicData = topics.get(position);
        delTopicViewHolder.bindData(context, topicData, position);
        return view;
    }

    class DelTopicViewHolder{
        TextView nameView;

        public DelTopicViewHolder(View view){
            nameView = (TextView)view.findViewById(R.id.tv_name);
        }

        /**
         * An empty name leaves the text unchanged, so a reused row keeps the name it showed
         * before.
         */
        public void bindData(Context context, AttentionData topicData, int position){
            if (!TextUtils.isEmpty(topicData.name)){
                nameView.setText(topicData.name);
            }
        }
    }
}
