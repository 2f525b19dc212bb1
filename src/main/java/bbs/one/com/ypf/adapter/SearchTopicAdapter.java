/*
 * Shows topic entries, each with its content text, a remark and an icon loaded by ImageLoader. The
 * constructor copies the entries into the adapter's own list, and update() replaces them. Each
 * bind writes the two texts, blank when empty, and starts an icon load when a URL is present.
 */
package bbs.one.com.ypf.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import bbs.one.com.ypf.R;
import bbs.one.com.ypf.bean.HeadAdObjData;
import bbs.one.com.ypf.util.ImageLoaderHelper;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class SearchTopicAdapter extends RecyclerView.Adapter<SearchTopicAdapter.SearchTopicViewHolder>{
    private Context context;
    private List<HeadAdObjData> topics =new ArrayList<>();

    /**
     * The given list must not be null. Its entries are copied into the adapter's list.
     */
    public SearchTopicAdapter(Context context, List<HeadAdObjData> topics) {
        this.context = context;
        if (!this.topics.isEmpty()){
            this.topics.clear();
        }
        this.topics.addAll(topics);
    }
    /**
     * Replaces the entries but does not call notifyDataSetChanged. The caller has to notify the
     * adapter before the new entries are shown.
     */
    public void update(List<HeadAdObjData> topics){
        if (!this.topics.isEmpty()){
            this.topics.clear();
        }
        this.topics.addAll(topics);
    }

    @Override
    public SearchTopicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SearchTopicViewHolder(LayoutInflater.from(context).inflate(R.layout.item_search_topic_layout,parent,false));
    }

    @Override
    public void onBindViewHolder(SearchTopicViewHolder holder, int position) {
        if (!TextUtils.isEmpty(topics.get(position).content)){
            holder.name.setText(topics.get(position).content);
        }else {
            holder.name.setText("");
        }
        if (!TextUtils.isEmpty(topics.get(position).remark)){
            holder.remark.setText(topics.get(position).remark);
        }else {
            holder.remark.setText("");
        }
        if (!TextUtils.isEmpty(topics.get(position).iconImg)){
            // iconImg is used as a complete URL, with no base URL added, unlike
            // RecommendTagAdapter. When it is empty no load starts, so the view keeps whatever
            // image it showed before.
            ImageLoader.getInstance().displayImage(topics.get(position).iconImg,holder.icon, ImageLoaderHelper.getDefaultImageOptions());
        }
    }

    @Override
    public int getItemCount() {
        return topics.size();
    }

    class SearchTopicViewHolder extends RecyclerView.ViewHolder{
        TextView name;
        TextView remark;
        ImageView icon;
        public SearchTopicViewHolder(View itemView) {
            super(itemView);
            name= (TextView) itemView.findViewById(R.id.tv_name);
            remark= (TextView) itemView.findViewById(R.id.tv_remark);
            icon= (ImageView) itemView.findViewById(R.id.iv_icon);
        }
    }

}
