/*
 * Lists followed users (FocusUserObjData) with an avatar, a nickname and a sex icon. Tapping a
 * row's body opens FriendPersonalActivity for that user's id. Tapping the cancel icon is passed to
 * the registered OnRecyclerViewItemClickListener with the item view and position, and the listener
 * decides what to do. Both click handlers are attached on every bind and look up the position from
 * the holder when the tap happens. The list belongs to the adapter and is replaced through update.
 */
package bbs.one.com.ypf.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import bbs.one.com.ypf.R;
import bbs.one.com.ypf.activity.FriendPersonalActivity;
import bbs.one.com.ypf.bean.FocusUserObjData;
import bbs.one.com.ypf.listener.OnRecyclerViewItemClickListener;
import bbs.one.com.ypf.resource.Urls;
import bbs.one.com.ypf.util.ImageLoaderHelper;
import bbs.one.com.ypf.view.CircleImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class AttentionUserAdapter extends RecyclerView.Adapter<AttentionUserAdapter.AttentionUserViewHolder> {

    private List<FocusUserObjData> items = new ArrayList<>();

    private Context context;

    public AttentionUserAdapter(Context context, List<FocusUserObjData> data) {
        this.context = context;
        if (!items.isEmpty()) {
            items.clear();
        }
        items.addAll(data);
    }

    public void update(List<FocusUserObjData> data) {
        if (!items.isEmpty()) {
            items.clear();
        }
        items.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public AttentionUserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AttentionUserViewHolder(LayoutInflater.from(context).inflate(R.layout.item_attention_user_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(final AttentionUserViewHolder holder, int position) {

        // Resets the recycled avatar to the header options' image for an empty URI before any
        // load. Without this, a user with no headPhoto would keep the previous row's picture.
        ImageLoader.getInstance().displayImage(null, holder.iconView, ImageLoaderHelper.getHeaderImageOptions());
        if (items != null){
            if (items.get(position) != null){
                if (items.get(position).userInfo != null){
                    if (!TextUtils.isEmpty(items.get(position).userInfo.nickName)){
                        holder.nameView.setText(items.get(position).userInfo.nickName);
                    }else {
                        holder.nameView.setText("");
                    }
                    if (!TextUtils.isEmpty(items.get(position).userInfo.sex)){
                        // "M" selects the boy icon and any other non-empty value selects the girl
                        // icon. An empty or null sex falls back to the boy icon.
                        if (items.get(position).userInfo.sex.equals("M")){
                            holder.sexView.setImageResource(R.drawable.icon_boy);
                        }else {
                            holder.sexView.setImageResource(R.drawable.icon_girl);
                        }
                    }else {
                        holder.sexView.setImageResource(R.drawable.icon_boy);
                    }
                    if (!TextUtils.isEmpty(items.get(position).userInfo.headPhoto)){
                        // The stored path is joined to the base URL with one slash. For example, a
                        // headPhoto of "img/1.png" loads from BASE_URL followed by "/img/1.png".
                        ImageLoader.getInstance().displayImage(Urls.BASE_URL+"/"+items.get(position).userInfo.headPhoto, holder.iconView, ImageLoaderHelper.getHeaderImageOptions());
                    }
                }
            }
        }

        // New listeners are attached on every bind and replace the ones set for the holder's
        // previous row.
        holder.cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // getLayoutPosition reads the position at tap time instead of the one captured
                // during binding, so the reported index follows the row if it has moved. A
                // listener must be registered before the cancel icon is tapped.
                int position = holder.getLayoutPosition();
                listener.OnRecyclerViewItemClick(holder.itemView,position);

            }
        });

        holder.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The profile opens only when the entry, its userInfo and a non-empty user id all
                // exist; otherwise the tap does nothing. The id is passed in the extras under the
                // key "userId".
                if (!items.isEmpty()){
                    int position = holder.getLayoutPosition();
                    if (items.get(position) != null && items.get(position).userInfo != null && !TextUtils.isEmpty(items.get(position).userInfo.id)){
                        String userId = "";
                        userId = items.get(position).userInfo.id;
                        Intent intent = new Intent();
                        intent.setClass(context, FriendPersonalActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("userId",userId);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Set through setOnRecyclerViewItemClickListener and called from the cancel icon's handler in
     * onBindViewHolder.
     */
    public OnRecyclerViewItemClickListener listener;
    public void setOnRecyclerViewItemClickListener(OnRecyclerViewItemClickListener listener){
            this.listener = listener;
    }
    class AttentionUserViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        CircleImageView iconView;
        ImageView cancelView;
        ImageView sexView;
        RelativeLayout contentLayout;

        public AttentionUserViewHolder(View itemView) {
            super(itemView);
             nameView = (TextView) itemView.findViewById(R.id.tv_name);
             iconView = (CircleImageView) itemView.findViewById(R.id.iv_icon);
             cancelView = (ImageView) itemView.findViewById(R.id.iv_cancel_user);
             sexView = (ImageView) itemView.findViewById(R.id.iv_sex);
             contentLayout = (RelativeLayout) itemView.findViewById(R.id.rl_content);
        }
    }
}
