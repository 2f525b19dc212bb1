/*
 * Shows notices as a list: title, brief text, an unread count badge, and an icon chosen by notice
 * type. The adapter copies the notices into its own list, and update() replaces them and redraws
 * every row. Each bind stores the row position as the content view's tag. A click reads that tag
 * and passes it to the listener, if one is set.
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

import java.util.ArrayList;
import java.util.List;

public class RemindAdapter extends RecyclerView.Adapter<RemindAdapter.RemindViewHolder>  {
    private Context context;
    /**
     * Private copy of the notices. getItemCount and every bind read from it.
     */
    private List<InformationObjData> notices=new ArrayList<>();

    /**
     * The given list must not be null. The clear step never runs on a list that was just created.
     */
    public RemindAdapter(Context context, List<InformationObjData> notices) {
        this.context = context;
        if (!this.notices.isEmpty()){
            this.notices.clear();
        }
        this.notices.addAll(notices);
    }
    public void update(List<InformationObjData>notices){
        if (!this.notices.isEmpty()){
            this.notices.clear();
        }
        this.notices.addAll(notices);
        notifyDataSetChanged();
    }
    @Override
    public RemindViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RemindViewHolder(LayoutInflater.from(context).inflate(R.layout.item_remind_layout,parent,false));
    }

    @Override
    public void onBindViewHolder(RemindViewHolder holder, int position) {
       if (!TextUtils.isEmpty(notices.get(position).title)){
           holder.title.setText(notices.get(position).title);
       }else {
           holder.title.setText("");
       }
        if (!TextUtils.isEmpty(notices.get(position).briefInfo)){
            holder.message.setText(notices.get(position).briefInfo);
        }else {
            holder.message.setText("");
        }
        // The count is a string. "0" hides the badge but still writes "0" into it, while "5" shows
        // the badge with 5. An empty count clears the text but leaves the badge's visibility as
        // the earlier bind set it.
        if (!TextUtils.isEmpty(notices.get(position).noReadNumber)){
            String count=notices.get(position).noReadNumber;
            if(count.equals("0")){
                // INVISIBLE keeps the badge's space, so the row layout stays the same whether or
                // not there are unread notices.
                holder.numberLayout.setVisibility(View.INVISIBLE);
            }else {
                holder.numberLayout.setVisibility(View.VISIBLE);
            }

            holder.number.setText(count);
        }else {
            holder.number.setText("");
        }
        if (!TextUtils.isEmpty(notices.get(position).imgPath)){
        }
        if (!TextUtils.isEmpty(notices.get(position).noticeType)){
            String  type= notices.get(position).noticeType	;
            // Type "0" gets its own icon. Every other non-empty type, including "1", "2" and
            // unknown values, gets one shared icon. An empty type leaves whatever icon the reused
            // row already had.
            if(type.equals("0")){
                holder.icon.setImageResource(R.drawable.icon_tongzhi);

            }else if(type.equals("1")){
                holder.icon.setImageResource(R.drawable.icon_xitongxiaoxi);

            }else if(type.equals("2")){
                holder.icon.setImageResource(R.drawable.icon_xitongxiaoxi);

            }else{
                holder.icon.setImageResource(R.drawable.icon_xitongxiaoxi);
            }
        }

        holder.content.setTag(position);
    }

    @Override
    public int getItemCount() {
        return notices.size();
    }
    class RemindViewHolder extends RecyclerView.ViewHolder{
        TextView title;
        TextView message;
        TextView time;
        TextView number;
        ImageView icon;
        RelativeLayout content;
        RelativeLayout numberLayout;
        public RemindViewHolder(View itemView) {
            super(itemView);
            title= (TextView) itemView.findViewById(R.id.tv_name);
            message= (TextView) itemView.findViewById(R.id.tv_msg);
            time= (TextView) itemView.findViewById(R.id.tv_time);
            number= (TextView) itemView.findViewById(R.id.tv_number);
            icon= (ImageView) itemView.findViewById(R.id.iv_icon);
            content= (RelativeLayout) itemView.findViewById(R.id.rl_content);
            numberLayout= (RelativeLayout) itemView.findViewById(R.id.rl_number);

            // The listener is checked on each click, so clicks before it is set do nothing.
            content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener!=null){
                        listener.OnRecyclerViewItemClick(view, (Integer) view.getTag());
                    } }
            });
        }
    }
    private OnRecyclerViewItemClickListener listener = null;
    public void setOnRecyclerViewItemClickListener(OnRecyclerViewItemClickListener listener){
        this.listener = listener;
    }

}
