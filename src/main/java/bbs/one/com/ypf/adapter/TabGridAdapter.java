/*
 * Shows one page of a TabData list in a grid. The adapter holds the whole list but exposes only
 * the slice for pageIndex, at most pageSize entries long, and maps each grid position to list
 * index pageIndex * pageSize + position. getView reuses rows through a holder kept in the view's
 * tag and picks an icon by matching the entry's name against a fixed set of labels. update swaps
 * in a new list and refreshes the grid.
 */
package bbs.one.com.ypf.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import bbs.one.com.ypf.R;
import bbs.one.com.ypf.bean.TabData;

import java.util.ArrayList;
import java.util.List;

public class TabGridAdapter extends BaseAdapter {
    private Context context;
    private List<TabData> items = new ArrayList<>();
    /**
     * Zero-based page shown by this adapter; together with pageSize it fixes the offset of the
     * slice.
     */
    private int pageIndex;
    private int pageSize;

    public TabGridAdapter(Context context, List<TabData> items, int pageIndex, int pageSize) {
        super();
        this.context = context;

        if (!this.items.isEmpty()) {
            this.items.clear();
        }
        this.items.addAll(items);

        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
    }

    @Override
    public int getCount() {
        // Reports a full page while entries remain past the page end, otherwise the remainder.
        // Example with 10 entries and pageSize 8: page 0 gives 8 because 10 > 8, and page 1 gives
        // 10 - 8 = 2.
        return items.size() > (pageIndex + 1) * pageSize ? pageSize : (items.size() - pageIndex * pageSize);
    }

    @Override
    public Object getItem(int position) {
        // Converts the page-relative position into an index in the full list.
        return items.get(pageIndex * pageSize + position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the absolute list index, so items on different pages get different ids.
        return pageIndex * pageSize + position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TabGridViewHolder holder = null;
        // A row is inflated only when no recycled view is offered; its holder goes into the tag so
        // later calls skip findViewById.
        if (convertView == null) {
            holder = new TabGridViewHolder();
            convertView = View.inflate(context, R.layout.item_view, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
            holder.iconView = (ImageView) convertView.findViewById(R.id.iv_icon);
            convertView.setTag(holder);
        } else {
            holder = (TabGridViewHolder) convertView.getTag();
        }

        // Absolute index of this cell in the full list, e.g. page 1, pageSize 8 and position 2
        // give 10.
        final int p = position + pageIndex * pageSize;
        if (!TextUtils.isEmpty(items.get(p).name)) {
            String name = items.get(p).name;
            holder.nameView.setText(name);

            // Each known label has its own icon; any other non-empty name falls back to the same
            // icon as the first label.
            if (name.equals("地图选房")) {
                holder.iconView.setImageResource(R.drawable.icon_dituxuanfang);
            } else if (name.equals("极速选房")) {
                holder.iconView.setImageResource(R.drawable.icon_jisuxuanfang);
            } else if (name.equals("贷款计算")) {
                holder.iconView.setImageResource(R.drawable.icon_daikuanjisuan);
            } else if (name.equals("精装助手")) {
                holder.iconView.setImageResource(R.drawable.icon_jingzhuangzhushou);
            } else if (name.equals("存款证明")) {
                holder.iconView.setImageResource(R.drawable.icon_cunkuanzhengming);
            } else if (name.equals("开盘选房")) {
                holder.iconView.setImageResource(R.drawable.icon_kaipanxuanfang);
            } else if (name.equals("还贷提醒")) {
                holder.iconView.setImageResource(R.drawable.icon_huandaitixing);
            } else {
                holder.iconView.setImageResource(R.drawable.icon_dituxuanfang);
            }
        } else {
            // Both text and icon are cleared so a recycled row does not keep the previous entry.
            holder.nameView.setText("");
            holder.iconView.setImageDrawable(null);
        }

        return convertView;

    }

    /**
     * 更新数据
     *
     * @param items
     */
    public void update(List<TabData> items) {
        // The constructor copies, but this keeps the passed list itself; pageIndex and pageSize
        // stay as the constructor set them.
        this.items = items;
        notifyDataSetChanged();
    }

    static class TabGridViewHolder {
        private TextView nameView;
        private ImageView iconView;
    }
}
