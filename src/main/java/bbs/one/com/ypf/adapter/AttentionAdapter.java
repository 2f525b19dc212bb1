/*
 * Shows HeadAdObjData buildings as rows with name, price, city and state, and passes a tap on a
 * row to an optional OnRecyclerViewItemClickListener with the row index. The adapter owns its
 * list: the constructor copies the given entries in, and update replaces them and redraws every
 * row. Each bind stores the position as the row's view tag. The click handler, set up once in the
 * holder constructor, reads that tag back.
 */
package bbs.one.com.ypf.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import bbs.one.com.ypf.R;
import bbs.one.com.ypf.bean.HeadAdObjData;
import bbs.one.com.ypf.listener.OnRecyclerViewItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class AttentionAdapter extends RecyclerView.Adapter<AttentionAdapter.AttentionViewHolder> {

    private List<HeadAdObjData> items = new ArrayList<>();

    private Context context;

    public AttentionAdapter(Context context, List<HeadAdObjData> data) {
        this.context = context;
        if (!items.isEmpty()) {
            items.clear();
        }
        items.addAll(data);
    }

    public void update(List<HeadAdObjData> data) {
        if (!items.isEmpty()) {
            items.clear();
        }
        items.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public AttentionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AttentionViewHolder(LayoutInflater.from(context).inflate(R.layout.item_attention_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(AttentionViewHolder holder, int position) {
        // A missing text field is set to an empty string so a recycled row does not keep another
        // entry's text. For a null entry, only the tag below is updated.
        if (!items.isEmpty()){
            if (items.get(position) != null){
                if (!TextUtils.isEmpty(items.get(position).buildingName)){
                    holder.nameView.setText(items.get(position).buildingName);
                }else {
                    holder.nameView.setText("");
                }
                if (!TextUtils.isEmpty(items.get(position).maxAmount)){
                    // A maxAmount of exactly "0" shows a fixed placeholder label instead of a
                    // number. Any other non-empty value is shown as it stands; for example,
                    // "12000" appears as "12000".
                    if (items.get(position).maxAmount.equals("0")){
                        holder.priceView.setText("待定");
                    }else {
                        holder.priceView.setText(items.get(position).maxAmount);
                    }
                }else {
                    holder.priceView.setText("");
                }
                if (!TextUtils.isEmpty(items.get(position).city)){
                    holder.areaButton.setText(items.get(position).city);
                }else {
                    holder.areaButton.setText("");
                }
                if (!TextUtils.isEmpty(items.get(position).state)){
                    holder.stateButton.setText(items.get(position).state);
                }else {
                    holder.stateButton.setText("");
                }
            }
        }

        holder.contentLayout.setTag(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Stays null until a listener is registered, and taps are ignored while it is null.
     */
    private OnRecyclerViewItemClickListener itemClickListener = null;
    public void setOnRecyclerViewItemClickListener(OnRecyclerViewItemClickListener listener){
        this.itemClickListener = listener;
    }
    class AttentionViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        TextView priceView;
        Button areaButton;
        Button stateButton;
        LinearLayout contentLayout;
        public AttentionViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            priceView = (TextView) itemView.findViewById(R.id.tv_price);
            areaButton = (Button) itemView.findViewById(R.id.btn_raea);
            stateButton = (Button) itemView.findViewById(R.id.btn_state);
            contentLayout = (LinearLayout) itemView.findViewById(R.id.rl_content);
            // The listener is created once per holder and reads the position from the tag at tap
            // time, so it stays correct as the holder is rebound to other rows.
            contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemClickListener != null){
                        itemClickListener.OnRecyclerViewItemClick(view,(int)view.getTag());
                    }
                }
            });
        }
}
}
