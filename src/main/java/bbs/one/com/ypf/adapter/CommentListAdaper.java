/*
 * Binds a list of comments, each row showing the author's nickname and avatar, the text, the time,
 * a laud count and icon, and a nested list of attached images built with ThemeImageAdapter. update
 * replaces the items and redraws. Binding sets each item's zanFlag from isLaud. The laud row's
 * click handler flips that flag, changes the shown count by one and then calls the registered
 * listener with the position. A bind with a non-empty payload refreshes only the laud count text.
 */
package bbs.one.com.ypf.adapter;

import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import bbs.one.com.ypf.R;
import bbs.one.com.ypf.bean.IndexThemeObjData;
import bbs.one.com.ypf.listener.OnRecyclerViewItemClickListener;
import bbs.one.com.ypf.resource.Urls;
import bbs.one.com.ypf.util.DesentyUtil;
import bbs.one.com.ypf.util.ImageUtil;
import bbs.one.com.ypf.view.CircleImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;

import java.util.ArrayList;
import java.util.List;

public class CommentListAdaper extends RecyclerView.Adapter<CommentListAdaper.CommentListViewHolder> {
    private Context context;
    private List<IndexThemeObjData> items = new ArrayList<>();
    private OnRecyclerViewItemClickListener listener;
    /**
     * Scratch list refilled from the item's comma-separated imgArrayMobile on each bind and handed
     * to that row's new ThemeImageAdapter. It is one list held by the adapter, not one per row.
     */
    private List<String> imageUrls = new ArrayList<>();
    private boolean laudStatePending = true;

    public CommentListAdaper(Context context, List<IndexThemeObjData> commentListObjData){
        this.context = context;

        if (!items.isEmpty()){
            items.clear();
        }

        items.addAll(commentListObjData);
    }

    /**
     * Clears both the items and the image scratch list before copying the new items in, then
     * refreshes every row.
     */
    public void update(List<IndexThemeObjData> commentListObjData){
        if (!items.isEmpty()){
            items.clear();
        }
        if (!imageUrls.isEmpty()) {
            imageUrls.clear();
        }
        items.addAll(commentListObjData);
        notifyDataSetChanged();
    }

    @Override
    public CommentListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CommentListViewHolder(LayoutInflater.from(context).inflate(R.layout.item_comment_list_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(final CommentListViewHolder holder, final int position) {
        // A missing item, user info or nickname blanks the label, so a recycled row does not keep
        // the previous author's name.
        if (this.items.get(position) != null && this.items.get(position).userInfo != null
                && !TextUtils.isEmpty(this.items.get(position).userInfo.nickName)){
            holder.nickNameView.setText(this.items.get(position).userInfo.nickName);
        } else{
            holder.nickNameView.setText("");
        }

        // Empty content hides the text view with GONE, so the row collapses instead of leaving a
        // blank line.
        if (!TextUtils.isEmpty(this.items.get(position).content)){
            holder.contentView.setText(this.items.get(position).content);
            holder.contentView.setVisibility(View.VISIBLE);
        } else{
            holder.contentView.setText("");
            holder.contentView.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(this.items.get(position).appTime)){
            holder.timeView.setText(this.items.get(position).appTime);
        } else{
            holder.timeView.setText("");
        }

        if (!TextUtils.isEmpty(this.items.get(position).laudNum)){
            holder.laudCountView.setText(this.items.get(position).laudNum);
        } else{
            holder.laudCountView.setText("");
        }

        // For example, "a.jpg,b.jpg,c.jpg" fills the scratch list with three entries. Each bind
        // builds a fresh ThemeImageAdapter for this row and passes it the position and the
        // "comment" label.
        if (!TextUtils.isEmpty(this.items.get(position).imgArrayMobile)){
            String[] images = this.items.get(position).imgArrayMobile.split(",");
            imageUrls.clear();

            for (int i=0; i<images.length; i++){
                imageUrls.add(images[i].toString());
            }
            ThemeImageAdapter adapter = new ThemeImageAdapter(context, imageUrls, position, "comment");
            holder.imageList.setAdapter(adapter);
        } else{
            imageUrls.clear();
            ThemeImageAdapter adapter = new ThemeImageAdapter(context, imageUrls, position, "comment");
            holder.imageList.setAdapter(adapter);
        }

        // One image uses a horizontal linear layout and more than one uses a three-column grid, so
        // four images take two grid rows (3 + 1). With no images, the list keeps whatever layout
        // manager it already had.
        if (imageUrls.size() == 1){
            holder.imageList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            holder.imageList.setItemAnimator(new DefaultItemAnimator());
        } else if (imageUrls.size() > 1){
            holder.imageList.setLayoutManager(new GridLayoutManager(context, 3));
            holder.imageList.setItemAnimator(new DefaultItemAnimator());
        }

        // isLaud "0" or empty shows the outline icon. Any other value shows the filled one.
        if (TextUtils.isEmpty(this.items.get(position).isLaud) || this.items.get(position).isLaud.equals("0")){
            holder.laudIcon.setImageResource(R.drawable.icon_like);
        } else{
            holder.laudIcon.setImageResource(R.drawable.icon_like_h);
        }

        // zanFlag true means the next tap adds a laud. isLaud "0" or empty gives true, and any
        // other value gives false, which matches the icon chosen above.
        if (!TextUtils.isEmpty(this.items.get(position).isLaud)){
            laudStatePending = false;
            if (this.items.get(position).isLaud.equals("0")){
                this.items.get(position).zanFlag = true;
            } else{
                this.items.get(position).zanFlag = false;
            }
        } else{
            this.items.get(position).zanFlag = true;
        }

        if (this.items.get(position) != null && this.items.get(position).userInfo != null
                && !TextUtils.isEmpty(this.items.get(position).userInfo.headPhoto)){

            // The first three positions request their avatars at high priority and later ones at
            // low priority. The size passed is 40 times the density value, so a density of 2 gives
            // 80.
            if (position < 3){
                ImageUtil.loadHeadImage(context, Urls.BASE_URL + "/" + this.items.get(position).userInfo.headPhoto,
                        holder.avatarView, 40 * DesentyUtil.getDensity(context), Priority.HIGH);
            } else {
                ImageUtil.loadHeadImage(context, Urls.BASE_URL + "/" + this.items.get(position).userInfo.headPhoto,
                        holder.avatarView, 40 * DesentyUtil.getDensity(context), Priority.LOW);
            }
        } else {
            // Glide.clear cancels any load still aimed at this recycled view, so it cannot
            // overwrite the default head drawable set next.
            Glide.clear(holder.avatarView);
            holder.avatarView.setImageResource(R.drawable.icon_head_portrait_small);
        }

        // Stored under the app_name key so it does not collide with the view's plain tag.
        holder.avatarView.setTag(R.string.app_name, position);

        // Set on every bind, this replaces the listener the holder attached in its constructor, so
        // laud taps run this handler using the position captured by this bind.
        holder.laudLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: a label of "5" with zanFlag true becomes "6" and the flag turns false.
                // A second tap brings it back to "5" and the flag back to true. Only the label
                // changes here, and the listener is told afterwards.
                if (items.get(position).zanFlag) {
                    Toast.makeText(context, "点赞成功", Toast.LENGTH_SHORT).show();
                    holder.laudIcon.setImageResource(R.drawable.icon_like_h);
                    // The count is read back from the label. An empty label counts as 0; a
                    // non-numeric label makes Integer.valueOf throw NumberFormatException.
                    String zanNumber = holder.laudCountView.getText().toString();
                    int number = TextUtils.isEmpty(zanNumber) ? 0 : Integer.valueOf(zanNumber);
                    number += 1;
                    holder.laudCountView.setText(number + "");
                    items.get(position).zanFlag = false;
                } else {
                    holder.laudIcon.setImageResource(R.drawable.icon_like);
                    String zanNumber = holder.laudCountView.getText().toString();
                    int number = TextUtils.isEmpty(zanNumber) ? 0 : Integer.valueOf(zanNumber);
                    number -= 1;
                    holder.laudCountView.setText(number + "");
                    items.get(position).zanFlag = true;
                }

                if (listener != null){
                    listener.OnRecyclerViewItemClick(v, position);
                }
            }
        });

        // Tags are refreshed on every bind so the holder's click handler forwards the current
        // position.
        holder.detailLayout.setTag(position);
        holder.informIcon.setTag(position);
        holder.laudLayout.setTag(position);
    }

    @Override
    public void onBindViewHolder(CommentListViewHolder holder, int position, List<Object> payloads) {
        // An empty payload list means a full rebind. Otherwise only the laud count is set, from
        // the item's laudNumber field, and the rest of the row stays as it is.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else{
            String s = (String) payloads.get(0);
            IndexThemeObjData data = items.get(position);
            holder.laudCountView.setText(data.laudNumber);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class CommentListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        CircleImageView avatarView;
        TextView nickNameView;
        TextView contentView;
        TextView timeView;
        TextView laudCountView;
        ImageView laudIcon;
        ImageView informIcon;
        RecyclerView imageList;
        RelativeLayout laudLayout;
        LinearLayout detailLayout;

        public CommentListViewHolder(View itemView) {
            super(itemView);
            nickNameView = (TextView)itemView.findViewById(R.id.tv_name);
            contentView = (TextView)itemView.findViewById(R.id.tv_content);
            laudCountView = (TextView)itemView.findViewById(R.id.tv_zan_bumber);
            timeView = (TextView)itemView.findViewById(R.id.tv_time);
            avatarView = (CircleImageView)itemView.findViewById(R.id.civ_icon);
            laudIcon = (ImageView)itemView.findViewById(R.id.iv_dianzan);
            informIcon = (ImageView)itemView.findViewById(R.id.btn_informing);
            imageList = (RecyclerView)itemView.findViewById(R.id.rv_image);
            laudLayout = (RelativeLayout)itemView.findViewById(R.id.rl_dianzan);
            detailLayout = (LinearLayout)itemView.findViewById(R.id.rl_theme_detail);

            avatarView.setOnClickListener(this);
            informIcon.setOnClickListener(this);
            laudLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Only report and laud taps are matched here. The tag read back is the position
            // written in onBindViewHolder.
            switch (v.getId()){
                case R.id.btn_informing:
                    if (listener != null) {
                        listener.OnRecyclerViewItemClick(v, (int)v.getTag());
                    }
                    break;
                case R.id.rl_dianzan:
                    if (listener != null) {
                        listener.OnRecyclerViewItemClick(v, (int)v.getTag());
                    }
                    break;
            }
        }
    }

    public void setOnRecyclerViewItemClickListener(OnRecyclerViewItemClickListener onRecyclerViewItemClickListener){
        this.listener = onRecyclerViewItemClickListener;
    }
}
