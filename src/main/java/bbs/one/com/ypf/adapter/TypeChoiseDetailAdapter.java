/*
 * Lists HouseSourceObjListData rooms with room number, orientation, an optional special tag and a
 * choose button. The button's text, background, text colour and enabled state all come from
 * housesStatus. The constructor and update copy the entries into the adapter's own list. The row
 * container and the choose button both store the row position in their tags and forward clicks to
 * the listener with that position. changeBeiQainge rewrites one entry's status and rebinds, which
 * runs the button mapping again for that row.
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
import bbs.one.com.ypf.bean.HouseSourceObjListData;
import bbs.one.com.ypf.listener.OnRecyclerViewItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:可选房源适配器
 */
public class TypeChoiseDetailAdapter extends RecyclerView.Adapter<TypeChoiseDetailAdapter.TypeChoiseDetailViewHolder> {
    private Context context;
    /**
     * addAll copies references, so entries are shared with the caller's list and a status set by
     * changeBeiQainge shows there too.
     */
    private List<HouseSourceObjListData> items = new ArrayList<>();

    private OnRecyclerViewItemClickListener itemClickListener;

    public TypeChoiseDetailAdapter(Context context, List<HouseSourceObjListData> items) {
        super();
        this.context = context;

        if (!this.items.isEmpty()) {
            this.items.clear();
        }
        this.items.addAll(items);
    }

    /**
     * 更新数据状态
     *
     * @param items
     */
    public void update(List<HouseSourceObjListData> items) {
        // Replaces the content and rebinds every visible row.
        if (!this.items.isEmpty()) {
            this.items.clear();
        }
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public TypeChoiseDetailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TypeChoiseDetailViewHolder(LayoutInflater.from(context).inflate(R.layout.item_type_choise_detail_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(TypeChoiseDetailViewHolder holder, int position) {
        // Both branches set householdNo itself, so the check does not change what is shown; the
        // orientation check below works the same way.
        if (!TextUtils.isEmpty(items.get(position).householdNo)) {
            holder.roomNoView.setText(items.get(position).householdNo);
        } else {
            holder.roomNoView.setText(items.get(position).householdNo);
        }

        if (!TextUtils.isEmpty(items.get(position).orientation)) {
            holder.orientationView.setText(items.get(position).orientation);
        } else {
            holder.orientationView.setText(items.get(position).orientation);
        }

        // Only "1" shows the tag; INVISIBLE rather than GONE keeps the tag's space, so the row
        // layout does not shift.
        if (!TextUtils.isEmpty(items.get(position).isSpecial)) {
            if ("1".equals(items.get(position).isSpecial)) {//'1'特价房
                holder.specialTagView.setVisibility(View.VISIBLE);
            } else {
                holder.specialTagView.setVisibility(View.INVISIBLE);
            }
        } else {
            holder.specialTagView.setVisibility(View.INVISIBLE);
        }

        // Status mapping: "2" and "4" give a grey, disabled button with different texts, "1" a
        // yellow, enabled one, any other non-empty value a yellow, enabled button with its own
        // label, and an empty or null status a blank, grey, disabled button.
        if (!TextUtils.isEmpty(items.get(position).housesStatus)) {
            String sataus = items.get(position).housesStatus;
            if ("2".equals(sataus)) {//2被选
                holder.chooseButton.setText("被抢啦");
                holder.chooseButton.setBackgroundResource(R.drawable.tag_xuanfang_grey_bg);

                // Every branch sets text, background, colour and enabled state, so a recycled
                // button never keeps the previous room's state.
                holder.chooseButton.setTextColor(Color.parseColor("#ffffff"));
                holder.chooseButton.setEnabled(false);
            } else if ("4".equals(sataus)) {// 4已选
                holder.chooseButton.setText("已选");
                holder.chooseButton.setEnabled(false);
                holder.chooseButton.setBackgroundResource(R.drawable.tag_xuanfang_grey_bg);

                holder.chooseButton.setTextColor(Color.parseColor("#ffffff"));

            } else if ("1".equals(sataus)) {//1可选
                holder.chooseButton.setBackgroundResource(R.drawable.tag_yellow_bg);

                holder.chooseButton.setTextColor(Color.parseColor("#222222"));

                holder.chooseButton.setText("选择");
                holder.chooseButton.setEnabled(true);

            } else {
                holder.chooseButton.setBackgroundResource(R.drawable.tag_yellow_bg);

                holder.chooseButton.setTextColor(Color.parseColor("#222222"));

                holder.chooseButton.setText("暂无");
                holder.chooseButton.setEnabled(true);
            }


        } else {
            holder.chooseButton.setText("");
            holder.chooseButton.setBackgroundResource(R.drawable.tag_xuanfang_grey_bg);
            holder.chooseButton.setTextColor(Color.parseColor("#ffffff"));
            holder.chooseButton.setEnabled(false);
        }


        // Both clickable views get the position on each bind, since holders are reused.
        holder.contentLayout.setTag(position);
        holder.chooseButton.setTag(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    /**
     * 选择房间后改变状态
     *
     * @param status
     */
    public void changeBeiQainge(int position, String status) {
        items.get(position).housesStatus = status;
        notifyDataSetChanged();
    }


    class TypeChoiseDetailViewHolder extends RecyclerView.ViewHolder {
        TextView roomNoView;
        TextView orientationView;
        RelativeLayout contentLayout;
        Button chooseButton;
        ImageView specialTagView;


        public TypeChoiseDetailViewHolder(View itemView) {
            super(itemView);
            roomNoView = (TextView) itemView.findViewById(R.id.tv_room_no);
            orientationView = (TextView) itemView.findViewById(R.id.tv_orentation);
            contentLayout = (RelativeLayout) itemView.findViewById(R.id.rl_content);
            chooseButton = (Button) itemView.findViewById(R.id.btn_choise);
            specialTagView = (ImageView) itemView.findViewById(R.id.tv_tejia);


            contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Called without a null check, so the listener has to be set before rows are
                    // tapped.
                    itemClickListener.OnRecyclerViewItemClick(v, (int) v.getTag());
                }
            });
            chooseButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A disabled button delivers no clicks, so only rows whose status leaves the
                    // button enabled reach this handler.
                    itemClickListener.OnRecyclerViewItemClick(v, (int) v.getTag());
                }
            });

        }
    }

    public void setOnRecyclerViewItemClickListener(OnRecyclerViewItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
