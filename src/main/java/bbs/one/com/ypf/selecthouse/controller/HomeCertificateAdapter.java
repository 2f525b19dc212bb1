/*
 * Binds deposit certificate records to list rows: addData replaces the backing list with a copy of
 * the caller's entries and redraws, and onBindViewHolder maps each record's fields onto a row. A
 * record's openStatus code picks the opening-time text, the selection label and its icon, and
 * payAmount is shown divided by 100. Each row stores its adapter position as the tag of its two
 * clickable layouts. The holder passes that position, with the clicked view, to the listener set
 * through setOnRecyclerViewItemClickListener, and no click is reported until a listener is set.
 */
package bbs.one.com.ypf.selecthouse.controller;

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
import bbs.one.com.ypf.bean.DesipotObjData;
import bbs.one.com.ypf.listener.OnRecyclerViewItemClickListener;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class HomeCertificateAdapter extends RecyclerView.Adapter<HomeCertificateAdapter.CertificateViewHolder> {
    /**
     * Backing list read by getItem, getItemCount and binding; addData empties and refills it in
     * place, so it is never the same object as the list a caller passes in.
     */
    public List<DesipotObjData> mCertificateInfoList = new ArrayList<>();
    private Context context;
    private LayoutInflater layoutInflater;
    private OnRecyclerViewItemClickListener itemClickListener = null;
    public HomeCertificateAdapter (Context context) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        mCertificateInfoList = new ArrayList<>();
    }

    /**
     * Replaces rather than appends, so a caller that pages must pass its whole accumulated list
     * each time, as HomeFragment does. A null argument throws from addAll after the list has
     * already been cleared.
     */
    public void addData(List<DesipotObjData> data) {
        this.mCertificateInfoList.clear();
        this.mCertificateInfoList.addAll(data);
        notifyDataSetChanged();
    }

    public DesipotObjData getItem (int position) {
        return this.mCertificateInfoList.get(position);
    }

    @Override
    public long getItemId (int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return mCertificateInfoList.size();
    }

    @Override
    public CertificateViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        return new CertificateViewHolder(LayoutInflater.from(context).inflate(R.layout.certificate_info_item, parent, false));
    }

    @Override
    public void onBindViewHolder(CertificateViewHolder holder, int i) {
        bindCertificate(holder, i);
    }

    private void bindCertificate(CertificateViewHolder holder, int i) {
        DesipotObjData item = mCertificateInfoList.get(i);
        // Status "1" shows buyTime, "2" shows the expected start time or a pending label when that
        // is empty, "3" shows a fixed about-to-open text, and "0" clears the time. "2" and "3"
        // share one label and icon. An empty status, or any other code, sets none of these four
        // views.
        if (!TextUtils.isEmpty(item.openStatus)) {
            if ("1".equals(item.openStatus)) {
                holder.buyTimeView.setText(item.buyTime);
                holder.openBuildingTimeMsgView.setText("开盘时间(已开盘)");
                holder.choiseTypeView.setText("快速选房");
                holder.coinIconView.setImageResource(R.drawable.icon_kuaisu);
            } else if ("0".equals(item.openStatus)) {
                holder.buyTimeView.setText("");
                holder.openBuildingTimeMsgView.setText("开盘时间");
                holder.choiseTypeView.setText("暂不支持");
                holder.coinIconView.setImageResource(R.drawable.icon_zanbu);
            } else if ("2".equals(item.openStatus)) {
                if (!TextUtils.isEmpty(item.buildYjStartSaleTime)) {
                    holder.buyTimeView.setText(item.buildYjStartSaleTime);
                } else {
                    holder.buyTimeView.setText("待定");
                }
                holder.openBuildingTimeMsgView.setText("开盘时间(预计)");
                holder.choiseTypeView.setText("优先预选");
                holder.coinIconView.setImageResource(R.drawable.icon_youxian);
            } else if ("3".equals(item.openStatus)) {
                holder.buyTimeView.setText("即将开盘");
                holder.openBuildingTimeMsgView.setText("开盘时间");
                holder.choiseTypeView.setText("优先预选");
                holder.coinIconView.setImageResource(R.drawable.icon_youxian);
            }
        }

        // The type name and the building name are joined by one space and a null part becomes
        // empty, so type "A" with a null building name gives "A ".
        if (TextUtils.isEmpty(item.buildingName) && TextUtils.isEmpty(item.buildingTypeName)) {
            holder.houseTypeView.setText("");
        } else {
            holder.houseTypeView.setText((item.buildingTypeName == null ? "" : item.buildingTypeName) + " "
                    + (item.buildingName == null ? "" : item.buildingName));
        }
        if (!TextUtils.isEmpty(item.createTime)) {
            holder.openBuildingTimeView.setText(item.createTime + "办理的存款证明");
        } else {
            holder.openBuildingTimeView.setText("办理的存款证明");
        }

        // payAmount is in hundredths: "150000" shows 1500 and "12345" shows 123.45. The string
        // must parse as a decimal, or the BigDecimal constructor throws NumberFormatException.
        // Division by 100 always terminates, so divide cannot throw.
        if (!TextUtils.isEmpty(item.payAmount)) {
            BigDecimal dPayAmount = new BigDecimal(item.payAmount);
            BigDecimal h = new BigDecimal(100);
            holder.moneyView.setText(dPayAmount.divide(h).toString());
        } else {
            holder.moneyView.setText("");
        }
        // onClick reads this position back, so it is the row's position as of its last bind.
        holder.certificateItemLayout.setTag(i);
        holder.quickChoiseLayout.setTag(i);
        holder.certificateItemLayout.setTag(i);
    }

    public void setOnRecyclerViewItemClickListener (OnRecyclerViewItemClickListener listener) {
        this.itemClickListener = listener;
    }

    class CertificateViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        private TextView openBuildingTimeView;
        private TextView houseTypeView;
        private TextView choiseTypeView;
        private TextView moneyView;
        private TextView buyTimeView;
        private TextView openBuildingTimeMsgView;
        private ImageView coinIconView;
        private RelativeLayout certificateItemLayout;
        private RelativeLayout quickChoiseLayout;
        public CertificateViewHolder (View itemView) {
            super(itemView);
            openBuildingTimeView = (TextView) itemView.findViewById(R.id.tv_open_building_time);
            houseTypeView = (TextView) itemView.findViewById(R.id.tv_house_type);
            choiseTypeView = (TextView) itemView.findViewById(R.id.tv_choise_type);
            moneyView = (TextView) itemView.findViewById(R.id.tv_money);
            buyTimeView = (TextView) itemView.findViewById(R.id.tv_buy_time);
            openBuildingTimeMsgView = (TextView) itemView.findViewById(R.id.tv_open_building_time_msg);
            coinIconView = (ImageView) itemView.findViewById(R.id.iv_cion);
            certificateItemLayout = (RelativeLayout) itemView.findViewById(R.id.certificate_of_deposit_item_layout);
            quickChoiseLayout = (RelativeLayout) itemView.findViewById(R.id.rl_quik_choise_house);
            // Drawable alpha runs from 0 to 255, so 140 leaves the background a little over half
            // opaque.
            quickChoiseLayout.getBackground().setAlpha(140);
            quickChoiseLayout.setOnClickListener(this);
            certificateItemLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The tag is the Integer set in bindCertificate, and unboxing it gives the row
            // position. The clicked view's id tells the listener which of the two layouts was
            // tapped.
            if (null != itemClickListener) {
                itemClickListener.OnRecyclerViewItemClick(v, (int) v.getTag());
            }
        }
    }
}
