/*
 * Lets the user pick device pictures from a grid. A worker thread reads the image paths and hands
 * the finished list to the main-thread handler, which swaps it in and refreshes the grid. Taps
 * toggle paths in newSelected; paths in oldSelected cannot be toggled but count towards the limit.
 * The adapter ticks a cell when its path is in either list. The finish button returns only
 * newSelected, or a cancel when that list is empty.
 */
package bbs.one.com.ypf.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import bbs.one.com.ypf.R;
import bbs.one.com.ypf.base.BaseActivity;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片选择: lists the device's pictures (MediaStore) in a grid and lets the user tick some.
 * The extra "allSelectedPicture" holds the paths the caller already has; they show as ticked and
 * count towards the limit of MAX_COUNT. "完成" returns RESULT_OK with "intent_selected_picture",
 * the newly ticked file paths only (the callers add them to their list and compress them).
 */
public class SelectPictureActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	/**
	 * The limit covers both lists together: a caller that already has 7 pictures leaves room for 2
	 * more ticks here.
	 */
	private static final int MAX_COUNT = 9;
	private static final int MSG_PICTURES_LOADED = 1;

	private ImageButton backButton;
	private TextView titleView;
	private TextView finishText;
	private TextView emptyText;
	private GridView pictureGrid;

	/** pictures found on the device, newest first */
	private List<String> pictures = new ArrayList<>();
	/** pictures the caller already has */
	private ArrayList<String> oldSelected = new ArrayList<>();
	/** pictures ticked here */
	private ArrayList<String> newSelected = new ArrayList<>();

	private PictureAdapter adapter;

	/**
	 * Runs on the main thread. The whole list is replaced at once, so the adapter and onItemClick
	 * never see a list that is still being filled; an empty result shows the empty-state text.
	 */
	private Handler handler = new Handler() {
		@Override
		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == MSG_PICTURES_LOADED) {
				pictures = (List<String>) msg.obj;
				adapter.notifyDataSetChanged();
				emptyText.setVisibility(pictures.isEmpty() ? View.VISIBLE : View.GONE);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_select_picture_layout);
		// Null when the caller passed no extra, in which case nothing starts ticked.
		ArrayList<String> selected = getIntent().getStringArrayListExtra("allSelectedPicture");
		if (selected != null) {
			oldSelected.addAll(selected);
		}
		initViews();
		// Must follow initViews, because the handler that receives the result uses the adapter and
		// the empty-state view.
		loadPictures();
	}

	private void initViews() {
		backButton = (ImageButton) findViewById(R.id.upbanner2_goBack);
		titleView = (TextView) findViewById(R.id.upbanner2_title);
		finishText = (TextView) findViewById(R.id.tv_finish);
		emptyText = (TextView) findViewById(R.id.tv_empty);
		pictureGrid = (GridView) findViewById(R.id.gv_pictures);
		titleView.setText("选择图片");
		adapter = new PictureAdapter();
		pictureGrid.setAdapter(adapter);
		pictureGrid.setOnItemClickListener(this);
		backButton.setOnClickListener(this);
		finishText.setOnClickListener(this);
		updateCount();
	}

	/**
	 * Reads the file paths of the device's images on a worker thread.
	 */
	private void loadPictures() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				List<String> paths = new ArrayList<>();
				Cursor cursor = null;
				try {
					// Only the DATA column is requested, so column 0 holds the file path. Rows
					// come newest-modified first, which sets the grid order.
					cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
							new String[]{MediaStore.Images.Media.DATA}, null, null,
							MediaStore.Images.Media.DATE_MODIFIED + " DESC");
					while (cursor != null && cursor.moveToNext()) {
						String path = cursor.getString(0);
						if (!TextUtils.isEmpty(path)) {
							paths.add(path);
						}
					}
				} catch (Exception e) {
					// No permission or no media provider: the grid stays empty.
				} finally {
					if (cursor != null) {
						cursor.close();
					}
				}
				// Posted in every case, also after an exception, with whatever paths were read so
				// far, possibly none, so the empty-state view is updated.
				handler.obtainMessage(MSG_PICTURES_LOADED, paths).sendToTarget();
			}
		}).start();
	}

	/**
	 * For example, 3 pictures from the caller plus 2 ticked here shows "完成(5/9)".
	 */
	private void updateCount() {
		finishText.setText("完成(" + (oldSelected.size() + newSelected.size()) + "/" + MAX_COUNT + ")");
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String path = pictures.get(position);
		// Pictures the caller already has stay ticked and cannot be removed from this screen.
		if (oldSelected.contains(path)) {
			Toast.makeText(SelectPictureActivity.this, "该图片已添加", Toast.LENGTH_SHORT).show();
			return;
		}
		// Unticking is always allowed; the limit is checked only when adding. With 7 old and 2 new
		// pictures, tapping an unticked picture gives 9 >= 9, so the toast is shown and nothing
		// changes.
		if (newSelected.contains(path)) {
			newSelected.remove(path);
		} else if (oldSelected.size() + newSelected.size() >= MAX_COUNT) {
			Toast.makeText(SelectPictureActivity.this, "最多只能选择" + MAX_COUNT + "张图片", Toast.LENGTH_SHORT).show();
			return;
		} else {
			newSelected.add(path);
		}
		// The count label and every visible checkbox are refreshed after each change.
		updateCount();
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.upbanner2_goBack:
				finish();
				break;
			case R.id.tv_finish:
				// Having only the caller's own pictures is treated as no choice, so no data is
				// returned.
				if (newSelected.isEmpty()) {
					setResult(RESULT_CANCELED);
				} else {
					Intent data = new Intent();
					data.putExtra("intent_selected_picture", newSelected);
					setResult(RESULT_OK, data);
				}
				finish();
				break;
		}
	}

	class PictureAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return pictures.size();
		}

		@Override
		public Object getItem(int position) {
			return pictures.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Rows are inflated once and reused through the ViewHolder kept in the view's tag.
			if (convertView == null) {
				convertView = LayoutInflater.from(SelectPictureActivity.this).inflate(R.layout.item_select_picture_layout, parent, false);
				holder = new ViewHolder();
				holder.image = (ImageView) convertView.findViewById(R.id.iv_picture);
				holder.check = (CheckBox) convertView.findViewById(R.id.cb_select);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			String path = pictures.get(position);
			// Set on every bind, because a reused cell still carries the tick state of the path it
			// showed before.
			holder.check.setChecked(oldSelected.contains(path) || newSelected.contains(path));
			// When ImageLoader has not been initialised, loading is skipped instead of called.
			if (ImageLoader.getInstance().isInited()) {
				// ImageLoader takes a URI, so the bare file path gets the file scheme.
				ImageLoader.getInstance().displayImage("file://" + path, holder.image);
			}
			return convertView;
		}
	}

	/**
	 * Caches a cell's image and checkbox views so getView need not look them up again.
	 */
	static class ViewHolder {
		ImageView image;
		CheckBox check;
	}
}
