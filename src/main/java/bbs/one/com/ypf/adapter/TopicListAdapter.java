/*
 * Binds TopicListObjData entries into rows showing a title, a remark, an icon and a follow button
 * whose image follows followFlag. The constructor and update copy entries into the adapter's own
 * list, and update also rebinds every row. The follow button and the row container both store the
 * row position in their tags. The holder forwards a click on either one to the public listener
 * with that position; the listener gets the clicked view itself and can tell the two apart by it.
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
import bbs.one.com.ypf.bean.TopicListObjData;
import bbs.one.com.ypf.listener.OnRecyclerViewItemClickListener;
import bbs.one.com.ypf.resource.Urls;
import bbs.one.com.ypf.util.ImageLoaderHelper;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:话题列表适配器
 */
public class TopicListAdapter extends RecyclerView.Adapter<TopicListAdapter.TopicListViewHolder> {
    private Context context;
    /**
     * The adapter's own copy, filled by the constructor and by update.
     */
    private List<TopicListObjData> items = new ArrayList<>();
    /**
     * Public, and also assigned by setOnRecyclerViewItemClickListener; onClick calls it without a
     * null check, so it has to be set before any tap.
     */
    public OnRecyclerViewItemClickListener listener;

    public TopicListAdapter(Context context, List<TopicListObjData> items) {
        super();
        this.context = context;

        if (!this.items.isEmpty()) {
            this.items.clear();
        }
        this.items.addAll(items);
    }

    /**
     * 更新数据状态
     *
     * @param items
     */
    public void update(List<TopicListObjData> items) {
        if (!this.items.isEmpty()) {
            this.items.clear();
        }
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public TopicListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TopicListViewHolder(LayoutInflater.from(context).inflate(R.layout.item_topic_list_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(TopicListViewHolder holder, int position) {
        // Null or empty text is shown as blank so recycled rows lose the previous entry's text.
        if (!TextUtils.isEmpty(items.get(position).title)) {
            holder.titleView.setText(items.get(position).title);
        } else {
            holder.titleView.setText("");
        }

        if (!TextUtils.isEmpty(items.get(position).remark)) {
            holder.remarkView.setText(items.get(position).remark);
        } else {
            holder.remarkView.setText("");
        }

        // Only "0" selects the first image; any other value, and an empty or null flag, share the
        // second image.
        if (!TextUtils.isEmpty(items.get(position).followFlag)) {
            if (items.get(position).followFlag.equals("0")) {//未关注
                holder.attentionView.setImageResource(R.drawable.btn_follow_white_h);
            } else {
                holder.attentionView.setImageResource(R.drawable.btn_follow_black_n);
            }
        } else {
            holder.attentionView.setImageResource(R.drawable.btn_follow_black_n);
        }


        // The icon URL is BASE_URL + "/" + iconImg, e.g. "x.png" gives BASE_URL + "/x.png".
        if (!TextUtils.isEmpty(items.get(position).iconImg)) {
            //加载头像
            ImageLoader.getInstance().displayImage(Urls.BASE_URL + "/" + items.get(position).iconImg, holder.iconView, ImageLoaderHelper.getDefaultImageOptions());
        } else {
            // Cancels any load still pending for this recycled view before clearing it, so a late
            // image from an earlier row cannot land here.
            ImageLoader.getInstance().cancelDisplayTask(holder.iconView);
            holder.iconView.setImageDrawable(null);
        }

        // Both clickable views carry the current position, rewritten on every bind.
        holder.attentionView.setTag(position);
        holder.contentLayout.setTag(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class TopicListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView titleView;
        TextView remarkView;
        ImageView iconView;

        ImageView attentionView;
        RelativeLayout contentLayout;

        public TopicListViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv_name);
            remarkView = (TextView) itemView.findViewById(R.id.tv_remark);
            iconView = (ImageView) itemView.findViewById(R.id.iv_icon);
            attentionView = (ImageView) itemView.findViewById(R.id.iv_attention);
            contentLayout = (RelativeLayout) itemView.findViewById(R.id.rl_content);

            attentionView.setOnClickListener(this);
            contentLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // One handler serves both views; the position comes from whichever view was clicked.
            listener.OnRecyclerViewItemClick(v, (int) v.getTag());
        }
    }

    public void setOnRecyclerViewItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.listener = listener;
    }
}
