/*
 * Shows buildings as rows with a name, price, city and state. Tapping a row opens
 * BuildingThemeActivity, passing the building's id in the extras under the key "id". Entries are
 * copied into an adapter-owned list; update clears it and refills it before redrawing every row.
 */
package bbs.one.com.ypf.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import bbs.one.com.ypf.R;
import bbs.one.com.ypf.activity.BuildingThemeActivity;
import bbs.one.com.ypf.bean.HeadAdObjData;

import java.util.ArrayList;
import java.util.List;

public class LoveAdapter extends RecyclerView.Adapter<LoveAdapter.LoveViewHolder> {

    class LoveViewHolder extends RecyclerView.ViewHolder {

        TextView nameView;
        TextView priceView;
        Button areaButton;
        Button stateButton;
        LinearLayout contentLayout;

        public LoveViewHolder(View itemView) {
            super(itemView);

            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            priceView = (TextView) itemView.findViewById(R.id.tv_price);
            areaButton = (Button) itemView.findViewById(R.id.btn_raea);
            stateButton = (Button) itemView.findViewById(R.id.btn_state);
            contentLayout = (LinearLayout) itemView.findViewById(R.id.rl_content);
        }
    }
    /**
     * The constructor and update copy into this list, so the caller keeps its own list separate.
     */
    private List<HeadAdObjData> buildings = new ArrayList<HeadAdObjData>();
    private Context context;

    public LoveAdapter(Context context, List<HeadAdObjData> lists) {
        this.context = context;
        if (!buildings.isEmpty()) {
            buildings.clear();
        }
        buildings.addAll(lists);
    }

    /**
     * Replaces every building with a copy of the given list and redraws all rows.
     */
    public void update(List<HeadAdObjData> list) {
        if (!buildings.isEmpty()) {
            buildings.clear();
        }
        buildings.addAll(list);
        notifyDataSetChanged();
    }
    @Override
    public LoveViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_attention_layout ,parent ,false);
        return new LoveViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(LoveViewHolder holder, final int position) {
        // Empty fields are cleared instead of skipped, so a recycled row never shows the previous
        // building's values.
        if (!TextUtils.isEmpty(buildings.get(position).buildingName)) {
            holder.nameView.setText(buildings.get(position).buildingName);
        } else {
            holder.nameView.setText("");
        }
        if (!TextUtils.isEmpty(buildings.get(position).maxAmount)) {
            // A maxAmount of exactly "0" shows a fixed placeholder text in place of the number.
            // Any other non-empty value is shown as it is.
            if (buildings.get(position).maxAmount.equals("0")){
                holder.priceView.setText("待定");
            } else {
                holder.priceView.setText(buildings.get(position).maxAmount);
            }
        } else {
            holder.priceView.setText("");
        }
        if (!TextUtils.isEmpty(buildings.get(position).city)) {
            holder.areaButton.setText(buildings.get(position).city);
        } else {
            holder.areaButton.setText("");
        }
        if (!TextUtils.isEmpty(buildings.get(position).state)) {
            holder.stateButton.setText(buildings.get(position).state);
        } else {
            holder.stateButton.setText("");
        }

        // A new handler is attached on every bind and captures this bind's position. The id is
        // looked up only when the row is tapped, so it reflects whatever entry then sits at that
        // position.
        holder.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The emptiness check keeps a tap from looking up an entry in a list that update
                // has emptied.
                if (!buildings.isEmpty()) {
                    Intent intent = new Intent();
                    intent.setClass(context, BuildingThemeActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("id",buildings.get(position).id);
                    intent.putExtras(bundle);
                    // The activity is started with the context given to the constructor, the same
                    // one used to inflate rows.
                    context.startActivity(intent);
                }
            }
        });


    }

    @Override
    public int getItemCount() {
        return buildings.size();
    }
}
