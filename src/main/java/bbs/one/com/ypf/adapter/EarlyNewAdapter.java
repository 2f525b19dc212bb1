/*
 * Shows newly opened building entries as rows with name, price, city and state, and opens
 * BuildingThemeActivity for a row when it is tapped. Rows live in the adapter's own list, which
 * the constructor fills and update replaces. RecyclerView calls onCreateViewHolder to inflate
 * item_attention_layout and onBindViewHolder to fill a holder for a given position. Each empty
 * field is set to an empty string so a recycled row does not keep the previous row's text.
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

/**
 * @function:最新开盘
 */
public class EarlyNewAdapter extends RecyclerView.Adapter<EarlyNewAdapter.EarlyNewViewHolder> {

    /**
     * The adapter's own copy of the rows; getItemCount and every bind read from it.
     */
    private List<HeadAdObjData> headAdList = new ArrayList<HeadAdObjData>();
    private Context context;

    /**
     * addAll copies the caller's element references into a separate list, so later adds or removes
     * on the caller's list are not shown until update is called; the list must not be null.
     */
    public EarlyNewAdapter(Context mContext, List<HeadAdObjData> list) {
        this.context = mContext;
        if (!headAdList.isEmpty()) {
            headAdList.clear();
        }
        headAdList.addAll(list);
    }

    /**
     * Replaces all rows and asks RecyclerView to rebind every visible row.
     */
    public void update(List<HeadAdObjData> list) {
        if (!headAdList.isEmpty()) {
            headAdList.clear();
        }
        headAdList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public EarlyNewViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false gives the item the parent's layout params but leaves
        // attaching it to RecyclerView.
        EarlyNewViewHolder view = new EarlyNewViewHolder(LayoutInflater.from(context).inflate(R.layout.item_attention_layout, parent, false));
        return view;
    }

    @Override
    public void onBindViewHolder(EarlyNewViewHolder holder, final int position) {
        // A null element is skipped entirely, so that recycled holder keeps its old text and its
        // old click listener.
        if (!headAdList.isEmpty() && headAdList.get(position) != null) {
            if (!TextUtils.isEmpty(headAdList.get(position).buildingName)){
                holder.nameView.setText(headAdList.get(position).buildingName);
            }else {
                holder.nameView.setText("");
            }
            if (!TextUtils.isEmpty(headAdList.get(position).maxAmount)){
                // Only the exact string "0" shows the fixed label 待定; any other non-empty value is
                // shown as sent, so "0.0" appears as "0.0".
                if (headAdList.get(position).maxAmount.equals("0")){
                    holder.priceView.setText("待定");
                }else {
                    holder.priceView.setText(headAdList.get(position).maxAmount);
                }
            }else {
                holder.priceView.setText("");
            }
            if (!TextUtils.isEmpty(headAdList.get(position).city)){
                holder.raeButton.setText(headAdList.get(position).city);
            }else {
                holder.raeButton.setText("");
            }
            if (!TextUtils.isEmpty(headAdList.get(position).state)){
                holder.stateButton.setText(headAdList.get(position).state);
            }else {
                holder.stateButton.setText("");
            }
            // A new listener is set on every bind and captures the bound position, so a tap reads
            // the element at that position in the current list.
            holder.contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //传递数据到楼盘界面
                    Intent intent = new Intent();
                    intent.setClass(context, BuildingThemeActivity.class);
                    Bundle intentBundle = new Bundle();
                    // The row's id travels to BuildingThemeActivity under the Bundle key "id".
                    intentBundle.putString("id",headAdList.get(position).id);
                    intent.putExtras(intentBundle);
                    context.startActivity(intent);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return headAdList.size();
    }

    class EarlyNewViewHolder extends RecyclerView.ViewHolder {

        TextView nameView;
        TextView priceView;
        Button raeButton;
        Button stateButton;
        LinearLayout contentLayout;

        public EarlyNewViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            priceView = (TextView) itemView.findViewById(R.id.tv_price);
            raeButton = (Button) itemView.findViewById(R.id.btn_raea);
            stateButton = (Button) itemView.findViewById(R.id.btn_state);
            contentLayout = (LinearLayout) itemView.findViewById(R.id.rl_content);
        }
    }
}
