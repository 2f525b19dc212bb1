/*
 * Shows a list of image URLs as RecyclerView cells and opens ImageBrowseActivity when one is
 * tapped. Cell height and the width passed to the loader depend on how many images there are and
 * on sourceType. A single image gets the largest size, and several images get a smaller one,
 * smaller still when sourceType is "comment". Images load through ImageUtil at HIGH priority when
 * columnIndex is below 3 and LOW otherwise. A tap puts the tapped position in the intent extras
 * and stores the whole list through MyApplication under "datas" before starting the activity.
 */
package bbs.one.com.ypf.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import bbs.one.com.ypf.R;
import bbs.one.com.ypf.activity.ImageBrowseActivity;
import bbs.one.com.ypf.app.MyApplication;
import bbs.one.com.ypf.util.DesentyUtil;
import bbs.one.com.ypf.util.ImageUtil;

import com.bumptech.glide.Priority;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 图片适配类
 */
public class ThemeImageAdapter extends RecyclerView.Adapter<ThemeImageAdapter.ThemeImageViewHolder> {
    private Context context;
    /**
     * The adapter's own list of URLs, filled by both constructors and by update.
     */
    private List<String> images = new ArrayList<>();
    /**
     * Used only in the comparison with 3 that picks the load priority.
     */
    private int columnIndex;

    /**
     * 数据来源（动态或则评论）
     */
    private String sourceType;

    public ThemeImageAdapter(Context context, List<String> images, int columnIndex, String sourceType) {
        super();
        this.context = context;
        this.columnIndex = columnIndex;

        this.sourceType = sourceType;


        // The list is new here, so only the addAll matters.
        if (!this.images.isEmpty()) {
            this.images.clear();
        }

        this.images.addAll(images);
    }

    public ThemeImageAdapter(Context context, List<String> images, int columnIndex) {
        super();
        this.context = context;
        this.columnIndex = columnIndex;

        if (!this.images.isEmpty()) {
            this.images.clear();
        }

        this.images.addAll(images);
    }


    /**
     * 更新数据
     *
     * @param items
     */
    public void update(List<String> items) {
        // Clears and refills the same list object, then rebinds every visible cell.
        if (!this.images.isEmpty()) {
            this.images.clear();
        }

        this.images.addAll(items);

        notifyDataSetChanged();
    }

    @Override
    public ThemeImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ThemeImageViewHolder(LayoutInflater.from(context).inflate(R.layout.item_theme_image_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(ThemeImageViewHolder holder, final int position) {
        // Stays 0 for an empty list, but getItemCount is then 0 and no cell is bound.
        int width = 0;

        // Sizes are a dp figure times DesentyUtil.getDensity(context): a lone image uses 62 * 3 =
        // 186, so a factor of 2 gives a 372 px tall cell, and the same 372 is passed to the loader
        // as the width.
        if (images.size() == 1) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.imageView.getLayoutParams();
            layoutParams.height = 62 * 3 * DesentyUtil.getDensity(context);
            holder.imageView.setLayoutParams(layoutParams);

            width = 62 * 3 * DesentyUtil.getDensity(context);
        } else if (images.size() > 1) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.imageView.getLayoutParams();

            // With several images, comments use 89 and other sources use 104 per density unit;
            // only the view's height is set, and the width value goes to the loader.
            if ("comment".equals(sourceType)) {
                layoutParams.height = 89 * DesentyUtil.getDensity(context);
                holder.imageView.setLayoutParams(layoutParams);

                width = 89 * DesentyUtil.getDensity(context);
            } else {
                layoutParams.height = 104 * DesentyUtil.getDensity(context);
                holder.imageView.setLayoutParams(layoutParams);

                width = 104 * DesentyUtil.getDensity(context);
            }
        }

        // A null URL skips loading for this cell.
        if (images.get(position) != null) {
            // columnIndex is fixed per adapter, so every cell of one adapter loads at the same
            // priority.
            if (columnIndex < 3) {
                ImageUtil.loadImage(context, images.get(position), holder.imageView, width, Priority.HIGH);
            } else {
                ImageUtil.loadImage(context, images.get(position), holder.imageView, width, Priority.LOW);
            }
        }

        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(context, ImageBrowseActivity.class);
                Bundle bundle = new Bundle();
                // Only the index travels in the bundle; the list itself is handed over through
                // MyApplication's putExtralsObj.
                bundle.putInt("position", position);
                intent.putExtras(bundle);
                MyApplication.getInstance().putExtralsObj("datas", images);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    class ThemeImageViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        RelativeLayout contentLayout;

        public ThemeImageViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.iv_image);

            contentLayout = (RelativeLayout) itemView.findViewById(R.id.rl_content);

        }
    }

}
