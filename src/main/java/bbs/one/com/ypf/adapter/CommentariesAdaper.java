/*
 * Binds a list of a user's commentaries. Each row shows the date, the commentary text, up to three
 * of the commented theme's images, up to three attached images, the author's avatar, the theme's
 * text and its source name. update replaces the whole list and redraws. Every bind rewrites the
 * position tags on four clickable views, and the holder forwards any of their taps to the
 * registered listener with that position, so the listener tells actions apart by the view it
 * receives.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import bbs.one.com.ypf.R;
import bbs.one.com.ypf.bean.CommentariesObjData;
import bbs.one.com.ypf.listener.OnRecyclerViewItemClickListener;
import bbs.one.com.ypf.resource.Urls;
import bbs.one.com.ypf.util.ImageLoaderHelper;
import bbs.one.com.ypf.view.CircleImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

public class CommentariesAdaper extends RecyclerView.Adapter<CommentariesAdaper.CommentariesViewHolder> {
    private Context context;
    private List<CommentariesObjData> items = new ArrayList<>();
    private OnRecyclerViewItemClickListener listener = null;

    public CommentariesAdaper(Context context, List<CommentariesObjData> commentariesObjData){
        this.context = context;

        if (!items.isEmpty()){
            items.clear();
        }

        items.addAll(commentariesObjData);
    }

    public void update(List<CommentariesObjData> commentariesObjData){
        if (!items.isEmpty()){
            items.clear();
        }

        items.addAll(commentariesObjData);
        notifyDataSetChanged();
    }

    @Override
    public CommentariesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CommentariesViewHolder(LayoutInflater.from(context).inflate(R.layout.item_commentaries_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(CommentariesViewHolder holder, int position) {
        // rawAddTime is read as epoch milliseconds and shown as month-day in the default time
        // zone, so 0 becomes "01-01" in UTC. A non-numeric value makes Long.valueOf throw
        // NumberFormatException.
        if (!TextUtils.isEmpty(this.items.get(position).rawAddTime)){
            String day = this.items.get(position).rawAddTime;
            DateTime dateTime = new DateTime(Long.valueOf(day));
            day = dateTime.toString("MM-dd");
            holder.timeView.setText(day);
        } else{
            holder.timeView.setText("");
        }

        if (!TextUtils.isEmpty(this.items.get(position).content)){
            holder.titleView.setText(this.items.get(position).content.toString());
        } else{
            holder.titleView.setText("");
        }

        // Independent checks fill up to three theme image slots; the others stay hidden.
        holder.commentOne.setVisibility(View.INVISIBLE);
        holder.commentTwo.setVisibility(View.INVISIBLE);
        holder.commentThree.setVisibility(View.INVISIBLE);
        // split(",") drops trailing empty strings but keeps inner ones. So "a,,c" fills the first
        // and third slots and leaves the second hidden, while "a," yields one entry. The URLs go
        // to the loader unchanged.
        if (!TextUtils.isEmpty(this.items.get(position).themeImgArray)){
            String[] images = this.items.get(position).themeImgArray.split(",");

            // Slots past the array length keep the INVISIBLE state set above, which still reserves
            // their space in the layout.
            if (images.length >= 1){
                if (images[0] != null && !TextUtils.isEmpty(images[0])) {
                    holder.commentOne.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(images[0], holder.commentOne,
                            ImageLoaderHelper.getDefaultImageOptions());
                } else{
                    holder.commentOne.setVisibility(View.INVISIBLE);
                }
            }

            if (images.length >= 2){
                if (images[1] != null && !TextUtils.isEmpty(images[1])) {
                    holder.commentTwo.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(images[1], holder.commentTwo,
                            ImageLoaderHelper.getDefaultImageOptions());
                } else{
                    holder.commentTwo.setVisibility(View.INVISIBLE);
                }
            }

            if (images.length >= 3){
                if (images[2] != null && !TextUtils.isEmpty(images[2])) {
                    holder.commentThree.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(images[2], holder.commentThree,
                            ImageLoaderHelper.getDefaultImageOptions());
                } else{
                    holder.commentThree.setVisibility(View.INVISIBLE);
                }
            }
        }

        // Attached images use GONE rather than INVISIBLE, so empty slots take no space, and a row
        // with no attachments hides the whole image container. Each slot is reset to GONE first so
        // a recycled holder does not keep earlier pictures.
        if (!TextUtils.isEmpty(this.items.get(position).imgArrayMobile)){
            String[] images = this.items.get(position).imgArrayMobile.split(",");
            holder.imageLayout.setVisibility(View.VISIBLE);
            holder.imageOne.setVisibility(View.GONE);
            holder.imageTwo.setVisibility(View.GONE);
            holder.imageThree.setVisibility(View.GONE);

            if (images.length >= 1) {
                if (images[0] != null && !TextUtils.isEmpty(images[0])) {
                    holder.imageOne.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(images[0], holder.imageOne,
                            ImageLoaderHelper.getDefaultImageOptions());
                } else{
                    holder.imageOne.setVisibility(View.GONE);
                }
            }

            if (images.length >= 2){
                if (images[1] != null && !TextUtils.isEmpty(images[1])) {
                    holder.imageTwo.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(images[1], holder.imageTwo,
                            ImageLoaderHelper.getDefaultImageOptions());
                } else{
                    holder.imageTwo.setVisibility(View.GONE);
                }
            }

            if (images.length >= 3) {
                if (images[2] != null && !TextUtils.isEmpty(images[2])) {
                    holder.imageThree.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(images[2], holder.imageThree,
                            ImageLoaderHelper.getDefaultImageOptions());
                } else{
                    holder.imageThree.setVisibility(View.GONE);
                }
            }
        } else{
            holder.imageLayout.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(this.items.get(position).headPhoto)){
            ImageLoader.getInstance().displayImage(Urls.BASE_URL + "/" + this.items.get(position).headPhoto,
                    holder.avatarView, ImageLoaderHelper.getHeaderImageOptions());
        } else{
            // A null URI still goes through the loader with the header options, so those options
            // decide what a row without a photo shows, not the recycled view's previous avatar.
            ImageLoader.getInstance().displayImage(null, holder.avatarView, ImageLoaderHelper.getHeaderImageOptions());
        }

        if (!TextUtils.isEmpty(this.items.get(position).themeContent)){
            holder.themeContentView.setText(this.items.get(position).themeContent);
        } else{
            holder.themeContentView.setText("");
        }

        // sourceView and tagText are found by the same id, so this sets the text of the clickable
        // tag view.
        if (!TextUtils.isEmpty(this.items.get(position).sourceName)){
            holder.sourceView.setText(this.items.get(position).sourceName);
        } else{
            holder.sourceView.setText("");
        }

        // Tags are rewritten on every bind so a recycled holder reports its current position.
        holder.themeContentLayout.setTag(position);
        holder.tagText.setTag(position);
        holder.deleteView.setTag(position);
        holder.themeRoot.setTag(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setOnRecyclerViewItemClickListener(OnRecyclerViewItemClickListener onRecyclerViewItemClickListener){
        this.listener = onRecyclerViewItemClickListener;
    }

    /**
     * Clicks are registered on themeContentLayout, tagText, deleteView and themeRoot, and each
     * gets its position tag in onBindViewHolder.
     */
    class CommentariesViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        LinearLayout themeContentLayout;
        CircleImageView avatarView;
        TextView timeView;
        TextView titleView;
        ImageView imageOne;
        ImageView imageTwo;
        ImageView imageThree;
        TextView deleteView;
        ImageView commentOne;
        ImageView commentTwo;
        ImageView commentThree;
        RelativeLayout themeRoot;
        TextView tagText;
        TextView themeContentView;
        TextView sourceView;
        LinearLayout imageLayout;

        public CommentariesViewHolder(View itemView) {
            super(itemView);
            timeView = (TextView)itemView.findViewById(R.id.tv_time);
            themeContentLayout = (LinearLayout)itemView.findViewById(R.id.comment_item_theme_content_layout);
            themeContentLayout.setOnClickListener(this);
            tagText = (TextView)itemView.findViewById(R.id.comment_item_tag_text);
            titleView = (TextView)itemView.findViewById(R.id.tv_title);
            sourceView = (TextView)itemView.findViewById(R.id.comment_item_tag_text);
            imageOne = (ImageView)itemView.findViewById(R.id.iv_one);
            imageTwo = (ImageView)itemView.findViewById(R.id.iv_two);
            imageThree = (ImageView)itemView.findViewById(R.id.iv_three);
            deleteView = (TextView)itemView.findViewById(R.id.iv_delete);
            commentOne = (ImageView)itemView.findViewById(R.id.iv_conment_one);
            commentTwo = (ImageView)itemView.findViewById(R.id.iv_conment_two);
            commentThree = (ImageView)itemView.findViewById(R.id.iv_conment_three);
            themeContentView = (TextView)itemView.findViewById(R.id.theme_content_textview);
            avatarView = (CircleImageView) itemView.findViewById(R.id.head_img_imageview);
            themeRoot = (RelativeLayout)itemView.findViewById(R.id.rl_theme_content);
            imageLayout = (LinearLayout)itemView.findViewById(R.id.ll_image);

            tagText.setOnClickListener(this);
            deleteView.setOnClickListener(this);
            themeRoot.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Forwards every tap the same way, casting the tag to int. The listener tells the
            // actions apart by the view it receives.
            if (listener != null){
                listener.OnRecyclerViewItemClick(v, (int)v.getTag());
            }
        }
    }
}
