/*
 * Shows tag names, one per row, from a list the adapter copies in its constructor and replaces in
 * update(), which redraws all rows. Each bind sets only the name text, and rows have no click
 * handling.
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
import bbs.one.com.ypf.bean.InterstObjTagData;

import java.util.ArrayList;
import java.util.List;

public class ShowTagAdapter extends RecyclerView.Adapter<ShowTagAdapter.ShowTagViewHolder>{
    private Context context;
    private List<InterstObjTagData> tags =new ArrayList<>();

    /**
     * The given list must not be null.
     */
    public ShowTagAdapter(Context context, List<InterstObjTagData> tags) {
        this.context = context;
        if (!this.tags.isEmpty()){
            this.tags.clear();
        }
        this.tags.addAll(tags);
    }
    public void update(List<InterstObjTagData>tags){
        if (!this.tags.isEmpty()){
            this.tags.clear();
        }
        this.tags.addAll(tags);
        notifyDataSetChanged();
    }
    @Override
    public ShowTagViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ShowTagViewHolder(LayoutInflater.from(context).inflate(R.layout.item_show_tag_layout,parent,false));
    }

    @Override
    public void onBindViewHolder(ShowTagViewHolder holder, int position) {
        // Set with no empty check, so each row shows exactly its own entry's name.
        holder.name.setText(tags.get(position).dicName);
    }

    @Override
    public int getItemCount() {
        return tags.size();
    }
    class ShowTagViewHolder extends RecyclerView.ViewHolder{
        TextView name;
        RelativeLayout tagLayout;
        public ShowTagViewHolder(View itemView) {
            super(itemView);
            name= (TextView) itemView.findViewById(R.id.tv_name);
            tagLayout= (RelativeLayout) itemView.findViewById(R.id.rl_tag);

        }
    }
}
