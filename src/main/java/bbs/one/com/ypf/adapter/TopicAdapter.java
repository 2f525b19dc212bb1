/*
 * Binds TopicObjData entries into topic rows with a title and an optional icon, capped at six rows
 * however long the list is. Icons load with Universal Image Loader from Urls.BASE_URL joined by
 * "/" to the entry's iconImg path. Each row's container holds its position in its tag. Its click
 * handler forwards the view and that position to the listener set through
 * setOnRecyclerViewItemClickListener; the handler calls the listener without checking it, so the
 * listener has to be set before rows can be tapped.
 */
package bbs.one.com.ypf.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import bbs.one.com.ypf.R;
import bbs.one.com.ypf.bean.TopicObjData;
import bbs.one.com.ypf.listener.OnRecyclerViewItemClickListener;
import bbs.one.com.ypf.resource.Urls;
import bbs.one.com.ypf.util.ImageLoaderHelper;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:话题适配器
 */
public class TopicAdapter extends RecyclerView.Adapter<TopicAdapter.TopicViewHolder> {
    private Context context;
    /**
     * Public; filled by copying in the constructor and in update, and only its first six entries
     * are shown.
     */
    public List<TopicObjData> datas = new ArrayList<>();

    private OnRecyclerViewItemClickListener itemClickListener = null;

    public TopicAdapter(Context context, List<TopicObjData> datas) {
        super();
        this.context = context;

        if (!this.datas.isEmpty()) {
            this.datas.clear();
        }
        this.datas.addAll(datas);
    }

    /**
     * 更新数据状态
     *
     * @param items
     */
    public void update(List<TopicObjData> items) {
        if (!this.datas.isEmpty()) {
            this.datas.clear();
        }
        this.datas.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public TopicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TopicViewHolder(LayoutInflater.from(context).inflate(R.layout.item_topic_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(TopicViewHolder holder, int position) {
        // An empty or null title is shown as blank so a recycled row drops the previous text.
        if (!TextUtils.isEmpty(datas.get(position).title)) {
            holder.titleView.setText(datas.get(position).title);
        } else {
            holder.titleView.setText("");
        }

        // Example: iconImg "a/b.png" loads from BASE_URL + "/a/b.png"; rows without a path hide
        // the icon with GONE.
        if (!TextUtils.isEmpty(datas.get(position).iconImg)) {
            holder.iconView.setVisibility(View.VISIBLE);
            //加载头像
            ImageLoader.getInstance().displayImage(Urls.BASE_URL + "/" + datas.get(position).iconImg, holder.iconView, ImageLoaderHelper.getDefaultImageOptions());
        } else {
            holder.iconView.setVisibility(View.GONE);
        }

        // Rewritten on each bind because holders are reused across positions.
        holder.topicLayout.setTag(position);
    }

    @Override
    public int getItemCount() {
        // Caps the row count at six: 4 entries show 4 rows, and 10 entries show 6.
        return datas.size() < 6 ? datas.size() : 6;
    }

    class TopicViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        ImageView iconView;
        LinearLayout topicLayout;

        public TopicViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv_name);
            iconView = (ImageView) itemView.findViewById(R.id.iv_icon);
            topicLayout = (LinearLayout) itemView.findViewById(R.id.rl_topic);
            topicLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position comes from the tag written in onBindViewHolder.
                    itemClickListener.OnRecyclerViewItemClick(v, (int) v.getTag());
                }
            });
        }
    }

    public void setOnRecyclerViewItemClickListener(OnRecyclerViewItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
