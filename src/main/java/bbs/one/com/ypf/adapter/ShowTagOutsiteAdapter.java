/*
 * Shows a short row of tag names with click support. The constructor copies every given tag, while
 * update() keeps at most the first four. Each bind stores the row position as the tag layout's
 * view tag, and a click reads that tag and passes the position to the listener set through the
 * setter.
 */
package bbs.one.com.ypf.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import bbs.one.com.ypf.R;
import bbs.one.com.ypf.bean.InterstObjTagData;
import bbs.one.com.ypf.listener.OnRecyclerViewItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class ShowTagOutsiteAdapter extends RecyclerView.Adapter<ShowTagOutsiteAdapter.ShowTagOutsiteViewHolder> {
    private Context context;
    private List<InterstObjTagData> tags = new ArrayList<>();

    /**
     * Unlike update(), the constructor keeps every tag, so the first list can show more than four
     * rows.
     */
    public ShowTagOutsiteAdapter(Context context, List<InterstObjTagData> tags) {
        this.context = context;
        if (!this.tags.isEmpty()) {
            this.tags.clear();
        }
        this.tags.addAll(tags);
    }

    /**
     * Keeps only the first four tags, in order. For a list of six, indices 0 to 3 are added and 4
     * and 5 are dropped. A list with fewer than four tags is copied whole. The list is cleared
     * without a check, so an empty input leaves zero rows.
     */
    public void update(List<InterstObjTagData> tags) {
        this.tags.clear();
        for (int i = 0; i < tags.size(); i++) {
            if (i < 4) {
                this.tags.add(tags.get(i));
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public ShowTagOutsiteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ShowTagOutsiteViewHolder(LayoutInflater.from(context).inflate(R.layout.item_show_tag_outside_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(ShowTagOutsiteViewHolder holder, int position) {
        // An empty name leaves the text unchanged, so a reused row can still show an earlier tag's
        // name.
        if (!TextUtils.isEmpty(tags.get(position).dicName)) {
            holder.name.setText(tags.get(position).dicName);
        }
        // The click handler reads this tag as the row index, so each bind must set it.
        holder.tagLayout.setTag(position);
    }

    @Override
    public int getItemCount() {
        return tags.size();
    }

    class ShowTagOutsiteViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        RelativeLayout tagLayout;

        public ShowTagOutsiteViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.tv_name);
            tagLayout = (RelativeLayout) itemView.findViewById(R.id.rl_tag);
            tagLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // No null check, so a listener must be set before any tag is clicked.
                    listener.OnRecyclerViewItemClick(view, (Integer) view.getTag());
                }
            });

        }
    }
    private OnRecyclerViewItemClickListener listener;

    public void setOnRecyclerViewItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.listener = listener;
    }

}
