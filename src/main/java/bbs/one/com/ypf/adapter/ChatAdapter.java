/*
 * Shows a list of chat messages, one row per ChatData, each row holding its text, its time, the
 * logged-in user's avatar and a strip of local images. The constructor copies the given messages
 * into the adapter's own list. update appends one message and redraws every row. onBindViewHolder
 * reads that list by position. Rows are recycled, so each bind resets every text and image field
 * it fills instead of relying on a freshly inflated layout.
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
import bbs.one.com.ypf.bean.ChatData;
import bbs.one.com.ypf.resource.Urls;
import bbs.one.com.ypf.util.ImageLoaderHelper;
import bbs.one.com.ypf.util.ImageUtil;
import bbs.one.com.ypf.util.LoginManager;
import bbs.one.com.ypf.view.CircleImageView;

import com.bumptech.glide.Priority;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ChatAdapter extends RecyclerView.Adapter<ChatAdapter.ChatViewHolder> {
    private Context context;
    /**
     * Owned by the adapter, and getItemCount and onBindViewHolder read only this list, so later
     * additions to or removals from the caller's list are not seen here.
     */
    private List<ChatData> chatList = new ArrayList<>();

    public ChatAdapter(Context context, List<ChatData> chatData) {
        this.context = context;
        if (!chatList.isEmpty()) {
            chatList.clear();
        }
        chatList.addAll(chatData);
    }

    /**
     * The message is appended at the end, and notifyDataSetChanged makes every visible row rebind,
     * not only the new one.
     */
    public void update(ChatData chatData) {
        chatList.add(chatData);
        notifyDataSetChanged();
    }

    @Override
    public ChatViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ChatViewHolder(LayoutInflater.from(context).inflate(R.layout.item_chat_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(ChatViewHolder holder, int position) {
        // An empty content or time clears whatever text the recycled holder already showed.
        if (!TextUtils.isEmpty(chatList.get(position).content)) {
            holder.nameView.setText(chatList.get(position).content);
        } else {
            holder.nameView.setText("");
        }

        if (!TextUtils.isEmpty(chatList.get(position).time)) {
            holder.timeView.setText(chatList.get(position).time);
        } else {
            holder.timeView.setText("");
        }

        // Every row uses the logged-in user's head photo from LoginManager rather than a
        // per-message sender. With no photo, the holder keeps whichever avatar it showed last.
        if (!TextUtils.isEmpty(LoginManager.getHeadPhoto() )){
            ImageUtil.loadHeadImage(context, Urls.BASE_URL + "/" + LoginManager.getHeadPhoto(), holder.avatarView, 0, Priority.HIGH);
        }

        // imgUrls is a comma-separated list of local file paths, for example "a.jpg,b.jpg" gives
        // two 400x400 image views.
        // Holders are recycled, so earlier image views must be removed before this row's
        // images are added.
        holder.imagesLayout.removeAllViews();
        if (!TextUtils.isEmpty(chatList.get(position).imgUrls)){
            String[] imageUrlArray = chatList.get(position).imgUrls.split(",");
            ImageView[] imageViewArray = new ImageView[imageUrlArray.length];

            for (int i = 0; i < imageViewArray.length; i++) {
                ImageView imageView = new ImageView(context);
                imageView.setLayoutParams(new ViewGroup.LayoutParams(400, 400));
                imageViewArray[i] = imageView;
                ImageLoader.getInstance().displayImage("file://" + imageUrlArray[i], imageView, ImageLoaderHelper.getDefaultImageOptions());
                holder.imagesLayout.addView(imageView);
            }
        }
    }

    @Override
    public int getItemCount() {
        return chatList.size();
    }

    class ChatViewHolder extends RecyclerView.ViewHolder {
        CircleImageView avatarView;
        /**
         * Receives the message content, not a name, in onBindViewHolder.
         */
        TextView nameView;
        TextView timeView;
        /**
         * Holds the per-message image views, which are emptied and refilled on each bind.
         */
        ViewGroup imagesLayout;

        public ChatViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            timeView = (TextView) itemView.findViewById(R.id.tv_time);
            imagesLayout = (ViewGroup) itemView.findViewById(R.id.viewGroup);
            avatarView = (CircleImageView)itemView.findViewById(R.id.civ_icon);
        }
    }
}
