/*
 * Shows recommended buildings as a list: name, city, price and a state label chosen from a numeric
 * code. The adapter keeps its own list, which the constructor fills and update() replaces,
 * redrawing all rows. Each bind clears a text field first and then writes it only when the entry
 * has a value, then stores the row position as the content view's tag. A click reads that tag and
 * passes it to the listener, if one is set.
 */
package bbs.one.com.ypf.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import bbs.one.com.ypf.R;
import bbs.one.com.ypf.bean.RemommedObjData;
import bbs.one.com.ypf.listener.OnRecyclerViewItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class RecommendBuildingAdapter extends RecyclerView.Adapter<RecommendBuildingAdapter.RecommendBuildingViewHolder>  {

    private Context context;
    /**
     * Private copy of the entries. getItemCount and each bind read from it.
     */
    private List<RemommedObjData> buildings = new ArrayList<>();

    /**
     * Copies the given entries, which must not be null. The new list is always empty here, so
     * nothing is cleared.
     */
    public RecommendBuildingAdapter(Context context, List<RemommedObjData> buildings) {
        this.context = context;
        if (!this.buildings.isEmpty()) {
            this.buildings.clear();
        }
        this.buildings.addAll(buildings);
    }

    /**
     * An empty list leaves zero rows. notifyDataSetChanged then rebinds every visible row, which
     * also refreshes the position tags.
     */
    public void update(List<RemommedObjData> buildings) {
        if (!this.buildings.isEmpty()) {
            this.buildings.clear();
        }
        this.buildings.addAll(buildings);
        notifyDataSetChanged();
    }

    @Override
    public RecommendBuildingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecommendBuildingViewHolder(LayoutInflater.from(context).inflate(R.layout.item_recommend_building_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecommendBuildingViewHolder holder, int position) {
        // Empty values are shown as blank text, so no text from an earlier binding remains.
        holder.name.setText("");
        // Unlike PersonalBuildAdapter, there is no null check on the entry, so every list element
        // must be non-null.
        if (!TextUtils.isEmpty(buildings.get(position).buildingName)) {
            holder.name.setText(buildings.get(position).buildingName);
        }
        holder.city.setText("");
        if (!TextUtils.isEmpty(buildings.get(position).city)) {
            holder.city.setText(buildings.get(position).city);
        }
        holder.price.setText("");
        if (!TextUtils.isEmpty(buildings.get(position).maxAmount)) {
            // A price of "0" shows a fixed label. Any other value, for example "350", is shown as
            // given.
            if (buildings.get(position).maxAmount.equals("0")) {
                holder.price.setText("暂定");
            } else {
                holder.price.setText(buildings.get(position).maxAmount);
            }
        }
        // Here the state is a numeric code: "0", "1" and "2" map to three labels.
        // PersonalBuildAdapter receives the label text itself. An unknown code leaves the label
        // blank.
        holder.state.setText("");
        if (!TextUtils.isEmpty(buildings.get(position).state)) {
            if (buildings.get(position).state.equals("0")) {
                holder.state.setText("在售");
            } else if (buildings.get(position).state.equals("1")) {
                holder.state.setText("预售");
            } else if (buildings.get(position).state.equals("2")) {
                holder.state.setText("交付");
            }
        }
        // The click handler reads this tag as the row index.
        holder.content.setTag(position);
    }

    @Override
    public int getItemCount() {
        return buildings.size();
    }

    class RecommendBuildingViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView price;
        Button city;
        Button state;
        RelativeLayout content;
        public RecommendBuildingViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.tv_name);
            price = (TextView) itemView.findViewById(R.id.tv_price);
            city = (Button) itemView.findViewById(R.id.btn_raea);
            state = (Button) itemView.findViewById(R.id.btn_is_shou);
            content = (RelativeLayout) itemView.findViewById(R.id.rl_content);
            // Skips the call when no listener is set, so clicks before
            // setOnRecyclerViewItemClickListener are ignored.
            content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener!=null){
                        listener.OnRecyclerViewItemClick(view, (Integer) view.getTag());
                    }
                }
            });

        }
    }

    /**
     * Stays null until the setter is called. It is read on each click.
     */
    private OnRecyclerViewItemClickListener listener = null;
    public void setOnRecyclerViewItemClickListener(OnRecyclerViewItemClickListener listener){
        this.listener = listener;
    }
}
