/*
 * Shows a user's buildings as a list, one row per building, with its name, price, city, type,
 * decoration, a state label with its own background, and a deposit marker. The adapter keeps its
 * own list, which the constructor fills and update() replaces. Each bind writes every field of the
 * row from the entry's building and stores the row position as the tag of the content view. The
 * click handler in the view holder reads that tag and passes it to the listener registered through
 * setOnRecyclerViewItemClickListener.
 */
package bbs.one.com.ypf.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import bbs.one.com.ypf.R;
import bbs.one.com.ypf.bean.BuildObjData;
import bbs.one.com.ypf.listener.OnRecyclerViewItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class PersonalBuildAdapter extends RecyclerView.Adapter<PersonalBuildAdapter.PersonalBuildViewHolder>  {

    /**
     * Used only to get the LayoutInflater in onCreateViewHolder.
     */
    private Context context;
    /**
     * The adapter's own list, so that clearing or refilling it does not touch the caller's list.
     * getItemCount and every bind read from it.
     */
    private List<BuildObjData> buildings=new ArrayList<>();

    /**
     * Copies the entries of the given list, which must not be null. The list was just created, so
     * the clear step never runs here.
     */
    public PersonalBuildAdapter(Context context,List<BuildObjData> buildings) {
        this.context=context;
        if (!this.buildings.isEmpty()){
            this.buildings.clear();
        }
        this.buildings.addAll(buildings);
    }
    /**
     * Replaces every entry with the entries of the new list and then redraws all rows. An empty
     * list leaves the adapter with zero rows.
     */
    public void update(List<BuildObjData>buildings){
        if (!this.buildings.isEmpty()){
            this.buildings.clear();
        }
        this.buildings.addAll(buildings);
        notifyDataSetChanged();
    }
    @Override
    public PersonalBuildViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PersonalBuildViewHolder(LayoutInflater.from(context).inflate(R.layout.item_personal_build_layout,parent,false));
    }

    @Override
    public void onBindViewHolder(PersonalBuildViewHolder holder, int position) {
        // A null entry or a null building skips every view update. A recycled row then keeps the
        // text and visibility of the building it showed before, and only its tag changes below.
        if (buildings!=null&&buildings.get(position)!=null&&buildings.get(position).building!=null) {
            if (!TextUtils.isEmpty(buildings.get(position).building.buildingName)) {
                // Each text field is set to an empty string when it has no value. Without that, a
                // reused row would still show the previous building's text.
                holder.name.setText(buildings.get(position).building.buildingName);
            } else {
                holder.name.setText("");
            }
            // Only "1" shows the deposit layout. Any other value hides it but keeps its space. An
            // empty flag hides it as well.
            if (!TextUtils.isEmpty(buildings.get(position).building.subscribeFlag)) {
                if (buildings.get(position).building.subscribeFlag.equals("1")) {
                    holder.depositLayout.setVisibility(View.VISIBLE);
                } else {
                    holder.depositLayout.setVisibility(View.INVISIBLE);
                }
            } else {
                holder.depositLayout.setVisibility(View.INVISIBLE);
            }
            if (!TextUtils.isEmpty(buildings.get(position).building.city)) {
                holder.city.setText(buildings.get(position).building.city);
            } else {
                holder.city.setText("");
            }
            if (!TextUtils.isEmpty(buildings.get(position).building.type)) {
                holder.type.setText(buildings.get(position).building.type);
            } else {
                holder.type.setText("");
            }
            if (!TextUtils.isEmpty(buildings.get(position).building.decorate)) {
                holder.decorate.setText(buildings.get(position).building.decorate);
            } else {
                holder.decorate.setText("");
            }
            if (!TextUtils.isEmpty(buildings.get(position).building.maxAmount)) {
                // A price of "0" shows a fixed label in place of the number. Any other non-empty
                // value, for example "12000", is shown exactly as received.
                if (buildings.get(position).building.maxAmount.equals("0")) {
                    holder.price.setText("暂定");
                } else {
                    holder.price.setText(buildings.get(position).building.maxAmount);
                }
            } else {
                holder.price.setText("");
            }
            // Each of the four known state labels selects its own background drawable. Any other
            // non-empty value clears both the label and the background.
            if (!TextUtils.isEmpty(buildings.get(position).building.state)) {
                String state = buildings.get(position).building.state;
                if (state.equals("新盘")) {
                    holder.state.setText("新盘");
                    holder.background.setBackgroundResource(R.drawable.bg_houses_medium_step1);
                } else if (state.equals("预售")) {
                    holder.state.setText("预售");
                    holder.background.setBackgroundResource(R.drawable.bg_houses_medium_step2);
                } else if (state.equals("在售")) {
                    holder.state.setText("在售");
                    holder.background.setBackgroundResource(R.drawable.bg_houses_medium_step4);
                } else if (state.equals("交付")) {
                    holder.state.setText("交付");
                    holder.background.setBackgroundResource(R.drawable.bg_houses_medium_step5);
                } else {
                    holder.state.setText("");
                    holder.background.setBackgroundResource(R.color.image_placeholder);
                }
            } else {
                holder.state.setText("");
                holder.background.setBackgroundResource(R.color.image_placeholder);
            }
        }
        // This runs even when the null check above fails, so every row always reports a position
        // when clicked. The value is fixed at bind time and is only refreshed by a later rebind.
        holder.content.setTag(position);
    }

    @Override
    public int getItemCount() {
        return buildings.size();
    }
    /**
     * Looks up each child view once, when the row is inflated, so that binds only set values.
     */
    class PersonalBuildViewHolder extends RecyclerView.ViewHolder{
        TextView name;
        TextView price;
        Button city;
        Button state;
        Button type;
        Button decorate;
        LinearLayout depositLayout;
        ImageView background;
        RelativeLayout content;
        public PersonalBuildViewHolder(View itemView) {
            super(itemView);
            name= (TextView) itemView.findViewById(R.id.tv_name);
            price= (TextView) itemView.findViewById(R.id.tv_price);
            city= (Button) itemView.findViewById(R.id.btn_raea);
            state= (Button) itemView.findViewById(R.id.btn_zaishou);
            type= (Button) itemView.findViewById(R.id.btn_qingshui);
            decorate= (Button) itemView.findViewById(R.id.btn_gaoceng);
            depositLayout= (LinearLayout) itemView.findViewById(R.id.ll_dingjin);
            background= (ImageView) itemView.findViewById(R.id.tv_bg);
            content= (RelativeLayout) itemView.findViewById(R.id.rl_content);
            // The click handler reads the position from the tag that onBindViewHolder stored on
            // the same view. It calls the listener with no null check, so a listener must be set
            // before any row can be clicked.
            content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.OnRecyclerViewItemClick(view, (Integer) view.getTag());
                }
            });

        }
    }
    /**
     * Public and written by the setter below. It is read at click time, not at bind time, so a
     * listener set later still applies to rows already shown.
     */
    public OnRecyclerViewItemClickListener listener;

    public void setOnRecyclerViewItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.listener = listener;
    }

}
