/*
 * Shows selectable interest tags, drawing each with a yellow background when its isChecked flag is
 * set and grey otherwise. Entries are copied into an adapter-owned list that update replaces
 * wholesale before redrawing. A tap on a tag reports the row's current layout position to the
 * registered OnItemClickLitener.
 */
package bbs.one.com.ypf.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import bbs.one.com.ypf.R;
import bbs.one.com.ypf.bean.InterstObjTagData;

import java.util.ArrayList;
import java.util.List;

public class InterestTagAdapter extends RecyclerView.Adapter<InterestTagAdapter.InterestTagViewHolder> {

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
        void onItemLongClick(View view, int position);
    }

    class InterestTagViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout tagLayout;
        TextView nameView;

        public InterestTagViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            tagLayout = (RelativeLayout) itemView.findViewById(R.id.rl_tag);
        }
    }

    private Context context;
    /**
     * These are copies of the caller's entries, so a change to isChecked shows only after the row
     * is rebound, for example after update.
     */
    private List<InterstObjTagData> tags = new ArrayList<>();
    private OnItemClickLitener listener;

    public InterestTagAdapter(Context context, List<InterstObjTagData> lists) {
        this.context = context;
        if (!tags.isEmpty()) {
            tags.clear();
        }
        tags.addAll(lists);
    }

    public void update(List<InterstObjTagData> list) {
        if (!tags.isEmpty()) {
            tags.clear();
        }
        tags.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public InterestTagViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_interest_top_layout ,parent ,false);
        return new InterestTagViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final InterestTagViewHolder holder, int position) {
        // dicName is set as it is, with no empty-string fallback.
        holder.nameView.setText(tags.get(position).dicName);
        if (tags.get(position).isChecked) {
            holder.tagLayout.setBackgroundResource(R.drawable.tag_yellow_bg);
        } else {
            holder.tagLayout.setBackgroundResource(R.drawable.tag_grey_bg);
        }
        // A new handler is attached on every bind. The listener is called without a null check, so
        // it must be set before the first tap.
        holder.tagLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getLayoutPosition is read at tap time, not captured at bind time, so the
                // reported index matches where the row is now shown.
                int pos = holder.getLayoutPosition();
                listener.onItemClick(holder.itemView, pos);
            }
        });
    }

    @Override
    public int getItemCount() {
        return tags.size();
    }

    public void setOnItemClickLitener(OnItemClickLitener listener) {
        this.listener = listener;
    }
}
