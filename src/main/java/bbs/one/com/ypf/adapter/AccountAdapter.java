/*
 * Shows a fixed list of AttentionData entries in a RecyclerView, one row per entry, with only its
 * name filled in. The constructor copies the entries into a list the adapter owns. No method
 * replaces them, so the rows stay the same for the adapter's lifetime.
 */
package bbs.one.com.ypf.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import bbs.one.com.ypf.R;
import bbs.one.com.ypf.bean.AttentionData;

import java.util.ArrayList;
import java.util.List;

public class AccountAdapter extends RecyclerView.Adapter<AccountAdapter.AccountViewHolder> {

    private List<AttentionData> items = new ArrayList<AttentionData>();

    private Context context;


    /**
     * The entries are added to the adapter's own list, so later changes to the caller's list do
     * not reach the rows. data must not be null, since addAll would throw on it.
     */
    public AccountAdapter(Context context, List<AttentionData> data) {
        this.context = context;
        if (!items.isEmpty()) {
            items.clear();
        }
        items.addAll(data);
    }

    @Override
    public AccountViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AccountViewHolder(LayoutInflater.from(context).inflate(R.layout.item_account_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(AccountViewHolder holder, int position) {

        holder.nameView.setText(items.get(position).name);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class AccountViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;

        public AccountViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }
}
