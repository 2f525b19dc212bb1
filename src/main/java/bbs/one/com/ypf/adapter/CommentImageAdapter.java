/*
 * Displays a grid of locally stored pictures, each cell showing one file path from the list with a
 * delete button. update replaces the whole list and redraws. Each bind stores the row position as
 * the tag of both the image and its delete button. The holder's click handler reads that tag back,
 * so the registered listener receives the tapped view and its position and tells an image tap from
 * a delete tap by the view's id.
 */
package bbs.one.com.ypf.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import bbs.one.com.ypf.R;
import bbs.one.com.ypf.listener.OnRecyclerViewItemClickListener;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class CommentImageAdapter extends RecyclerView.Adapter<CommentImageAdapter.CommentImageViewHolder> {
    private Context context;
    private List<String> images = new ArrayList<>();
    private OnRecyclerViewItemClickListener listener;
    private String logTag = "aewei";

    public CommentImageAdapter(Context context, List<String> images) {
        this.context = context;
        if (!this.images.isEmpty()) {
            this.images.clear();
        }

        this.images.addAll(images);
    }

    /**
     * Replaces every stored path, so passing a list of three leaves exactly three entries after
     * the refresh.
     */
    public void update(List<String> images) {
        if (!this.images.isEmpty()){
            this.images.clear();
        }

        this.images.addAll(images);
        notifyDataSetChanged();
    }

    @Override
    public CommentImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CommentImageViewHolder(LayoutInflater.from(context).inflate(R.layout.childgrid_item, parent, false));
    }

    @Override
    public void onBindViewHolder(CommentImageViewHolder holder, int position) {
        // The cell whose index equals the list size shows the add-picture drawable with no delete
        // button. At index 9 the image view itself is hidden as well.
        if (position == images.size()) {
            holder.imageView.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.img_puulish_tianjia));
            holder.deleteButton.setVisibility(View.GONE);

            if (position == 9){
                holder.imageView.setVisibility(View.GONE);
            }
        } else{
            Log.d(logTag, "allSelectedPicture 1================ " + images.get(position));
            ImageLoader.getInstance().displayImage("file://" + images.get(position), holder.imageView);
        }

        // Tags are rewritten on every bind because holders move between positions, and a stale tag
        // would report the wrong index to the listener.
        holder.imageView.setTag(position);
        holder.deleteButton.setTag(position);
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    public void setOnRecyclerViewItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.listener = listener;
    }

    class CommentImageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView imageView;
        Button deleteButton;

        public CommentImageViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.child_iv);
            deleteButton = (Button) itemView.findViewById(R.id.child_delete);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

            imageView.setOnClickListener(this);
            deleteButton.setOnClickListener(this);
        }

        /**
         * Both branches forward the same call with the tagged position. Without a listener, taps
         * do nothing.
         */
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.child_iv:
                    if (listener != null)
                        listener.OnRecyclerViewItemClick(v, (int) v.getTag());
                    break;
                case R.id.child_delete:
                    if (listener != null)
                        listener.OnRecyclerViewItemClick(v, (int) v.getTag());
                    break;
            }
        }
    }
}
