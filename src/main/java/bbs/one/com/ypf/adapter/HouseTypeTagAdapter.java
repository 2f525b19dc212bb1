/*
 * Shows a list of house-type tag strings with no click handling. The constructor copies the given
 * strings, update replaces them and rebinds every visible row, and each bind sets one string on
 * the row's name view.
 */
package bbs.one.com.ypf.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import bbs.one.com.ypf.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @function:楼盘户型标签
 */
public class HouseTypeTagAdapter extends RecyclerView.Adapter<HouseTypeTagAdapter.HouseTypeTagViewHolder> {

    private List<String> tagList = new ArrayList<String>();
    private Context context;

    public HouseTypeTagAdapter(Context mContext, List<String> list) {
        this.context = mContext;
        if (!tagList.isEmpty()) {
            tagList.clear();
        }
        tagList.addAll(list);
    }

    public void update(List<String> list) {
        if (!tagList.isEmpty()) {
            tagList.clear();
        }
        tagList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public HouseTypeTagViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        HouseTypeTagViewHolder view = new HouseTypeTagViewHolder(LayoutInflater.from(context).inflate(R.layout.item_house_type_tag_layout, parent, false));
        return view;
    }

    @Override
    public void onBindViewHolder(HouseTypeTagViewHolder holder, int position) {
        // The string is set as it is; TextView shows a null value as empty text.
        holder.nameView.setText(tagList.get(position));
    }

    @Override
    public int getItemCount() {
        return tagList.size();
    }

    class HouseTypeTagViewHolder extends RecyclerView.ViewHolder {

        TextView nameView;

        public HouseTypeTagViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }
}
