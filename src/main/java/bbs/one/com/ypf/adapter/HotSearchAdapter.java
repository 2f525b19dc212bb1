/*
 * Shows hot-search keywords as tappable tags and reports which one was tapped. onBindViewHolder
 * stores the position as the tag of the tag layout. The holder's onClick reads that tag back and
 * passes it to the listener, if one is set. The caller looks up the keyword by that position.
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
import bbs.one.com.ypf.listener.OnRecyclerViewItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * @function: 热搜
 */
public class HotSearchAdapter extends RecyclerView.Adapter<HotSearchAdapter.HotSearchViewHolder> {

    private List<String> keywordList = new ArrayList<String>();
    private Context context;
    private OnRecyclerViewItemClickListener itemClickListener;

    public HotSearchAdapter(Context mContext, List<String> list) {
        this.context = mContext;
        if (!keywordList.isEmpty()) {
            keywordList.clear();
        }
        keywordList.addAll(list);
    }

    public void update(List<String> list) {
        if (!keywordList.isEmpty()) {
            keywordList.clear();
        }
        keywordList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public HotSearchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        HotSearchViewHolder view = new HotSearchViewHolder(LayoutInflater.from(context).inflate(R.layout.item_hot_search_layout, parent, false));
        return view;
    }

    @Override
    public void onBindViewHolder(HotSearchViewHolder holder, int position) {
        // Calling toString on each element means a null keyword would throw here.
        holder.nameView.setText(keywordList.get(position).toString());
        // The position that onClick sends to the listener.
        holder.tagLayout.setTag(position);
    }

    @Override
    public int getItemCount() {
        return keywordList.size();
    }


    public void setOnRecyclerViewItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.itemClickListener = listener;
    }

    class HotSearchViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView nameView;
        RelativeLayout tagLayout;

        public HotSearchViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            tagLayout = (RelativeLayout) itemView.findViewById(R.id.rl_tag);
            tagLayout.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.rl_tag:
                    // Taps are ignored until a listener is set.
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
