/*
 * Lists loan reminders, showing each loan's name and its time with a fixed text prefix. Entries
 * are copied into an adapter-owned list that update refills before redrawing every row. When a
 * listener is registered, taps and long presses on a row report the row's current layout position
 * to it.
 */
package bbs.one.com.ypf.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import bbs.one.com.ypf.R;
import bbs.one.com.ypf.bean.LoanData;

import java.util.ArrayList;
import java.util.List;

public class LoanRemindingAdapter extends RecyclerView.Adapter<LoanRemindingAdapter.LoanRemindingViewHolder> {

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
        void onItemLongClick(View view, int position);
    }

    class LoanRemindingViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout contentLayout;
        TextView nameView;
        TextView timeView;

        public LoanRemindingViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            timeView = (TextView) itemView.findViewById(R.id.tv_time);
            contentLayout = (RelativeLayout) itemView.findViewById(R.id.rl_content);

        }
    }

    private Context context;
    private List<LoanData> loans = new ArrayList<>();
    /**
     * This is read during binding, so it needs to be set before rows are bound for their click
     * handlers to be attached.
     */
    private OnItemClickLitener listener;

    public LoanRemindingAdapter(Context context, List<LoanData> lists) {
        this.context = context;
        if (!loans.isEmpty()) {
            loans.clear();
        }
        loans.addAll(lists);
    }

    /**
     * Copies the given entries into the adapter's own list and redraws all rows.
     */
    public void update(List<LoanData> list) {
        if (!loans.isEmpty()) {
            loans.clear();
        }
        loans.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public LoanRemindingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_loan_reminding_layout ,parent ,false);
        return new LoanRemindingViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final LoanRemindingViewHolder holder, final int position) {
        // Empty fields fall back to an empty string, so recycled rows do not keep the previous
        // loan's text.
        if (!TextUtils.isEmpty(loans.get(position).name)) {
            holder.nameView.setText(loans.get(position).name);
        } else {
            holder.nameView.setText("");
        }
        if (!TextUtils.isEmpty(loans.get(position).time)) {
            // The stored time is shown after a fixed prefix. An empty time shows nothing, without
            // the prefix.
            holder.timeView.setText("每月" + loans.get(position).time);
        } else {
            holder.timeView.setText("");
        }
        // Handlers are attached only if a listener exists when this row is bound. Rows bound
        // before setOnItemClickLitener get none until they are rebound. Handlers already on a
        // recycled view stay in place.
        if (listener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is taken at tap time, so it reflects where the row is shown now
                    // rather than where it was when bound.
                    int pos = holder.getLayoutPosition();
                    listener.onItemClick(holder.itemView, pos);
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    int pos = holder.getLayoutPosition();
                    listener.onItemLongClick(holder.itemView, pos);
                    // Returning true consumes the long press, so no normal click follows when the
                    // press ends.
                    return true;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return loans.size();
    }

    public void setOnItemClickLitener(OnItemClickLitener listener) {
        this.listener = listener;
    }
}
