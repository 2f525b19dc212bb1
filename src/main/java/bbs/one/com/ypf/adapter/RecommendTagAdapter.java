/*
 * Shows selectable interest tags, each with a name, an icon loaded from the server, and a check
 * mark when the tag is selected. The adapter copies the tags into its own list, and update()
 * replaces them and redraws every row. Selection lives in each entry's isChecked flag, which this
 * adapter only reads. Clicks report the holder's current layout position to the listener
 * registered through the setter.
 */
package bbs.one.com.ypf.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import bbs.one.com.ypf.R;
import bbs.one.com.ypf.bean.InterstObjTagData;
import bbs.one.com.ypf.listener.OnRecyclerViewItemClickListener;
import bbs.one.com.ypf.resource.Urls;
import bbs.one.com.ypf.util.ImageLoaderHelper;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class RecommendTagAdapter extends RecyclerView.Adapter<RecommendTagAdapter.RecommendTagViewHolder>{
    private Context context;
    /**
     * The adapter's private list of tags. A caller that changes isChecked on these entries must
     * call update() or a notify method before the check marks change.
     */
    private List<InterstObjTagData> tags =new ArrayList<>();

    /**
     * Copies the given tags, which must not be null. The clear step cannot run on a list that was
     * just created.
     */
    public RecommendTagAdapter(Context context, List<InterstObjTagData> tags) {
        this.context = context;
        if (!this.tags.isEmpty()){
            this.tags.clear();
        }
        this.tags.addAll(tags);
    }

    /**
     * Also the way to redraw check marks after a selection changes.
     */
    public void update(List<InterstObjTagData>tags){
        if (!this.tags.isEmpty()){
            this.tags.clear();
        }
        this.tags.addAll(tags);
        notifyDataSetChanged();
    }
    @Override
    public RecommendTagViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecommendTagViewHolder(LayoutInflater.from(context).inflate(R.layout.item_recommend_tag_layout,parent,false));
    }

    @Override
    public void onBindViewHolder(final RecommendTagViewHolder holder, int position) {

        if (!TextUtils.isEmpty(tags.get(position).dicName)){
            holder.name.setText(tags.get(position).dicName);
        }else {
            holder.name.setText("");
        }
        if (!TextUtils.isEmpty(tags.get(position).imgPath)){
            // imgPath is relative and is joined to the base URL with a slash. For example,
            // "a/b.png" becomes BASE_URL + "/a/b.png". An empty path starts no load, and the icon
            // is cleared.
            ImageLoader.getInstance().displayImage(Urls.BASE_URL+"/"+tags.get(position).imgPath,holder.icon, ImageLoaderHelper.getDefaultImageOptions());
        }else {
            // Cancelling any load still pending for the reused view stops an earlier row's image
            // from arriving after the icon has been cleared.
            ImageLoader.getInstance().cancelDisplayTask(holder.icon);
            holder.icon.setImageDrawable(null);
        }
        if (tags.get(position).isChecked){
            // INVISIBLE rather than GONE, so the row layout does not shift when a tag is selected.
            holder.checked.setVisibility(View.VISIBLE);
        }else {
            holder.checked.setVisibility(View.INVISIBLE);
        }
        // A new click listener is attached on every bind. It reads the position when the click
        // happens, so the index stays right even if rows have moved since the bind.
        holder.tagLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getLayoutPosition();
                // No null check here, so a listener must be set before any tag is clicked.
                listener.OnRecyclerViewItemClick(holder.itemView,position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return tags.size();
    }
    class RecommendTagViewHolder extends RecyclerView.ViewHolder{
        TextView name;
        ImageView icon;
        ImageView checked;
        RelativeLayout tagLayout;
        public RecommendTagViewHolder(View itemView) {
            super(itemView);
            name= (TextView) itemView.findViewById(R.id.tv_name);
            icon= (ImageView) itemView.findViewById(R.id.iv_icon);
            checked= (ImageView) itemView.findViewById(R.id.iv_checked);
            tagLayout= (RelativeLayout) itemView.findViewById(R.id.rl_tag);

        }
    }
    public OnRecyclerViewItemClickListener listener;

    public void setOnRecyclerViewItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.listener = listener;
    }

}
