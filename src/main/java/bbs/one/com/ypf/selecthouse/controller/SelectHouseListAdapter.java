/*
 * Feeds a RecyclerView of house-type rows from a list of HouseFilterBean that the adapter owns.
 * addData replaces the whole list and clearData empties it, and each is followed by a full
 * refresh. bindItem turns one bean into the texts and visibility of its row. Each row's layout
 * carries its position as a view tag, and the view holder's click handler passes that position to
 * the single registered OnRecyclerViewItemClickListener.
 */
package bbs.one.com.ypf.selecthouse.controller;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import bbs.one.com.ypf.R;
import bbs.one.com.ypf.listener.OnRecyclerViewItemClickListener;
import bbs.one.com.ypf.selecthouse.model.HouseFilterBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 选房列表Adapter
 */

public class SelectHouseListAdapter extends RecyclerView.Adapter<SelectHouseListAdapter.HouseInfoViewHolder> {

    private Context context;
    /**
     * Entries are copied in by addData, so later changes to the caller's list show only after
     * addData is called again.
     */
    private List<HouseFilterBean> houseList;
    private LayoutInflater layoutInflater;
    // 数据块的点击事件
    private OnRecyclerViewItemClickListener itemClickListener = null;

    public SelectHouseListAdapter(Context context) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        houseList = new ArrayList<>();
    }

    /**
     * 添加数据
     *
     * @param data List<HouseFilterBean>
     */
    public void addData(List<HouseFilterBean> data) {
        // This replaces the list rather than appending: a call with 5 items after one with 10
        // leaves 5 rows. A null list makes addAll throw.
        houseList.clear();
        houseList.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * 清空全部的数据源
     */
    public void clearData() {
        houseList.clear();
        notifyDataSetChanged();
    }

    /**
     * 获取数据
     *
     * @param position 索引位置
     * @return HouseFilterBean
     */
    public HouseFilterBean getItem(final int position) {
        // Throws IndexOutOfBoundsException for a position outside 0 to getItemCount() - 1.
        return houseList.get(position);
    }


    /**
     * 获取ID
     *
     * @param position 索引位置
     * @return int 返回ID
     */
    @Override
    public long getItemId(final int position) {
        // IDs are only positions, so they change when the list is replaced and do not identify a
        // bean.
        return position;
    }

    @Override
    public int getItemCount() {
        return houseList.size();
    }

    @Override
    public HouseInfoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HouseInfoViewHolder(LayoutInflater.from(context).inflate(R.layout.house_info_item, parent, false));
    }

    @Override
    public void onBindViewHolder(HouseInfoViewHolder holder, int position) {
        bindItem(holder,position);
    }

    /**
     * 数据绑定
     *
     * @param infoViewHolder
     * @param position       索引位置
     */
    private void bindItem(HouseInfoViewHolder infoViewHolder, int position) {
        HouseFilterBean bean = (HouseFilterBean) getItem(position);
        // Each branch sets visibility explicitly, because a recycled holder keeps the state of the
        // row it showed before.
        if (bean.getIsHaveOtherPrice() ) {
            infoViewHolder.lowPriceTag.setVisibility(View.VISIBLE);
            infoViewHolder.lowPriceTag.setText("有特价");
        } else {
            infoViewHolder.lowPriceTag.setVisibility(View.GONE);
        }
        // Example: 3 remaining gives "剩余3套" and 0 gives "已售罄".
        if (bean.getYuHouseCount() == 0) {
            infoViewHolder.houseCountText.setText("已售罄");
        } else {
            infoViewHolder.houseCountText.setText("剩余" + bean.getYuHouseCount() + "套");
        }
        infoViewHolder.typeNameText.setText(bean.getTypeName());
        String priceStr = bean.getReferencePrice();
        infoViewHolder.priceText.setText(priceStr);
        // Example: type name "A" and set-in area "89" give "A   套内89㎡", with three spaces between
        // them.
        infoViewHolder.typeAreaText.setText(bean.getTypeName()+"   套内" + bean.getSetInArea() + "㎡");

        // TextUtils.isEmpty treats null and "" alike, so the line is hidden in both cases.
        if (TextUtils.isEmpty(bean.getBuildList())) {
            infoViewHolder.buildListText.setVisibility(View.GONE);
        } else {
            infoViewHolder.buildListText.setVisibility(View.VISIBLE);
            infoViewHolder.buildListText.setText(bean.getBuildList());
        }
        infoViewHolder.tagsText.setText(bean.getTags());
        // The position is stored here as a boxed Integer and unboxed in onClick. It is reset on
        // every bind, so a recycled row reports its current position.
        infoViewHolder.itemLayout.setTag(position);
    }

    /**
     * 自定义的ViewHolder，持有每个Item的的所有界面元素
     */
    class HouseInfoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {


        private TextView lowPriceTag;
        private TextView houseCountText;
        private TextView typeNameText;
        private TextView priceText;
        private TextView typeAreaText;
        private TextView buildListText;
        private TextView tagsText;
        private LinearLayout itemLayout;
        private ImageView buildImage;


        public HouseInfoViewHolder(View itemView) {
            super(itemView);
            lowPriceTag = (TextView)itemView.findViewById(R.id.is_has_low_price_tag);
            houseCountText = (TextView)itemView.findViewById(R.id.lift_house_count);
            typeNameText = (TextView)itemView.findViewById(R.id.house_info_type_name);
            priceText = (TextView)itemView.findViewById(R.id.house_info_price);
            typeAreaText = (TextView)itemView.findViewById(R.id.house_info_type);
            buildListText = (TextView)itemView.findViewById(R.id.house_info_unit);
            tagsText = (TextView)itemView.findViewById(R.id.house_info_tag);


            itemLayout = (LinearLayout) itemView.findViewById(R.id.house_info_layout);
            itemLayout.setOnClickListener(this);

            buildImage = (ImageView)itemView.findViewById(R.id.biuld_img);

        }


        @Override
        public void onClick(View v) {
            // Clicks that arrive before a listener is registered are dropped.
            if (itemClickListener != null) {
                itemClickListener.OnRecyclerViewItemClick(v, (int) (v.getTag()));
            }
        }
    }

    /**
     * 点击事件
     *
     * @param listener
     */
    public void setOnRecyclerViewItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.itemClickListener = listener;
    }
}
