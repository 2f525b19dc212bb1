/*
 * Shows BrandsData names in a RecyclerView, one text row per entry. The constructor copies the
 * entries into a list the adapter owns, and update replaces them and redraws every row. Each
 * holder looks up its name and tag views once when it is created.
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
import bbs.one.com.ypf.bean.BrandsData;

import java.util.ArrayList;
import java.util.List;

public class BrandsAdapter extends RecyclerView.Adapter<BrandsAdapter.BrandsViewHolder> {

    private List<BrandsData> items = new ArrayList<BrandsData>();

    private Context context;


    public BrandsAdapter(Context context, List<BrandsData> data) {
        this.context = context;
        if (!items.isEmpty()) {
            items.clear();
        }
        items.addAll(data);
    }
    /**
     * Refills the same list instance and reports a full data change, so every visible row is bound
     * again with the new names.
     */
    public void update(List<BrandsData> data) {
        if (!items.isEmpty()) {
            items.clear();
        }
        items.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public BrandsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BrandsViewHolder(LayoutInflater.from(context).inflate(R.layout.item_brands_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(BrandsViewHolder holder, int position) {

        // The entry at position is read without a null check, so every entry passed in must be
        // non-null.
        holder.nameView.setText(items.get(position).name);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class BrandsViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;

        RelativeLayout tagLayout;
        public BrandsViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            tagLayout = (RelativeLayout) itemView.findViewById(R.id.rl_tag);
        }
    }
}
