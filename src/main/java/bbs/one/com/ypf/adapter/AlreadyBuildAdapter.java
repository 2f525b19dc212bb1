/*
 * Shows HeadAdObjData buildings as clickable cards and reports a tap on a card to a registered
 * OnRecyclerViewItemClickListener. The adapter owns its list: the constructor fills it, and update
 * replaces its contents and redraws all rows. Binding writes each field into its view and shows or
 * hides views by whether the field has text. It also stores the row index as the card's view tag,
 * which the holder's click handler reads back to tell the listener which row was tapped. A
 * listener must be registered before the first card is tapped.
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
import bbs.one.com.ypf.bean.HeadAdObjData;
import bbs.one.com.ypf.listener.OnRecyclerViewItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class AlreadyBuildAdapter extends RecyclerView.Adapter<AlreadyBuildAdapter.AlreadyBuildViewHolder> {

    private List<HeadAdObjData> items = new ArrayList<>();

    private Context context;

    private OnRecyclerViewItemClickListener itemClickListener;

    public AlreadyBuildAdapter(Context context, List<HeadAdObjData> data) {
        this.context = context;
        if (!items.isEmpty()) {
            items.clear();
        }
        items.addAll(data);
    }

    /**
     * Clears and refills the same list instance, then reports a full data change so every visible
     * row is bound again with the new entries.
     */
    public void update(List<HeadAdObjData> data) {
        if (!items.isEmpty()) {
            items.clear();
        }
        items.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public AlreadyBuildViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AlreadyBuildViewHolder(LayoutInflater.from(context).inflate(R.layout.item_already_build_layout, parent, false));
    }

    /**
     * Holders are recycled, so the else branches reset a view's text or visibility; otherwise a
     * card would show values left over from the row it displayed before.
     */
    @Override
    public void onBindViewHolder(AlreadyBuildViewHolder holder, int position) {
        if (items != null){
            if (items.get(position) != null){
                if (!TextUtils.isEmpty(items.get(position).buildingName)){
                    holder.nameView.setText(items.get(position).buildingName);
                }else {
                    holder.nameView.setText("");
                }
                if (!TextUtils.isEmpty(items.get(position).subscribeFlag)){
                    // dingjinLayout shows only when subscribeFlag is exactly "1". Any other value,
                    // including empty or null, hides it. INVISIBLE rather than GONE keeps its
                    // space, so the card layout does not shift.
                    if (items.get(position).subscribeFlag.equals("1")){
                        holder.dingjinLayout.setVisibility(View.VISIBLE);
                    }else {
                        holder.dingjinLayout.setVisibility(View.INVISIBLE);
                    }
                }else {
                    holder.dingjinLayout.setVisibility(View.INVISIBLE);
                }
                // raeaButton, qingshuiButton and gaocengButton follow one pattern: show the
                // field's text when it is non-empty, otherwise hide the button but keep its space.
                if (!TextUtils.isEmpty(items.get(position).city)){
                    holder.raeaButton.setText(items.get(position).city);
                    holder.raeaButton.setVisibility(View.VISIBLE);
                }else {
                    holder.raeaButton.setVisibility(View.INVISIBLE);
                }
                if (!TextUtils.isEmpty(items.get(position).type)){
                    holder.qingshuiButton.setText(items.get(position).type);
                    holder.qingshuiButton.setVisibility(View.VISIBLE);
                }else {
                    holder.qingshuiButton.setVisibility(View.INVISIBLE);
                }
                if (!TextUtils.isEmpty(items.get(position).decorate)){
                    holder.gaocengButton.setText(items.get(position).decorate);
                    holder.gaocengButton.setVisibility(View.VISIBLE);
                }else {
                    holder.gaocengButton.setVisibility(View.INVISIBLE);
                }
                if (!TextUtils.isEmpty(items.get(position).newThemeCount)){
                    // Example: a newThemeCount of "3" is shown as "3", a space and a fixed suffix.
                    // An empty count clears the text.
                    holder.newThemeView.setText(items.get(position).newThemeCount+" 新主题");
                }else {
                    holder.newThemeView.setText("");
                }
                // Four recognised state labels each set the button text and a background: the
                // first gets step1, the second step2, the third step4 and the fourth step5. Any
                // other non-empty state hides the button and leaves the background as it was.
                if (!TextUtils.isEmpty(items.get(position).state)){
                    String states = items.get(position).state;
                    holder.stateButton.setVisibility(View.VISIBLE);
                    if (states.equals("新盘")){
                        holder.stateButton.setText("新盘");
                        holder.backgroundView.setBackgroundResource(R.drawable.bg_houses_medium_step1);
                    }else if (states.equals("预售")){
                        holder.stateButton.setText("预售");
                        holder.backgroundView.setBackgroundResource(R.drawable.bg_houses_medium_step2);
                    }else if (states.equals("在售")){
                        holder.stateButton.setText("在售");
                        holder.backgroundView.setBackgroundResource(R.drawable.bg_houses_medium_step4);
                    }else if (states.equals("交付")){
                        holder.stateButton.setText("交付");
                        holder.backgroundView.setBackgroundResource(R.drawable.bg_houses_medium_step5);
                    }else {
                        holder.stateButton.setVisibility(View.INVISIBLE);
                    }
                }else {
                    holder.stateButton.setText("");
                }
            }
        }
        // This is set outside the null checks, so every bound row carries its index for the click
        // handler, even a row whose entry is null.
        holder.contentLayout.setTag(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setOnRecyclerViewItemClickListener(OnRecyclerViewItemClickListener listener){
        this.itemClickListener = listener;
    }

    /**
     * The holder is the click listener for its own contentLayout, registered once when the holder
     * is created.
     */
    class AlreadyBuildViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        TextView nameView;
        TextView newThemeView;
        Button raeaButton;
        Button stateButton;
        Button qingshuiButton;
        Button gaocengButton;
        LinearLayout dingjinLayout;
        ImageView backgroundView;
        RelativeLayout contentLayout;


        public AlreadyBuildViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            newThemeView = (TextView) itemView.findViewById(R.id.tv_new_theme);
            raeaButton = (Button) itemView.findViewById(R.id.btn_raea);
            stateButton = (Button) itemView.findViewById(R.id.btn_zaishou);
            qingshuiButton = (Button) itemView.findViewById(R.id.btn_qingshui);
            gaocengButton = (Button) itemView.findViewById(R.id.btn_gaoceng);
            dingjinLayout = (LinearLayout) itemView.findViewById(R.id.ll_dingjin);
            backgroundView = (ImageView) itemView.findViewById(R.id.tv_bg);
            contentLayout = (RelativeLayout) itemView.findViewById(R.id.rl_content);

            contentLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The tag is the boxed position stored in onBindViewHolder. Unboxing it gives the row
            // index reported along with the tapped view.
            itemClickListener.OnRecyclerViewItemClick(view,(int)view.getTag());
        }
    }
}
