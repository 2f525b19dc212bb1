/*
 * Shows a list of fans, each row with avatar, nickname, sex icon and a follow button, and reports
 * taps to an outside listener. onBindViewHolder stores the bound position as the tag of both the
 * follow button and the row layout. The holder is the click listener for both views; its onClick
 * reads the tag back and passes the tapped view and position to the listener. The caller tells the
 * two taps apart by the view's id. A listener has to be set before the first tap, because onClick
 * calls it without a null check.
 */
package bbs.one.com.ypf.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import bbs.one.com.ypf.R;
import bbs.one.com.ypf.bean.FansObjData;
import bbs.one.com.ypf.listener.OnRecyclerViewItemClickListener;
import bbs.one.com.ypf.resource.Urls;
import bbs.one.com.ypf.util.ImageLoaderHelper;
import bbs.one.com.ypf.view.CircleImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * @function:粉丝列表
 */
public class FansAdapter extends RecyclerView.Adapter<FansAdapter.FansViewHolder> {

    private List<FansObjData> fansList = new ArrayList<FansObjData>();
    private Context context;
    /**
     * Receives both row and follow-button taps; set through setOnRecyclerViewItemClickListener or
     * directly, since it is public.
     */
    public OnRecyclerViewItemClickListener listener;

    public FansAdapter(Context mContext, List<FansObjData> list) {
        this.context = mContext;
        if (!fansList.isEmpty()) {
            fansList.clear();
        }
        fansList.addAll(list);
    }

    public void update(List<FansObjData> list) {
        if (!fansList.isEmpty()) {
            fansList.clear();
        }
        fansList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public FansViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FansViewHolder view = new FansViewHolder(LayoutInflater.from(context).inflate(R.layout.item_fans_layout, parent, false));
        return view;
    }

    /**
     * An empty nickname or photo clears that field. An empty sex or flag leaves whatever the
     * recycled holder showed before.
     */
    @Override
    public void onBindViewHolder(FansViewHolder holder, int position) {
        if (!TextUtils.isEmpty(fansList.get(position).nickName)) {
            holder.nameView.setText(fansList.get(position).nickName);
        } else {
            holder.nameView.setText("");
        }
        if (!TextUtils.isEmpty(fansList.get(position).headPhoto)) {
            // The image address is BASE_URL, a slash and headPhoto, so a headPhoto of "a/b.jpg"
            // loads from BASE_URL + "/a/b.jpg".
            ImageLoader.getInstance().displayImage(Urls.BASE_URL + "/" + fansList.get(position).headPhoto, holder.headView, ImageLoaderHelper.getDefaultImageOptions());
        } else {
            ImageLoader.getInstance().displayImage(null, holder.headView, ImageLoaderHelper.getDefaultImageOptions());
        }
        if (!TextUtils.isEmpty(fansList.get(position).sex)) {
            // Only the exact value "M" gives the boy icon; every other non-empty value, whatever
            // it is, gives the girl icon.
            if (fansList.get(position).sex.equals("M")) {
                holder.sexView.setImageResource(R.drawable.icon_boy);
            } else {
                holder.sexView.setImageResource(R.drawable.icon_girl);
            }
        } else {
            // An empty sex value clears the icon, so a recycled holder shows no sex icon for this
            // row.
            holder.sexView.setImageDrawable(null);
        }
        if (!TextUtils.isEmpty(fansList.get(position).flagTag)) {
            String tag = fansList.get(position).flagTag;
            // "1" gives the grey unfollow style; "0" and every other non-empty value give the same
            // yellow follow style.
            if (tag.equals("1")) {      //已关注
                holder.attentionButton.setBackgroundResource(R.drawable.tag_grey_bg);
                holder.attentionButton.setText("取消关注");
                holder.attentionButton.setTextColor(Color.parseColor("#999999"));
            } else if (tag.equals("0")) {   //未关注
                holder.attentionButton.setBackgroundResource(R.drawable.tag_yellow_bg);
                holder.attentionButton.setText("关注");
                holder.attentionButton.setTextColor(Color.parseColor("#222222"));
            } else {
                holder.attentionButton.setBackgroundResource(R.drawable.tag_yellow_bg);
                holder.attentionButton.setText("关注");
                holder.attentionButton.setTextColor(Color.parseColor("#222222"));
            }
        }
        // Both tags hold the position at bind time; onClick unboxes them with an int cast, so they
        // must stay Integer.
        holder.attentionButton.setTag(position);
        holder.contentLayout.setTag(position);
    }


    @Override
    public int getItemCount() {
        return fansList.size();
    }

    public void setOnRecyclerViewItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.listener = listener;
    }


    /**
     * Looks up the row's views once and serves as the click listener for both the follow button
     * and the row.
     */
    class FansViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView nameView;
        CircleImageView headView;
        ImageView sexView;
        Button attentionButton;
        RelativeLayout contentLayout;

        public FansViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            headView = (CircleImageView) itemView.findViewById(R.id.iv_icon);
            sexView = (ImageView) itemView.findViewById(R.id.iv_sex);
            attentionButton = (Button) itemView.findViewById(R.id.btn_attention);
            contentLayout = (RelativeLayout) itemView.findViewById(R.id.rl_content);
            attentionButton.setOnClickListener(this);
            contentLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Both cases make the same call; the listener distinguishes them by the id of the view
            // it receives.
            switch (v.getId()) {
                case R.id.rl_content:
                    listener.OnRecyclerViewItemClick(v, (int) v.getTag());
                    break;
                case R.id.btn_attention:
                    listener.OnRecyclerViewItemClick(v, (int) v.getTag());
                    break;
                default:
                    break;
            }
        }
    }
}
