/*
 * Shows a feed of posts, each row with text, poster name, source label, time, images, comment and
 * like counts and the poster's avatar. For each bind it splits the post's comma-separated image
 * string into a list and gives the row's nested RecyclerView a new ThemeImageAdapter over it. It
 * then picks a horizontal list for one image or a three-column grid for more. A tap on the avatar
 * starts FriendPersonalActivity for the poster directly. A tap on the row is passed to the
 * listener together with the position stored as the row's tag during binding.
 */
package bbs.one.com.ypf.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import bbs.one.com.ypf.R;
import bbs.one.com.ypf.activity.FriendPersonalActivity;
import bbs.one.com.ypf.bean.CommentariesObjData;
import bbs.one.com.ypf.listener.OnRecyclerViewItemClickListener;
import bbs.one.com.ypf.resource.Urls;
import bbs.one.com.ypf.util.ImageLoaderHelper;
import bbs.one.com.ypf.view.CircleImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * @function: 发现列表适配器
 */
public class FindListAdaper extends RecyclerView.Adapter<FindListAdaper.FindListViewHolder> {

    private List<CommentariesObjData> commentList = new ArrayList<CommentariesObjData>();
    /**
     * One list reused by every bind: it is cleared, refilled with that post's images and passed to
     * that row's new ThemeImageAdapter.
     */
    private List<String> imageUrls = new ArrayList<String>();
    /**
     * Stays null until setOnRecyclerViewItemClickListener is called; the row click calls it
     * without a null check.
     */
    private OnRecyclerViewItemClickListener itemClickListener = null;
    private Context context;

    public FindListAdaper(Context mContext, List<CommentariesObjData> list) {
        this.context = mContext;
        if (!commentList.isEmpty()) {
            commentList.clear();
        }
        commentList.addAll(list);
    }

    public void update(List<CommentariesObjData> list) {
        if (!commentList.isEmpty()) {
            commentList.clear();
        }
        commentList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public FindListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FindListViewHolder view = new FindListViewHolder(LayoutInflater.from(context).inflate(R.layout.item_find_list_layout, parent, false));
        return view;
    }

    @Override
    public void onBindViewHolder(FindListViewHolder holder, final int position) {

        if (!TextUtils.isEmpty(commentList.get(position).themeContent)) {
            holder.contentView.setText(commentList.get(position).themeContent);
        } else {
            holder.contentView.setText("");
        }
        // The nickname is preferred; name is used only when the nickname is empty, and the row is
        // blank when both are empty.
        if (!TextUtils.isEmpty(commentList.get(position).nickName)) {       //发布人昵称
            holder.nameView.setText(commentList.get(position).nickName);
        } else if (!TextUtils.isEmpty(commentList.get(position).name)) {    //发布人姓名
            holder.nameView.setText(commentList.get(position).name);
        } else {
            holder.nameView.setText("");
        }
        if (!TextUtils.isEmpty(commentList.get(position).sourceName)) {
            holder.tagButton.setText(commentList.get(position).sourceName);
        } else {
            // An empty sourceName shows the default label 铲屎官日常 instead of a blank tag.
            holder.tagButton.setText("铲屎官日常");
        }
        if (!TextUtils.isEmpty(commentList.get(position).appTime)) {
            holder.timeView.setText(commentList.get(position).appTime);
        } else {
            holder.timeView.setText("");
        }

        //获取图片(手机端传的图片)
        if (!TextUtils.isEmpty(commentList.get(position).imgArrayMobile)) {
            // For example, "a.jpg,b.jpg,c.jpg" gives three entries; String.split drops trailing
            // empty strings, so "a.jpg," gives one entry, while "a.jpg,,b.jpg" keeps an empty
            // middle entry.
            String[] imageArray = commentList.get(position).imgArrayMobile.split(",");
            imageUrls.clear();
            for (int m = 0; m < imageArray.length; m++) {
                imageUrls.add(imageArray[m]);
            }
            // The bound position is passed to the image adapter as its third argument.
            ThemeImageAdapter imageAdapter = new ThemeImageAdapter(context, imageUrls, position);
            holder.imageRecycler.setAdapter(imageAdapter);
        } else {
            // With no images the list is emptied and the row still gets a fresh adapter, so images
            // from a recycled row are not shown.
            imageUrls.clear();
            ThemeImageAdapter imageAdapter = new ThemeImageAdapter(context, imageUrls, position);
            holder.imageRecycler.setAdapter(imageAdapter);
        }

        // One image uses a horizontal linear list; two or more use a 3-column grid, so 4 images
        // fill one row of 3 and a second row of 1. With zero images the layout manager is left as
        // it was.
        if (imageUrls.size() == 1) {
            holder.imageRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            holder.imageRecycler.setItemAnimator(new DefaultItemAnimator());
        } else if (imageUrls.size() > 1) {
            holder.imageRecycler.setLayoutManager(new GridLayoutManager(context, 3));
            holder.imageRecycler.setItemAnimator(new DefaultItemAnimator());
        }

        if (!TextUtils.isEmpty(commentList.get(position).commentNumber)) {
            holder.commentView.setText(commentList.get(position).commentNumber);
        } else {
            holder.commentView.setText("");
        }
        if (!TextUtils.isEmpty(commentList.get(position).laudNumber)) {
            holder.zanView.setText(commentList.get(position).laudNumber);
        } else {
            holder.zanView.setText("");
        }
        if (!TextUtils.isEmpty(commentList.get(position).headPhoto)) {
            // Avatars here use the header image options rather than the default options.
            ImageLoader.getInstance().displayImage(Urls.BASE_URL + "/" + commentList.get(position).headPhoto, holder.iconView, ImageLoaderHelper.getHeaderImageOptions());
        } else {
            ImageLoader.getInstance().displayImage(null, holder.iconView, ImageLoaderHelper.getHeaderImageOptions());
        }

        //设置tag值
        holder.rootLayout.setTag(position);
    }

    @Override
    public int getItemCount() {
        return commentList.size();
    }

    public void setOnRecyclerViewItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.itemClickListener = listener;
    }

    class FindListViewHolder extends RecyclerView.ViewHolder {

        TextView nameView;
        TextView contentView;
        TextView commentView;
        TextView zanView;
        TextView timeView;
        CircleImageView iconView;
        Button tagButton;
        RelativeLayout rootLayout;
        RecyclerView imageRecycler;


        public FindListViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            contentView = (TextView) itemView.findViewById(R.id.tv_content);
            commentView = (TextView) itemView.findViewById(R.id.tv_comment);
            zanView = (TextView) itemView.findViewById(R.id.tv_zan_bumber);
            timeView = (TextView) itemView.findViewById(R.id.tv_time);
            iconView = (CircleImageView) itemView.findViewById(R.id.civ_icon);
            tagButton = (Button) itemView.findViewById(R.id.btn_tag);
            rootLayout = (RelativeLayout) itemView.findViewById(R.id.rl_content);
            imageRecycler = (RecyclerView) itemView.findViewById(R.id.rv_image);
            // The avatar opens FriendPersonalActivity for the poster of the tapped row.
            iconView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, FriendPersonalActivity.class);
                    // Reads the holder's adapter position when the tap happens instead of a stored
                    // tag.
                    intent.putExtra("userId", commentList.get(getAdapterPosition()).userId);
                    context.startActivity(intent);
                }
            });
            rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Casts the row's tag back to the position set in onBindViewHolder.
                    itemClickListener.OnRecyclerViewItemClick(v, (int) v.getTag());
                }
            });
        }
    }
}
