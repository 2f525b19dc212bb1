/*
 * Shows a list of decoration-state names where checked entries appear in darker text, and reports
 * taps on a name to an outside listener. The adapter only reads each entry's isChecked flag and
 * never changes it. A new selection shows only after the list is passed to update, which rebinds
 * every visible row. onBindViewHolder stores the position as the name view's tag, and the holder's
 * onClick reads it back.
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
import bbs.one.com.ypf.bean.DecorateData;
import bbs.one.com.ypf.listener.OnRecyclerViewItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * @function: 装修状态适配器
 */
public class FitmentAdapter extends RecyclerView.Adapter<FitmentAdapter.FitmentViewHolder> {

    private List<DecorateData> decorateList = new ArrayList<DecorateData>();
    private OnRecyclerViewItemClickListener itemClickListener;
    private Context context;

    public FitmentAdapter(Context mContext, List<DecorateData> list) {
        this.context = mContext;
        if (!decorateList.isEmpty()) {
            decorateList.clear();
        }
        decorateList.addAll(list);
    }

    public void update(List<DecorateData> list) {
        if (!decorateList.isEmpty()) {
            decorateList.clear();
        }
        decorateList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public FitmentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows are inflated from item_area_layout.
        FitmentViewHolder view = new FitmentViewHolder(LayoutInflater.from(context).inflate(R.layout.item_area_layout, parent, false));
        return view;
    }

    @Override
    public void onBindViewHolder(FitmentViewHolder holder, int position) {
        // Checked entries get #000000 text and unchecked ones #585858; both branches set a color,
        // so a recycled holder never keeps the old one.
        if (decorateList.get(position).isChecked) {
            holder.nameView.setTextColor(Color.parseColor("#000000"));
        } else {
            holder.nameView.setTextColor(Color.parseColor("#585858"));
        }
        holder.nameView.setText(decorateList.get(position).dicName);
        // The position read back by onClick.
        holder.nameView.setTag(position);
    }


    @Override
    public int getItemCount() {
        return decorateList.size();
    }

    public void setOnRecyclerViewItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.itemClickListener = listener;
    }

    class FitmentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView nameView;

        public FitmentViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            nameView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_name:
                    // A tap before a listener is set is ignored.
                    if (itemClickListener != null) {
                        itemClickListener.OnRecyclerViewItemClick(v, (int) v.getTag());
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
