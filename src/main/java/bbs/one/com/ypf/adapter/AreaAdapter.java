/*
 * Lists AreaData names as selectable text rows, with a checked entry in black and the others in
 * gray. A tap on a name goes to an optional OnRecyclerViewItemClickListener together with the row
 * index. update refreshes every row. updateOne swaps in the new list but rebinds only one row,
 * which fits the case where a single entry's checked state changed.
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
import bbs.one.com.ypf.bean.AreaData;
import bbs.one.com.ypf.listener.OnRecyclerViewItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class AreaAdapter extends RecyclerView.Adapter<AreaAdapter.AreaViewHolder> {

    private List<AreaData> items = new ArrayList<AreaData>();

    private Context context;

    private OnRecyclerViewItemClickListener itemClickListener;

    public AreaAdapter(Context context, List<AreaData> data) {
        this.context = context;
        if (!items.isEmpty()) {
            items.clear();
        }
        items.addAll(data);
    }

    public void update(List<AreaData> data) {
        if (!items.isEmpty()) {
            items.clear();
        }
        items.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Replaces all entries but notifies only position. Other visible rows keep their old display
     * until they are bound again, so the new list should differ from the old one only at position.
     * Example: toggling isChecked of entry 2 and then calling updateOne(list, 2) recolors just row
     * 2.
     */
    public void updateOne(List<AreaData> data,int position) {
        if (!items.isEmpty()) {
            items.clear();
        }
        items.addAll(data);
        notifyItemChanged(position);
    }

    @Override
    public AreaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AreaViewHolder(LayoutInflater.from(context).inflate(R.layout.item_area_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(AreaViewHolder holder, int position) {

        if (items.get(position).isChecked){
            holder.nameView.setTextColor(Color.parseColor("#000000"));
        }else {
            holder.nameView.setTextColor(Color.parseColor("#585858"));
        }
        holder.nameView.setText(items.get(position).name);

        // onClick reports this stored index, so it must be set again on each bind as holders move
        // between rows.
        holder.nameView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setOnRecyclerViewItemClickListener(OnRecyclerViewItemClickListener listener){
        this.itemClickListener = listener;
    }

    class AreaViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        TextView nameView;

        public AreaViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);

            nameView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Only taps on the name view are forwarded, and nothing happens while no listener is
            // registered.
            switch (v.getId()){
                case R.id.tv_name:
                    if (itemClickListener != null){
                        itemClickListener.OnRecyclerViewItemClick(v,(int)v.getTag());
                    }
                    break;
            }
        }
    }
}
