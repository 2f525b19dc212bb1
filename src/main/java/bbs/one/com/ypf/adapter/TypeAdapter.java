/*
 * Shows BuildTypeData entries as single text rows in a RecyclerView, coloured by isChecked. A
 * row's label is dicName, except for an entry whose dicName equals the one fixed string checked in
 * onBindViewHolder, which shows dicVal instead. The constructor and update copy entries into the
 * adapter's own list. Every bound row stores its position in the text view's tag, and a click
 * forwards the view and that position to the listener, if one is set.
 */
package bbs.one.com.ypf.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import bbs.one.com.ypf.R;
import bbs.one.com.ypf.bean.BuildTypeData;
import bbs.one.com.ypf.listener.OnRecyclerViewItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:楼盘类型适配器
 */
public class TypeAdapter extends RecyclerView.Adapter<TypeAdapter.TypeViewHolder> {
    private Context context;
    /**
     * The adapter's own copy; update clears and refills it.
     */
    private List<BuildTypeData> items = new ArrayList<>();

    private OnRecyclerViewItemClickListener itemClickListener;

    public TypeAdapter(Context context, List<BuildTypeData> items) {
        super();
        this.context = context;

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
    public void update(List<BuildTypeData> items) {
        // Replaces the content and rebinds every visible row.
        if (!this.items.isEmpty()) {
            this.items.clear();
        }
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public TypeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TypeViewHolder(LayoutInflater.from(context).inflate(R.layout.item_area_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(TypeViewHolder holder, int position) {
        // A null entry keeps whatever colour and text the recycled view had, but still gets its
        // position tag below.
        if (items.get(position) != null) {
            if (items.get(position).isChecked) {
                holder.nameView.setTextColor(Color.parseColor("#000000"));
            } else {
                holder.nameView.setTextColor(Color.parseColor("#585858"));
            }
            if (!TextUtils.isEmpty(items.get(position).dicName)) {
                // For this one name the dictionary value is shown in place of the name.
                if (items.get(position).dicName.equals("楼盘类型")) {
                    holder.nameView.setText(items.get(position).dicVal);
                } else {
                    holder.nameView.setText(items.get(position).dicName);
                }
            } else {
                // An empty or null name clears the text so recycled rows do not keep old labels.
                holder.nameView.setText("");
            }
        }
        // Outside the null check, so every bound row carries its current position.
        holder.nameView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class TypeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView nameView;

        public TypeViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);

            nameView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_name:
                    // Clicks before a listener is set are ignored.
                    if (itemClickListener != null) {
                        itemClickListener.OnRecyclerViewItemClick(v, (int) v.getTag());
                    }
                    break;
            }
        }
    }

    public void setOnRecyclerViewItemClickListener(OnRecyclerViewItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
