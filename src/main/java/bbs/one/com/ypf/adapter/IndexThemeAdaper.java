/*
 * Shows a list of theme posts, one row per item, with the author, text, time, comment and like
 * counts, a source tag and a nested grid of images. Taps on the detail area, comment area, tag
 * button and avatar go through the holder's shared click handler. That handler reads the row
 * position from view tags written during each bind. A tap on the like area is handled by a handler
 * set during the bind. It toggles the item's zanFlag, changes the count shown on screen and then
 * reports the tap to the same listener. A partial bind with a payload refreshes only the like
 * count.
 */
package bbs.one.com.ypf.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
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

public class IndexThemeAdaper extends RecyclerView.Adapter<IndexThemeAdaper.IndexThemeViewHolder> {

    /**
     * Holds the row's views and registers itself as the click handler for four of them. It reads
     * positions from tags rather than from fields, so the same holder stays correct after it is
     * recycled and rebound.
     */
    class IndexThemeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView nameView;
        TextView contentView;
        TextView timeView;
        TextView commentView;
        TextView laudNumberView;
        ImageView laudIcon;
        CircleImageView avatarView;
        Button tagButton;
        RecyclerView imageList;
        RelativeLayout laudLayout;
        RelativeLayout themeDetailLayout;
        RelativeLayout commentLayout;


        public IndexThemeViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            contentView = (TextView) itemView.findViewById(R.id.tv_content);
            commentView = (TextView) itemView.findViewById(R.id.tv_comment);
            laudNumberView = (TextView) itemView.findViewById(R.id.tv_zan_bumber);
            timeView = (TextView) itemView.findViewById(R.id.tv_time);
            avatarView = (CircleImageView) itemView.findViewById(R.id.civ_icon);
            laudIcon = (ImageView) itemView.findViewById(R.id.iv_dianzan);
            tagButton = (Button) itemView.findViewById(R.id.btn_tag);
            imageList = (RecyclerView) itemView.findViewById(R.id.rv_image);
            laudLayout = (RelativeLayout) itemView.findViewById(R.id.rl_dianzan);
            themeDetailLayout = (RelativeLayout) itemView.findViewById(R.id.rl_theme_detail);
            commentLayout = (RelativeLayout) itemView.findViewById(R.id.rl_pinglun);

            avatarView.setOnClickListener(this);
            themeDetailLayout.setOnClickListener(this);
            commentLayout.setOnClickListener(this);
            tagButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The avatar keeps its position under the keyed tag R.string.app_name, and the other
            // three views use the plain tag. All four hold the adapter position written in
            // onBindViewHolder.
            switch (v.getId()){
                case R.id.rl_theme_detail:
                    if (listener != null) {
                        listener.OnRecyclerViewItemClick(v, (Integer) v.getTag());
                    }
                    break;
                case R.id.civ_icon:
                    if (listener != null) {
                        listener.OnRecyclerViewItemClick(v, (Integer) v.getTag(R.string.app_name));
                    }
                    break;
                case R.id.rl_pinglun:
                    if (listener != null) {
                        listener.OnRecyclerViewItemClick(v, (Integer) v.getTag());
                    }
                    break;
                case R.id.btn_tag:
                    if (listener != null) {
                        listener.OnRecyclerViewItemClick(v, (Integer) v.getTag());
                    }
                    break;
            }
        }
    }

    private Context context;
    /**
     * The constructor fills this list with a copy, but update and updateOne adopt the caller's
     * list object itself. The zanFlag writes made during binding and clicks land in the item
     * objects the caller also holds.
     */
    private List<IndexThemeObjData> items = new ArrayList<>();
    /**
     * This single list is cleared and refilled on every bind. After filling, its size picks the
     * layout manager for the nested image list.
     */
    private List<String> imageUrls = new ArrayList<>();
    private boolean laudFlagSet = true;
    /**
     * This may be null, and every dispatch checks it first.
     */
    private OnRecyclerViewItemClickListener listener;

    /**
     * Copies the entries into the adapter's own list, so later edits to the caller's list are not
     * seen until update or updateOne is called.
     */
    public IndexThemeAdaper(Context context, List<IndexThemeObjData> items) {
        this.context = context;
        if (!this.items.isEmpty()) {
            this.items.clear();
        }
        this.items.addAll(items);
    }

    /**
     * Unlike the constructor, this keeps a reference to the given list instead of copying it, then
     * redraws every row.
     */
    public void update(List<IndexThemeObjData> list) {
        this.items = list;
        notifyDataSetChanged();
    }

    /**
     * Swaps in the new list but redraws only the row at this position. Other rows keep showing
     * what they last bound until they are rebound.
     */
    public void updateOne(int position, List<IndexThemeObjData> list) {
        this.items = list;
        notifyItemChanged(position);
    }

    @Override
    public IndexThemeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_index_theme_layout ,parent ,false);
        return new IndexThemeViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(IndexThemeViewHolder holder, final int position) {
        // Each text field falls back to an empty string, so a recycled row never keeps the
        // previous item's text. userInfo is dereferenced without a check, so it has to be present.
        if (!TextUtils.isEmpty(items.get(position).userInfo.nickName)) {
            holder.nameView.setText(items.get(position).userInfo.nickName);
        } else {
            holder.nameView.setText("");
        }
        if (!TextUtils.isEmpty(items.get(position).content)) {
            holder.contentView.setText(items.get(position).content);
            holder.contentView.setVisibility(View.VISIBLE);
        } else {
            holder.contentView.setText("");
            holder.contentView.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(items.get(position).appTime)) {
            holder.timeView.setText(items.get(position).appTime);
        } else {
            holder.timeView.setText("");
        }
        if (!TextUtils.isEmpty(items.get(position).commentNumber)) {
            holder.commentView.setText(items.get(position).commentNumber);
        } else {
            holder.commentView.setText("");
        }
        if (!TextUtils.isEmpty(items.get(position).laudNumber)) {
            holder.laudNumberView.setText(items.get(position).laudNumber);
        } else {
            holder.laudNumberView.setText("");
        }
        if (!TextUtils.isEmpty(items.get(position).sourceName)) {
            holder.tagButton.setText(items.get(position).sourceName);
        } else {
            holder.tagButton.setText("");
        }
        // imgArrayMobile is a comma-separated list of image paths. For example, "a.jpg,b.jpg"
        // yields two entries. A new ThemeImageAdapter receives them together with this row's
        // position.
        if (!TextUtils.isEmpty(items.get(position).imgArrayMobile)) {
            String[] str = items.get(position).imgArrayMobile.split(",");
            imageUrls.clear();
            for (int i = 0; i < str.length; i++){
                imageUrls.add(str[i].toString());
            }
            ThemeImageAdapter adapter = new ThemeImageAdapter(context,imageUrls,position);
            holder.imageList.setAdapter(adapter);
        } else {
            imageUrls.clear();
            ThemeImageAdapter adapter = new ThemeImageAdapter(context,imageUrls,position);
            holder.imageList.setAdapter(adapter);
        }
        // One image uses a horizontal linear layout, and two or more use a three-column grid; four
        // images, for example, fill one row of three and a second row of one. With zero images no
        // layout manager is set here, so the view keeps the one from an earlier bind.
        if (imageUrls.size() == 1) {
            holder.imageList.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL, false));
            holder.imageList.setItemAnimator(new DefaultItemAnimator());
        } else if (imageUrls.size() > 1) {
            holder.imageList.setLayoutManager(new GridLayoutManager(context, 3));
            holder.imageList.setItemAnimator(new DefaultItemAnimator());
        }
        // sourceType "1" gives the green tag style, and any other non-empty value gives the red
        // one. An empty value leaves the styling from the row's previous item.
        if (!TextUtils.isEmpty(items.get(position).sourceType)) {
            if (items.get(position).sourceType.equals("1")){
                holder.tagButton.setBackgroundResource(R.drawable.find_green_list_bg);
                holder.tagButton.setTextColor(Color.parseColor("#00AB37"));
            } else {
                holder.tagButton.setBackgroundResource(R.drawable.find_list_bg);
                holder.tagButton.setTextColor(Color.parseColor("#FF3C3C"));
            }
        }
        // laudFlag "0" shows the outline like icon, and any other non-empty value shows the filled
        // one.
        if (!TextUtils.isEmpty(items.get(position).laudFlag)) {
            if (items.get(position).laudFlag.equals("0")){
                holder.laudIcon.setImageResource(R.drawable.icon_like);
            } else {
                holder.laudIcon.setImageResource(R.drawable.icon_like_h);
            }
        }

        // zanFlag is recomputed from laudFlag on each bind. true, from "0", means the next tap on
        // the like area adds a like. The click handler below reads and flips this flag.
        if (!TextUtils.isEmpty(items.get(position).laudFlag)) {
            laudFlagSet = false;
            if ("0".equals(items.get(position).laudFlag)) {
                items.get(position).zanFlag = true;
            } else {
                items.get(position).zanFlag = false;
            }
        }

        if (!TextUtils.isEmpty(items.get(position).userInfo.headPhoto)) {
            // The first three positions request the avatar at high priority and later rows at low
            // priority. The size is 40 scaled by screen density, so a density of 2.0 gives 80.
            if (position < 3) {
                ImageUtil.loadHeadImage(context, Urls.BASE_URL + "/" + items.get(position).userInfo.headPhoto,
                        holder.avatarView, DesentyUtil.getDensity(context)*40, Priority.HIGH);
            } else {
                ImageUtil.loadHeadImage(context,Urls.BASE_URL + "/" + items.get(position).userInfo.headPhoto,
                        holder.avatarView, DesentyUtil.getDensity(context)*40, Priority.LOW);
            }

        } else {
            // Clearing the view in Glide cancels any load still pending for a previous item before
            // the placeholder is set, so that load cannot overwrite the placeholder later.
            Glide.clear(holder.avatarView);
            holder.avatarView.setImageResource(R.drawable.icon_head_portrait_small);
        }
        holder.avatarView.setTag(R.string.app_name, position);
        // A new handler is set on each bind and captures this bind's position. The count text must
        // be a whole number or empty (read as 0), since Integer.valueOf parses it.
        holder.laudLayout.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                // When zanFlag is true, the tap adds a like: the icon is filled and the shown
                // count goes up by one, for example "12" becomes "13". Otherwise the icon returns
                // to the outline and the count goes down by one. The count is read from the text
                // view, so the item's laudNumber is not changed here.
                if(items.get(position).zanFlag){
                    Toast.makeText(context, "点赞成功", Toast.LENGTH_SHORT).show();
                    holder.laudIcon.setImageResource(R.drawable.icon_like_h);
                    String number = holder.laudNumberView.getText().toString();
                    holder.laudNumberView.setText(""+((TextUtils.isEmpty(number) ? 0 : Integer.valueOf(number))+1));
                    items.get(position).zanFlag = false;
                } else {
                    holder.laudIcon.setImageResource(R.drawable.icon_like);
                    String number = holder.laudNumberView.getText().toString();
                    holder.laudNumberView.setText(""+ ((TextUtils.isEmpty(number) ? 0 : Integer.valueOf(number))-1));
                    items.get(position).zanFlag = true;
                }
                if (listener != null) {
                    listener.OnRecyclerViewItemClick(v, position);
                }
            }
        });
        // These tags are what the holder's onClick hands to the listener as the position.
        holder.themeDetailLayout.setTag(position);
        holder.commentLayout.setTag(position);
        holder.tagButton.setTag(position);
    }

    @Override
    public void onBindViewHolder(IndexThemeViewHolder holder, int position, List<Object> payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            String payload = (String) payloads.get(0);
            IndexThemeObjData obj = items.get(position);
            holder.laudNumberView.setText(obj.laudNumber);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setOnRecyclerViewItemClickListener(OnRecyclerViewItemClickListener listener){
        this.listener = listener;
    }
}
