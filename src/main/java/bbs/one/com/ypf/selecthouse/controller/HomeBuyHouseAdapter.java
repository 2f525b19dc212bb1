/*
 * Binds a list of house order records to RecyclerView rows, each showing building, layout, price,
 * deposit, a QR code built from the order id, feature tags and an action button whose text and
 * colour depend on order type and status. Callers push data through update or clearData, and every
 * change redraws the whole list with notifyDataSetChanged. Rows with an unpaid order start a
 * PayChronometer countdown to the order deadline, and when it ends the holder posts an
 * "initAllData" event on EventBus. stopTimer writes a "false" flag for an order into the
 * "houseStatus" SharedPreferences file, and onBindViewHolder reads that flag through getStatus to
 * hide the countdown on later binds. Clicks on the QR code or the button go to the listener set by
 * setOnRecyclerViewItemClickListener, together with the bound position.
 */
package bbs.one.com.ypf.selecthouse.controller;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import bbs.one.com.ypf.R;
import bbs.one.com.ypf.adapter.HouseTypeTagAdapter;
import bbs.one.com.ypf.app.MyApplication;
import bbs.one.com.ypf.bean.Event;
import bbs.one.com.ypf.bean.MyHouseListObjData;
import bbs.one.com.ypf.listener.OnRecyclerViewItemClickListener;
import bbs.one.com.ypf.util.DateUtil;
import bbs.one.com.ypf.util.ToolUtils;
import bbs.one.com.ypf.view.PayChronometer;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HomeBuyHouseAdapter extends RecyclerView.Adapter<HomeBuyHouseAdapter.BuyHouseViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Created once and never replaced: update and clearData change its contents in place, so the
     * adapter keeps its own list instead of holding the caller's.
     */
    private List<MyHouseListObjData> houseList;
    /**
     * Stays null until setOnRecyclerViewItemClickListener is called, and until then onClick does
     * nothing.
     */
    private OnRecyclerViewItemClickListener itemClickListener = null;
    /**
     * Overwritten on every bind that has tags, so it only holds the tags of the row bound last;
     * each tag adapter gets its own freshly split list.
     */
    private List<String> houseTypeTags = new ArrayList<>();
    public HomeBuyHouseAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        houseList = new ArrayList<>();
    }

    /**
     * Replaces rather than appends: old items are cleared, the new ones copied in, and the whole
     * list redrawn. A null argument makes addAll throw after the old items are already gone.
     */
    public void update(List<MyHouseListObjData> houseList) {
        if (!this.houseList.isEmpty()) {
            this.houseList.clear();
        }
        this.houseList.addAll(houseList);
        notifyDataSetChanged();
    }

    public void clearData() {
        this.houseList.clear();
        notifyDataSetChanged();
    }

    // 记录订单的计时已停止，并刷新列表
    public void stopTimer(String houseOrderId){
        // The redraw lets every bound unpaid row read the new flag through getStatus and hide its
        // countdown.
        saveHouseStatus(houseOrderId);
        notifyDataSetChanged();
    }
    public MyHouseListObjData getItem(int position) {
        return houseList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it does not follow an item when the list changes.
        return position;
    }

    @Override
    public int getItemCount() {
        return houseList.size();
    }

    @Override
    public BuyHouseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BuyHouseViewHolder(LayoutInflater.from(context).inflate(R.layout.buy_house_info_item,parent,false));
    }

    @Override
    public void onBindViewHolder(BuyHouseViewHolder holder, int position) {
        // 楼盘名称
        if (!TextUtils.isEmpty(houseList.get(position).buildName)) {
            holder.buildingNameView.setText(houseList.get(position).buildName);
        } else {
            // Empty values are written as empty text because a recycled holder would otherwise
            // keep the previous row's value; the same holds for each field below.
            holder.buildingNameView.setText("");
        }
        // 户型名称
        if (!TextUtils.isEmpty(houseList.get(position).houseTypeName)) {
            holder.houseTypeNameView.setText(houseList.get(position).houseTypeName);
        } else {
            holder.houseTypeNameView.setText("");
        }
        // 单价与面积
        if (!TextUtils.isEmpty(houseList.get(position).housePriceType)) {
            // Price type "0" shows the gross-area price with buildArea; any other non-empty type
            // shows the inner-area price with buildInArea.
            if ("0".equals(houseList.get(position).housePriceType)) {
                // houseTypePrice is held in hundredths and must be numeric text or the constructor
                // throws; dividing by 100 is always exact, so 1999 shows as 19.99 and 1234500 as
                // 12345.
                BigDecimal bigDecimal = new BigDecimal(houseList.get(position).houseTypePrice);
                BigDecimal bigDecimal1 = new BigDecimal(100);
                holder.unitPriceView.setText("建面"+bigDecimal.divide(bigDecimal1)+" 元/㎡");
                if (!TextUtils.isEmpty(houseList.get(position).buildArea)) {
                    holder.areaView.setText("建面" + houseList.get(position).buildArea + " ㎡");
                } else {
                    holder.areaView.setText("");
                }
            } else {
                BigDecimal bigDecimal = new BigDecimal(houseList.get(position).houseTypePrice);
                BigDecimal bigDecimal1 = new BigDecimal(100);
                holder.unitPriceView.setText("套内"+bigDecimal.divide(bigDecimal1)+" 元/㎡");
                if (!TextUtils.isEmpty(houseList.get(position).buildInArea)) {
                    holder.areaView.setText("套内" + houseList.get(position).buildInArea + " ㎡");
                } else {
                    holder.areaView.setText("");
                }
            }
        } else {
            holder.unitPriceView.setText("");
            holder.areaView.setText("");
        }
        // 定金金额
        if (!TextUtils.isEmpty(houseList.get(position).payAmount)) {
            // payAmount is also in hundredths, so "50000" shows as 500.
            BigDecimal bigDecimal = new BigDecimal(houseList.get(position).payAmount);
            BigDecimal bigDecimal1 = new BigDecimal(100);
            holder.payAmountView.setText("定金￥"+bigDecimal.divide(bigDecimal1));
        } else {
            holder.payAmountView.setText("");
        }
        // 房号
        if (!TextUtils.isEmpty(houseList.get(position).houseNo)) {
            holder.roomNoView.setText("房号:" + houseList.get(position).houseNo);
        } else {
            holder.roomNoView.setText("");
        }
        // 户型结构
        if (!TextUtils.isEmpty(houseList.get(position).structure)) {
            holder.structureView.setText(houseList.get(position).structure);
        } else {
            holder.structureView.setText("");
        }
        // 楼栋号
        if (!TextUtils.isEmpty(houseList.get(position).buildNumList)) {
            holder.buildingNumView.setText(houseList.get(position).buildNumList);
        } else {
            holder.buildingNumView.setText("");
        }

        if (!TextUtils.isEmpty(houseList.get(position).houseOrderId)) {
            // The QR content is the order id followed by the fixed suffix "&ypf".
            String code = houseList.get(position).houseOrderId+"&ypf";
            Bitmap bitmap = null;
            try {
                bitmap = ToolUtils.Create2DCode(code);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // If encoding throws or gives null, the view's visibility is left as it was from an
            // earlier bind.
            if(bitmap!=null) {
                holder.qrCodeView.setVisibility(View.VISIBLE);
                holder.qrCodeView.setImageBitmap(bitmap);
            }

        } else {
            holder.qrCodeView.setVisibility(View.GONE);
        }

        // 设置选房类型
        if (!TextUtils.isEmpty(houseList.get(position).houseOrderType)) {
            String houseOrderType = houseList.get(position).houseOrderType;

            // Button style, text colour and timer are reset first because the branches below only
            // override some of them and holders are recycled.
            holder.typeButton.setBackgroundResource(R.drawable.choise_house_type_bg);
            holder.typeButton.setTextColor(Color.parseColor("#222222"));
            holder.payTimer.setVisibility(View.GONE);

            if (!TextUtils.isEmpty(houseList.get(position).buildStartSaleTime)) {
                holder.saleTimeView.setText(houseList.get(position).buildStartSaleTime);
            } else {
                holder.saleTimeView.setText("");
            }
            // 不同的楼盘开盘状态显示不同
            if ("2".equals(houseOrderType)) {
                holder.qrCodeView.setVisibility(View.GONE);
                // 开盘状态
                if (!TextUtils.isEmpty(houseList.get(position).isOpenBuild)) {
                    String isOpenBuild = houseList.get(position).isOpenBuild;
                    if ("1".equals(isOpenBuild)) {
                        holder.openIconView.setVisibility(View.VISIBLE);
                        holder.typeButton.setText("立即锁定");
                        holder.saleTimeView.setVisibility(View.VISIBLE);
                        holder.timeLayout.setVisibility(View.VISIBLE);
                        holder.payTimer.setVisibility(View.GONE);
                        holder.expiredView.setVisibility(View.GONE);
                    } else if ("2".equals(isOpenBuild)) {
                        holder.openIconView.setVisibility(View.GONE);
                        holder.typeButton.setText("移除预选");
                        holder.saleTimeView.setVisibility(View.VISIBLE);
                        holder.timeLayout.setVisibility(View.VISIBLE);
                        holder.payTimer.setVisibility(View.GONE);
                        holder.expiredView.setVisibility(View.GONE);
                    } else {
                        holder.typeButton.setText("");
                        holder.openIconView.setVisibility(View.GONE);
                        // 开售时间隐藏
                        holder.saleTimeView.setVisibility(View.GONE);
                        holder.timeLayout.setVisibility(View.GONE);
                        holder.expiredView.setVisibility(View.GONE);
                    }
                }
            } else {
                if (!TextUtils.isEmpty(houseList.get(position).houseOrderStatus)) {
                    String houseOrderStatus = houseList.get(position).houseOrderStatus;
                    // Statuses "0" and "2" are unpaid, and the deadline decides between the
                    // expired label and a running countdown.
                    if ("0".equals(houseOrderStatus) || "2".equals(houseOrderStatus)) {
                        holder.qrCodeView.setVisibility(View.VISIBLE);
                        holder.typeButton.setText("待支付");
                        // 开售时间隐藏
                        holder.saleTimeView.setVisibility(View.GONE);
                        holder.timeLayout.setVisibility(View.GONE);
                        if (!TextUtils.isEmpty(houseList.get(position).houseOrderDeadTime)) {
                            // A negative result from calLastedTime marks the order expired;
                            // otherwise the same result seeds the countdown.
                            if(DateUtil.calLastedTime(houseList.get(position).houseOrderDeadTime)<0){
                                holder.expiredView.setVisibility(View.VISIBLE);
                                holder.qrCodeView.setVisibility(View.GONE);
                                holder.payTimer.setVisibility(View.GONE);
                            }else{
                                holder.payTimer.setVisibility(View.VISIBLE);
                                holder.qrCodeView.setVisibility(View.VISIBLE);
                                holder.expiredView.setVisibility(View.GONE);
                                int time = 0;
                                if(DateUtil.calLastedTime(houseList.get(position).houseOrderDeadTime)<0){
                                    time = 0;
                                }else{
                                    time =DateUtil.calLastedTime(houseList.get(position).houseOrderDeadTime);
                                }
                                Log.e("buyhouse", "adapter倒计时时间为:" + time);
                                // The adapter position is handed to the timer and comes back in
                                // onTimeComplete, which indexes houseList by the holder's
                                // current adapter position instead.
                                holder.payTimer.initTime(time,position);
                                holder.payTimer.reStart();
                            }
                        }
                        // 支付方式为 2 时隐藏倒计时和失效提示
                        if (!TextUtils.isEmpty(houseList.get(position).payWay)) {
                            // Applied after the deadline check: payWay "2" hides both the
                            // countdown and the expired label and shows the QR code.
                            if ("2".equals(houseList.get(position).payWay)) {
                                holder.expiredView.setVisibility(View.GONE);
                                holder.payTimer.setVisibility(View.GONE);
                                holder.qrCodeView.setVisibility(View.VISIBLE);
                            }
                        }
                        // 读取本地保存的订单计时状态
                        String status = getStatus(houseList.get(position).houseOrderId);
                        if (!TextUtils.isEmpty(status)) {
                            if ("false".equals(status)) {
                                holder.payTimer.setVisibility(View.GONE);
                                holder.expiredView.setVisibility(View.GONE);
                                holder.qrCodeView.setVisibility(View.VISIBLE);
                            } else {
                                holder.qrCodeView.setVisibility(View.VISIBLE);
                                holder.payTimer.setVisibility(View.VISIBLE);
                            }
                        }
                        holder.openIconView.setVisibility(View.GONE);
                    } else if ("1".equals(houseOrderStatus) || "5".equals(houseOrderStatus) || "6".equals(houseOrderStatus)) {
                        holder.payTimer.setVisibility(View.GONE);
                        holder.typeButton.setText("已支付");
                        holder.typeButton.setBackgroundResource(R.drawable.choise_grey_house_type_bg);
                        holder.typeButton.setTextColor(Color.parseColor("#ffffff"));


                        holder.openIconView.setVisibility(View.VISIBLE);
                        holder.saleTimeView.setVisibility(View.VISIBLE);
                        holder.timeLayout.setVisibility(View.VISIBLE);
                        holder.qrCodeView.setVisibility(View.GONE);
                        holder.expiredView.setVisibility(View.GONE);
                    } else {
                        // Any other status clears the button text and hides the countdown but
                        // shows the QR code and sale time.
                        holder.payTimer.setVisibility(View.GONE);
                        holder.typeButton.setText("");
                        holder.openIconView.setVisibility(View.VISIBLE);

                        holder.saleTimeView.setVisibility(View.VISIBLE);
                        holder.timeLayout.setVisibility(View.VISIBLE);
                        holder.qrCodeView.setVisibility(View.VISIBLE);
                    }
                }
            }
        }

        // 设置房间特征标签集
        if (!TextUtils.isEmpty(houseList.get(position).houseTypeTags)) {
            // Tags are split on the full-width comma "，", so "A，B" gives two tags while an ASCII
            // comma does not split.
            houseTypeTags = Arrays.asList(houseList.get(position).houseTypeTags.split("，"));
            HouseTypeTagAdapter tagAdapter = new HouseTypeTagAdapter(context,houseTypeTags);
            holder.tagRecyclerView.setAdapter(tagAdapter);
        } else {
            // Clearing the adapter stops a recycled row from showing the previous row's tags.
            holder.tagRecyclerView.setAdapter(null);
        }
        // onClick reads these tags back as the position it hands to the listener.
        holder.qrCodeView.setTag(position);
        holder.typeButton.setTag(position);
    }

    /**
     * 在本地将该订单标记为 "false"（计时已停止）
     */
    private void saveHouseStatus(String houseOrderId) {
        // Same "houseStatus" file that getStatus reads, keyed by order id.
        SharedPreferences pref = context.getSharedPreferences("houseStatus", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        // An empty id writes nothing, though commit still runs.
        if (!TextUtils.isEmpty(houseOrderId)) {
           editor.putString(houseOrderId, "false");
        }
        // commit writes synchronously, so the flag is stored before stopTimer triggers the redraw.
        editor.commit();
    }

    /**
     * 读取本地保存的订单状态，没有保存时返回空字符串
     */
    public static String getStatus(String houseOrderId) {
        // Static and using the application context, so code without an adapter instance can check
        // an order's flag.
        SharedPreferences pref = MyApplication.getInstance().getSharedPreferences("houseStatus", Context.MODE_PRIVATE);
        return pref.getString(houseOrderId, "");
    }

    /**
     * Holds the row's views and serves as both click listener and countdown listener for them;
     * being an inner class, it reads houseList and itemClickListener directly.
     */
    class BuyHouseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, PayChronometer.OnTimeCompleteListener{
        TextView buildingNameView,roomNoView,houseTypeNameView,payAmountView,unitPriceView, areaView, saleTimeView, expiredView;
        ImageView qrCodeView,openIconView;
        TextView structureView,buildingNumView;
        RecyclerView tagRecyclerView;
        Button typeButton;
        LinearLayout timeLayout;
        PayChronometer payTimer;
        public BuyHouseViewHolder(View itemView) {
            super(itemView);
            buildingNameView = (TextView) itemView.findViewById(R.id.tv_building_name);
            roomNoView = (TextView) itemView.findViewById(R.id.tv_room_no);
            houseTypeNameView = (TextView) itemView.findViewById(R.id.tv_house_type_name);
            payAmountView = (TextView) itemView.findViewById(R.id.tv_price);
            unitPriceView = (TextView) itemView.findViewById(R.id.tv_taobei_price);
            areaView = (TextView) itemView.findViewById(R.id.tv_area);
            saleTimeView = (TextView) itemView.findViewById(R.id.tv_time);
            expiredView = (TextView) itemView.findViewById(R.id.tv_yishixiao);
            structureView = (TextView) itemView.findViewById(R.id.tv_stucture);
            buildingNumView = (TextView) itemView.findViewById(R.id.tv_loudong);
            qrCodeView = (ImageView) itemView.findViewById(R.id.iv_ar_code);
            openIconView = (ImageView) itemView.findViewById(R.id.iv_kaipan);
            tagRecyclerView = (RecyclerView) itemView.findViewById(R.id.rcv_show);
            typeButton = (Button) itemView.findViewById(R.id.btn_choise_type);
            timeLayout = (LinearLayout) itemView.findViewById(R.id.ll_time);
            payTimer = (PayChronometer) itemView.findViewById(R.id.pay_timer);
            // 设置特征列表模式
            LinearLayoutManager linearManager = new LinearLayoutManager(context);
            linearManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            tagRecyclerView.setLayoutManager(linearManager);
            tagRecyclerView.setItemAnimator(new DefaultItemAnimator());
            qrCodeView.setOnClickListener(this);
            typeButton.setOnClickListener(this);
            // Each holder listens to its own timer, so onTimeComplete acts on whichever row the
            // holder is bound to when the countdown ends.
            payTimer.setOnTimeCompleteListener(this);
        }

        @Override
        public void onClick(View view) {
            if (itemClickListener != null) {
                // The cast relies on the Integer tag set in onBindViewHolder, which is the
                // position at the last bind.
                itemClickListener.OnRecyclerViewItemClick(view, (int) view.getTag());
            }
        }

        /**
         * 倒计时完成，发送刷新数据的事件
         */
        @Override
        public void onTimeComplete(int currentPosition) {
            // The currentPosition argument is not used; the live adapter position is looked up,
            // and rows that were removed or are out of range are skipped.
            int pos = getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION || pos >= houseList.size()) {
                return;
            }
            // Only status "0" reacts; a row with status "2" keeps its look when its countdown
            // ends.
            if("0".equals(houseList.get(pos).houseOrderStatus)){
                timeLayout.setVisibility(View.GONE);
                saleTimeView.setVisibility(View.GONE);
                payTimer.setVisibility(View.GONE);

                // The "initAllData" event asks EventBus subscribers to reload; the row also
                // switches to its expired look right away instead of waiting for new data.
                EventBus.getDefault().post(new Event("initAllData"));
                Log.e("buyhouse", "倒计时走完，刷新数据");
                expiredView.setVisibility(View.VISIBLE);
                qrCodeView.setVisibility(View.VISIBLE);
                typeButton.setText("待支付");
            }
        }
    }

    /**
     * Replaces any earlier listener; passing null turns click forwarding off.
     */
    public void setOnRecyclerViewItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.itemClickListener = listener;
    }
}
