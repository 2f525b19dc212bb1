/*
 * Shows IntrestObjTagData tags as selectable chips, with checked ones on a yellow background and
 * the rest on the plain one. Taps on a chip or its label go to an optional
 * OnRecyclerViewItemClickListener with the row index. update replaces the whole list, while
 * updateString marks tags as checked by dicName and redraws. The chip layout and the label both
 * carry the position as their view tag, so either tap reports the same row.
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
import bbs.one.com.ypf.bean.IntrestObjTagData;
import bbs.one.com.ypf.listener.OnRecyclerViewItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class BuildingTagAdapter extends RecyclerView.Adapter<BuildingTagAdapter.BuildingTagViewHolder> {

    private List<IntrestObjTagData> items = new ArrayList<IntrestObjTagData>();

    private Context context;

    private OnRecyclerViewItemClickListener itemClickListener;

    public BuildingTagAdapter(Context context, List<IntrestObjTagData> data) {
        this.context = context;
        if (!items.isEmpty()) {
            items.clear();
        }
        items.addAll(data);
    }

    public void update(List<IntrestObjTagData> data) {
        if (!items.isEmpty()) {
            items.clear();
        }
        items.addAll(data);
        notifyDataSetChanged();
    }
    /**
     * Sets isChecked on every entry whose dicName equals the argument, so duplicates all become
     * checked. It never clears a flag, so earlier selections stay. Example: with tags A, B, A,
     * updateString("A") checks rows 0 and 2, then every row is rebound.
     */
    public void updateString(String dicName) {
        for (int i = 0 ;i<items.size() ;i++){
            if (items.get(i).dicName.equals(dicName)){
                items.get(i).isChecked = true;
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public BuildingTagViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BuildingTagViewHolder(LayoutInflater.from(context).inflate(R.layout.item_building_tag_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(BuildingTagViewHolder holder, int position) {

        // Both branches set a background, because a recycled holder would otherwise keep the
        // previous chip's selected look.
        if (items.get(position).isChecked){
            holder.tagLayout.setBackgroundResource(R.drawable.building_yellow_tag_bg);
        }else {
            holder.tagLayout.setBackgroundResource(R.drawable.building_tag_bg);
        }
        holder.nameView.setText(items.get(position).dicName);

        holder.tagLayout.setTag(position);
        holder.nameView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setOnRecyclerViewItemClickListener(OnRecyclerViewItemClickListener listener){
        this.itemClickListener = listener;
    }

    class BuildingTagViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        TextView nameView;
        RelativeLayout tagLayout;

        public BuildingTagViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            // tagLayout is the view with id rl_content, which is the id that onClick matches
            // below.
            tagLayout = (RelativeLayout) itemView.findViewById(R.id.rl_content);
            nameView.setOnClickListener(this);
            tagLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Taps on the label and on the surrounding layout take the same path and report the
            // same index. Nothing happens while no listener is registered.
            switch (v.getId()){
                case R.id.tv_name:
                case R.id.rl_content:
                    if (itemClickListener != null){
                        itemClickListener.OnRecyclerViewItemClick(v,(int)v.getTag());
                    }
                    break;
            }
        }
    }
}
