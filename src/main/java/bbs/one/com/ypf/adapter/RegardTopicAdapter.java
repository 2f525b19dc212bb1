/*
 * Shows a fixed list of topic names, one TextView per row, filled once by the constructor, which
 * copies the given list. There is no update method, so the rows change only if a new adapter is
 * made.
 */
package bbs.one.com.ypf.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import bbs.one.com.ypf.R;
import bbs.one.com.ypf.bean.AttentionData;

import java.util.ArrayList;
import java.util.List;

public class RegardTopicAdapter extends RecyclerView.Adapter<RegardTopicAdapter.RegardTopicViewHolder> {

    private Context context;
    private List<AttentionData> topics = new ArrayList<>();

    /**
     * The given list must not be null. Its entries are copied, so later changes to the caller's
     * list are not shown.
     */
    public RegardTopicAdapter(Context context, List<AttentionData> topics) {
        this.context = context;
        if (!this.topics.isEmpty()) {
            this.topics.clear();
        }
        this.topics.addAll(topics);
    }

    @Override
    public RegardTopicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RegardTopicViewHolder(LayoutInflater.from(context).inflate(R.layout.item_regard_topic_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RegardTopicViewHolder holder, int position) {
        // The name is set directly, with no empty check, so every row takes its text from its own
        // entry.
        holder.name.setText(topics.get(position).name);
    }

    @Override
    public int getItemCount() {
        return topics.size();
    }

    class RegardTopicViewHolder extends RecyclerView.ViewHolder {
        TextView name;

        public RegardTopicViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.tv_name);

        }
    }
}
