/*
 * Shows notices as rows with a heading, a brief line, a formatted publish time and an optional
 * background image. Entries are copied into a list the adapter owns; update clears it, refills it
 * and redraws every row. A tap on a row's content area is forwarded to the listener with the
 * position stored in that view's tag during binding.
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
import bbs.one.com.ypf.bean.InformationObjData;
import bbs.one.com.ypf.listener.OnRecyclerViewItemClickListener;
import bbs.one.com.ypf.resource.Urls;
import bbs.one.com.ypf.util.DateUtil;
import bbs.one.com.ypf.util.ImageLoaderHelper;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class InformDetailAdapter extends RecyclerView.Adapter<InformDetailAdapter.InformDetailViewHolder> {

    class InformDetailViewHolder extends RecyclerView.ViewHolder {

        TextView nameView;
        TextView briefView;
        TextView publishTimeView;
        TextView showView;
        ImageView backgroundImage;
        RelativeLayout contentLayout;

        public InformDetailViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            briefView = (TextView) itemView.findViewById(R.id.tv_msg);
            showView = (TextView) itemView.findViewById(R.id.tv_show);
            backgroundImage = (ImageView) itemView.findViewById(R.id.iv_bg);
            publishTimeView = (TextView) itemView.findViewById(R.id.tv_publish_time);
            contentLayout = (RelativeLayout) itemView.findViewById(R.id.rl_content);

            // This handler is attached once per holder. It reads the position from the tag rather
            // than capturing it, so it reports the current item after the view is recycled.
            contentLayout.setOnClickListener(new View.OnClickListener(){

                @Override
                public void onClick(View v) {
                    // Taps are ignored while no listener has been set.
                    if(listener != null) {
                        listener.OnRecyclerViewItemClick(v, (Integer)v.getTag());
                    }
                }
            });
        }
    }

    /**
     * The adapter owns this list. The constructor and update copy into it, so the caller's list
     * can change without affecting the rows shown.
     */
    private List<InformationObjData> items = new ArrayList<InformationObjData>();
    private Context context;
    private OnRecyclerViewItemClickListener listener = null;
    public InformDetailAdapter(Context context, List<InformationObjData> lists) {
        this.context = context;
        if (!items.isEmpty()) {
            items.clear();
        }
        items.addAll(lists);
    }

    /**
     * Replaces all entries with a copy of the given list and redraws every row. An empty list
     * clears the screen.
     */
    public void update(List<InformationObjData> list) {
        if (!items.isEmpty()) {
            items.clear();
        }
        items.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public InformDetailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_inform_detail_layout ,parent ,false);
        return new InformDetailViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(InformDetailViewHolder holder, final int position) {
        // Notice type "2" shows its content in the name line and other types show the title. An
        // empty type clears the name line.
        if (!TextUtils.isEmpty(items.get(position).noticeType)) {
            if ("2".equals(items.get(position).noticeType)) {
                if (!TextUtils.isEmpty(items.get(position).content)) {
                    holder.nameView.setText(items.get(position).content);
                } else {
                    holder.nameView.setText("");
                }

            } else {
                if (!TextUtils.isEmpty(items.get(position).title)) {
                    holder.nameView.setText(items.get(position).title);
                } else {
                    holder.nameView.setText("");
                }
            }
        } else {
            holder.nameView.setText("");
        }

        // An empty brief clears the line so a recycled row does not show the previous notice's
        // text.
        if (!TextUtils.isEmpty(items.get(position).briefInfo)) {
            holder.briefView.setText(items.get(position).briefInfo);
        } else {
            holder.briefView.setText("");
        }
        // rawAddTime must be numeric, since Long.valueOf parses it. An empty value clears the
        // time field.
        if(!TextUtils.isEmpty(items.get(position).rawAddTime)) {
            // DateUtil.stampToDate turns the parsed number into the text shown.
            String time = DateUtil.stampToDate(Long.valueOf(items.get(position).rawAddTime));
            holder.publishTimeView.setText(time);
        } else {
            holder.publishTimeView.setText("");
        }
        if (!TextUtils.isEmpty(items.get(position).imgPath)) {
            // recycled views may have been hidden by an earlier item without an image
            holder.backgroundImage.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(Urls.BASE_URL+"/"+items.get(position).imgPath,
                    holder.backgroundImage, ImageLoaderHelper.getDefaultImageCircleOptions());
        } else {
            holder.backgroundImage.setVisibility(View.GONE);
        }
        // The click handler set in the holder reads this position.
        holder.contentLayout.setTag(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setOnRecyclerViewItemClickListener(OnRecyclerViewItemClickListener listener){
        this.listener = listener;
    }
}
