/*
 * Shows BuildStateData entries as single text rows in a RecyclerView, each showing dicName in a
 * colour picked by the entry's isChecked flag. The adapter keeps its own list, filled by copying
 * in the constructor and in update, so adding or removing entries in the caller's list changes
 * nothing on screen until update is called. Each bind stores the row position in the text view's
 * tag. The holder's click handler reads that tag back and passes it, with the view, to the
 * listener set through setOnRecyclerViewItemClickListener.
 */
package bbs.one.com.ypf.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import bbs.one.com.ypf.R;
import bbs.one.com.ypf.bean.BuildStateData;
import bbs.one.com.ypf.listener.OnRecyclerViewItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:状态类型适配器
 */
public class StatusAdapter extends RecyclerView.Adapter<StatusAdapter.StatusViewHolder> {
    private Context context;
    /**
     * The adapter's own copy of the rows; getItemCount and onBindViewHolder both read it.
     */
    private List<BuildStateData> items = new ArrayList<>();

    private OnRecyclerViewItemClickListener itemClickListener;

    public StatusAdapter(Context context, List<BuildStateData> items) {
        super();
        this.context = context;

        // The list is new at construction, so this clear has nothing to remove and only the addAll
        // matters.
        if (!this.items.isEmpty()) {
            this.items.clear();
        }
        this.items.addAll(items);
    }

    /**
     * 更新数据状态
     *
     * @param items
     */
    public void update(List<BuildStateData> items) {
        // Replaces the whole content, then notifyDataSetChanged makes the RecyclerView rebind
        // every visible row.
        if (!this.items.isEmpty()) {
            this.items.clear();
        }
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public StatusViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StatusViewHolder(LayoutInflater.from(context).inflate(R.layout.item_area_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(StatusViewHolder holder, int position) {
        // Both branches set a colour, so a recycled holder never keeps the previous row's colour.
        if (items.get(position).isChecked) {
            holder.nameView.setTextColor(Color.parseColor("#000000"));
        } else {
            holder.nameView.setTextColor(Color.parseColor("#585858"));
        }
        holder.nameView.setText(items.get(position).dicName);
        // This tag is what onClick reports, so it is rewritten on every bind as holders move
        // between positions.
        holder.nameView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class StatusViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView nameView;

        public StatusViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);

            nameView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_name:
                    // Clicks that arrive before a listener is set are ignored.
                    if (itemClickListener != null) {
                        itemClickListener.OnRecyclerViewItemClick(v,(int)v.getTag());
                    }
                    break;
            }
        }
    }

    public void setOnRecyclerViewItemClickListener(OnRecyclerViewItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
