/*
 * Shows the followed circle topics, each row with title, remark, icon and a follow-state image,
 * and reports taps to an outside listener. Each element's display fields come from its nested
 * topicInfo object. The position is stored as the tag of both the row layout and the follow image.
 * The holder's onClick passes the tapped view and position to the listener, which tells row and
 * follow taps apart by view id.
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
import bbs.one.com.ypf.bean.FocusTopicObjData;
import bbs.one.com.ypf.listener.OnRecyclerViewItemClickListener;
import bbs.one.com.ypf.resource.Urls;
import bbs.one.com.ypf.util.ImageLoaderHelper;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * @function:关注圈子话题
 */
public class FriendTopicAdapter extends RecyclerView.Adapter<FriendTopicAdapter.FriendTopicViewHolder> {

    private List<FocusTopicObjData> topicList = new ArrayList<FocusTopicObjData>();
    private OnRecyclerViewItemClickListener itemClickListener = null;
    private Context context;


    public FriendTopicAdapter(Context mContext, List<FocusTopicObjData> list) {
        this.context = mContext;
        if (!topicList.isEmpty()) {
            topicList.clear();
        }
        topicList.addAll(list);
    }

    public void update(List<FocusTopicObjData> list) {
        if (!topicList.isEmpty()) {
            topicList.clear();
        }
        topicList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public FriendTopicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FriendTopicViewHolder view = new FriendTopicViewHolder(LayoutInflater.from(context).inflate(R.layout.item_friend_topic_layout, parent, false));
        return view;
    }

    @Override
    public void onBindViewHolder(FriendTopicViewHolder holder, int position) {
        // Every field is read through topicInfo, so each element needs a non-null topicInfo.
        if (!TextUtils.isEmpty(topicList.get(position).topicInfo.title)) {
            holder.titleView.setText(topicList.get(position).topicInfo.title);
        } else {
            holder.titleView.setText("");
        }
        if (!TextUtils.isEmpty(topicList.get(position).topicInfo.remark)) {
            holder.remarkView.setText(topicList.get(position).topicInfo.remark);
        } else {
            holder.remarkView.setText("");
        }
        // An empty iconImg skips loading, so a recycled holder can keep the previous row's icon.
        if (!TextUtils.isEmpty(topicList.get(position).topicInfo.iconImg)) {
            ImageLoader.getInstance().displayImage(Urls.BASE_URL + "/" + topicList.get(position).topicInfo.iconImg, holder.iconView, ImageLoaderHelper.getDefaultImageOptions());
        }
        if (topicList.get(position).topicInfo.followFlag != null && !TextUtils.isEmpty(topicList.get(position).topicInfo.followFlag)) {
            // "0" shows the black follow image; every other non-empty value shows the white one,
            // and an empty flag leaves the image unchanged.
            if (topicList.get(position).topicInfo.followFlag.equals("0")) {     //未关注
                holder.attentionView.setImageResource(R.drawable.btn_follow_black_n);
            } else {
                holder.attentionView.setImageResource(R.drawable.btn_follow_white_h);
            }
        }
        // Both tags carry the bound position that onClick unboxes.
        holder.rootLayout.setTag(position);
        holder.attentionView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return topicList.size();
    }

    public void setOnRecyclerViewItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.itemClickListener = listener;
    }

    class FriendTopicViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView titleView;
        TextView remarkView;
        ImageView iconView;
        ImageView attentionView;
        RelativeLayout rootLayout;

        public FriendTopicViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv_name);
            remarkView = (TextView) itemView.findViewById(R.id.tv_remark);
            iconView = (ImageView) itemView.findViewById(R.id.iv_icon);
            attentionView = (ImageView) itemView.findViewById(R.id.iv_is_attention);
            rootLayout = (RelativeLayout) itemView.findViewById(R.id.rl_content);
            rootLayout.setOnClickListener(this);
            attentionView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Both cases make the same call; the receiver uses the view's id to tell a row tap
            // from a follow tap.
            switch (v.getId()) {
                case R.id.rl_content:
                    if (itemClickListener != null) {
                        itemClickListener.OnRecyclerViewItemClick(v, (int) v.getTag());
                    }
                    break;
                case R.id.iv_is_attention:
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
