/*
 * A RecyclerView adapter that shows a list of HouseSourceObjUnitData as rows of unit names. Rows
 * whose flag is true get a grey background and a visible line. The constructor and update both
 * clear the adapter's own list and fill it from the caller's list. Each bound row stores its
 * position as a tag on its clickable layout. The click handler reads that position back and passes
 * it to the listener given to setOnRecyclerViewItemClickListener.
 */
package bbs.one.com.ypf.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import bbs.one.com.ypf.R;
import bbs.one.com.ypf.bean.HouseSourceObjUnitData;
import bbs.one.com.ypf.listener.OnRecyclerViewItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class TypeChoiseLeftAdapter extends RecyclerView.Adapter<TypeChoiseLeftAdapter.ViewHolder> {

    /**
     * The adapter's own list, so adding or removing entries in the caller's list is not seen until
     * update is called.
     */
    private List<HouseSourceObjUnitData> items = new ArrayList<>();

    private Context context;

    private OnRecyclerViewItemClickListener itemClickListener;

    public TypeChoiseLeftAdapter(Context context, List<HouseSourceObjUnitData> items) {
        this.context = context;
        this.context = context;
        if (!this.items.isEmpty()) {
            this.items.clear();
        }
        this.items.addAll(items);
    }

    /**
     * Replaces every row with the given list, then calls notifyDataSetChanged so all visible rows
     * are bound again.
     */
    public void update(List<HouseSourceObjUnitData> items) {
        if (!this.items.isEmpty()) {
            this.items.clear();
        }
        this.items.addAll(items);
        this.notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_type_choise_left_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // A null or empty name shows as blank text. Setting "" also clears text left over when a
        // holder is reused.
        if (!TextUtils.isEmpty(items.get(position).buildUnitName)) {
            holder.nameView.setText(items.get(position).buildUnitName);
        }else {
            holder.nameView.setText("");
        }
        // Both branches set the background and the line visibility, so a reused holder never keeps
        // the previous row's highlight.
        if (items.get(position).flag){
            holder.contentLayout.setBackgroundColor(Color.parseColor("#fff0f0f0"));
            holder.lineView.setVisibility(View.VISIBLE);
        }else {
            holder.contentLayout.setBackgroundColor(Color.parseColor("#ffffff"));
            holder.lineView.setVisibility(View.INVISIBLE);
        }
        // Holds the position from the latest bind, which the click handler reads back.
        holder.contentLayout.setTag(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        RelativeLayout contentLayout;
        View lineView;

        public ViewHolder(View itemView) {
            super(itemView);
            nameView= (TextView) itemView.findViewById(R.id.tv_name);
            contentLayout= (RelativeLayout) itemView.findViewById(R.id.rl_content);
            lineView=itemView.findViewById(R.id.vv_line);
            contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Casts the tag back to the position stored in onBindViewHolder.
                    itemClickListener.OnRecyclerViewItemClick(v, (Integer) v.getTag());
                }
            });
        }
    }

    public void setOnRecyclerViewItemClickListener(OnRecyclerViewItemClickListener clickListener) {
        itemClickListener = clickListener;
    }



}
