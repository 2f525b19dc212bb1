/*
 * Binds house type entries to list rows, each showing its remaining count, name, structure, price,
 * area, building numbers, deposit and a horizontal strip of tags. update replaces the adapter's
 * list with a copy of the given entries and clearData empties it, and each is followed by a full
 * redraw. housePriceType chooses whether price and area are labelled as built-up area or inner
 * area, and money amounts are shown divided by 100. Only the choose button is clickable. It
 * carries its row position as a tag, and the holder passes that position with the button to the
 * listener from setOnRecyclerViewItemClickListener.
 */
package bbs.one.com.ypf.selecthouse.controller;

import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import bbs.one.com.ypf.R;
import bbs.one.com.ypf.adapter.HouseTypeTagAdapter;
import bbs.one.com.ypf.bean.HouseTypeListData;
import bbs.one.com.ypf.listener.OnRecyclerViewItemClickListener;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PrimaryHouseAdapter extends RecyclerView.Adapter<PrimaryHouseAdapter.PrimaryHouseViewHolder>{
    private Context context;
    private LayoutInflater layoutInflater;
    private OnRecyclerViewItemClickListener itemClickListener = null;
    /**
     * This list belongs to the adapter: update and clearData change it in place, so the caller's
     * list is never held.
     */
    private List<HouseTypeListData> houseTypes;
    private List<String> houseTypeTags = new ArrayList<>();
    public PrimaryHouseAdapter(Context context) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        this.houseTypes = new ArrayList<>();
    }

    /**
     * Replaces rather than appends. A null argument throws from addAll after the list has already
     * been cleared.
     */
    public void update(List<HouseTypeListData> houseTypes) {
        this.houseTypes.clear();
        this.houseTypes.addAll(houseTypes);
        notifyDataSetChanged();
    }

    public void clearData() {
        this.houseTypes.clear();
        notifyDataSetChanged();
    }

    public HouseTypeListData getItem (int position) {
        return this.houseTypes.get(position);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getItemCount() {
        return houseTypes.size();
    }

    @Override
    public PrimaryHouseViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        return new PrimaryHouseViewHolder(LayoutInflater.from(context).inflate(R.layout.primary_house_item, parent, false));
    }

    @Override
    public void onBindViewHolder(PrimaryHouseViewHolder holder, int i) {
        if (!TextUtils.isEmpty(houseTypes.get(i).yuHousesCount)) {
            // yuHousesCount is placed unchanged between the fixed prefix and suffix text.
            holder.shengyuNumView.setText("当前剩余" + houseTypes.get(i).yuHousesCount + "套");
        } else {
            holder.shengyuNumView.setText("");
        }
        if (!TextUtils.isEmpty(houseTypes.get(i).houseTypeName)) {
            holder.houseTypeNameView.setText(houseTypes.get(i).houseTypeName);
        } else {
            holder.houseTypeNameView.setText("");
        }

        if (!TextUtils.isEmpty(houseTypes.get(i).structure)) {
            holder.structureView.setText(houseTypes.get(i).structure);
        } else {
            holder.structureView.setText("");
        }

        // An empty isOtherPrice leaves the icon's visibility as it was last bound; "1" shows the
        // icon and any other value hides it.
        if (!TextUtils.isEmpty(houseTypes.get(i).isOtherPrice)) {
            if (houseTypes.get(i).isOtherPrice.equals("1")) {
                holder.showIconView.setVisibility(View.VISIBLE);
            } else {
                holder.showIconView.setVisibility(View.GONE);
            }
        }

        // Type "0" labels the price as built-up area, and any other non-empty type labels it as
        // inner area. houseTypePrice is in hundredths, so "1234500" shows 12345. Only the type is
        // checked here, so houseTypePrice must parse as a decimal whenever housePriceType is set.
        if (!TextUtils.isEmpty(houseTypes.get(i).housePriceType)) {
            if ("0".equals(houseTypes.get(i).housePriceType)) {
                BigDecimal dPrice = new BigDecimal(houseTypes.get(i).houseTypePrice);
                BigDecimal h = new BigDecimal(100);
                holder.taobaoPriceView.setText("建面: " + dPrice.divide(h).toString() + " 元/㎡");
            } else {
                BigDecimal dPrice = new BigDecimal(houseTypes.get(i).houseTypePrice);
                BigDecimal h = new BigDecimal(100);
                holder.taobaoPriceView.setText("套内: " + dPrice.divide(h).toString() + " 元/㎡");
            }
        } else {
            holder.taobaoPriceView.setText("");
        }

        // The area uses the same type test and labels as the price, but setInArea is shown without
        // scaling.
        if (!TextUtils.isEmpty(houseTypes.get(i).housePriceType)) {
            if ("0".equals(houseTypes.get(i).housePriceType)) {
                if (!TextUtils.isEmpty(houseTypes.get(i).setInArea)) {
                    holder.areaView.setText("建面: " + houseTypes.get(i).setInArea + " ㎡");
                } else {
                    holder.areaView.setText("");
                }
            } else {
                if (!TextUtils.isEmpty(houseTypes.get(i).setInArea)) {
                    holder.areaView.setText("套内: " + houseTypes.get(i).setInArea + " ㎡");
                } else {
                    holder.areaView.setText("");
                }
            }
        } else {
            holder.areaView.setText("");
        }


        if (!TextUtils.isEmpty(houseTypes.get(i).buildNoList)) {
            holder.buildingShowView.setText(houseTypes.get(i).buildNoList);
        } else {
            holder.buildingShowView.setText("");
        }
        // payAmount "500000" shows a deposit of ¥5000. Division by 100 always terminates, so
        // divide cannot throw.
        if (!TextUtils.isEmpty(houseTypes.get(i).payAmount)) {
            BigDecimal dPrice = new BigDecimal(houseTypes.get(i).payAmount);
            BigDecimal h = new BigDecimal(100);
            holder.priceView.setText("定金 ¥" + dPrice.divide(h).toString());
        } else {
            holder.priceView.setText("");
        }

        // Tags are split on the full-width comma "，", not the ASCII comma. "A，B" gives two tags,
        // while "A,B" gives one. The field keeps only the last bound row's tags. A fresh tag
        // adapter is set for every bind with tags, and the list is cleared otherwise.
        if (!TextUtils.isEmpty(houseTypes.get(i).houseTypeTag)) {
            houseTypeTags = Arrays.asList(houseTypes.get(i).houseTypeTag.split("，"));
            HouseTypeTagAdapter showListAdapter = new HouseTypeTagAdapter(context, houseTypeTags);
            holder.showList.setAdapter(showListAdapter);
        } else {
            holder.showList.setAdapter(null);
        }
        // onClick reads this position back.
        holder.choiseButton.setTag(i);
    }

    public void setOnRecyclerViewItemClickListener (OnRecyclerViewItemClickListener listener) {
        this.itemClickListener = listener;
    }

    class PrimaryHouseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView shengyuNumView;
        TextView roomNoView;
        TextView houseTypeNameView;
        TextView priceView;
        TextView taobaoPriceView;
        TextView areaView;
        TextView structureView;
        ImageView showIconView;
        RecyclerView showList;
        Button choiseButton;
        TextView buildingShowView;

        public PrimaryHouseViewHolder(View itemView) {
            super(itemView);
            shengyuNumView = (TextView) itemView.findViewById(R.id.tv_shengyu_num);
            roomNoView = (TextView) itemView.findViewById(R.id.tv_room_no);
            houseTypeNameView = (TextView) itemView.findViewById(R.id.tv_house_type_name);
            priceView = (TextView) itemView.findViewById(R.id.tv_price);
            taobaoPriceView = (TextView) itemView.findViewById(R.id.tv_taobei_price);
            areaView = (TextView) itemView.findViewById(R.id.tv_area);
            structureView = (TextView) itemView.findViewById(R.id.tv_stucture);
            showIconView = (ImageView) itemView.findViewById(R.id.iv_is_show_house);
            showList =  (RecyclerView) itemView.findViewById(R.id.rcv_show);
            choiseButton = (Button) itemView.findViewById(R.id.btn_choise_type);
            buildingShowView = (TextView) itemView.findViewById(R.id.tv_building_show);

            // Each holder gets its horizontal layout manager once, when it is built; binds only
            // swap the tag adapter.
            showList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            showList.setItemAnimator(new DefaultItemAnimator());

            choiseButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The tag is the Integer set in onBindViewHolder. Only choiseButton has this listener,
            // so the view passed on is always that button.
            if (null != itemClickListener) {
                itemClickListener.OnRecyclerViewItemClick(v, (int) v.getTag());
            }
        }
    }
}
