/*
 * Browses a list of image URLs in a swipeable pager and saves the current image to external
 * storage. The URL list comes from the application's "datas" extra object and the starting page
 * from the intent's "position" extra; a counter shows "page/total". The save button loads the
 * current image synchronously on a worker thread, stores it in downloadedBitmap, and posts message
 * 1 or 2 to a main-thread handler, which writes a JPEG or shows a failure toast. downloadedBitmap
 * is the state shared between the worker and the handler.
 */
package bbs.one.com.ypf.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import bbs.one.com.ypf.R;
import bbs.one.com.ypf.app.MyApplication;
import bbs.one.com.ypf.base.BaseActivity;
import bbs.one.com.ypf.util.ImageUtil;

import com.bm.library.PhotoView;
import com.bumptech.glide.Priority;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ImageBrowseActivity extends BaseActivity implements OnClickListener{

	private ViewPager pager;
	private TextView numberText;
	private ImageButton backButton;
	private Button saveButton;
	/**
	 * Defaults to 0 (first page) when the intent has no extras.
	 */
	private int startPosition;
	/**
	 * Replaced in initViews by the list held in the application's "datas" extra, cast without
	 * element checks; stays empty if none is set.
	 */
	private List<String> imageUrls = new ArrayList<String>();

	/**
	 * Created while the activity is constructed on the main thread, so handleMessage runs there;
	 * what 1 means downloadedBitmap is ready to save, and what 2 means the load returned null.
	 */
	private Handler messageHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				saveBitmapToSD(downloadedBitmap);
				break;

			case 2:
				Toast.makeText(ImageBrowseActivity.this, "下载失败!", Toast.LENGTH_SHORT).show();
				break;

			default:
				break;
			}
		}

	};

	/**
	 * Written by the save worker thread just before it sends message 1, then read by the handler.
	 */
	private Bitmap downloadedBitmap = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_image_browse_layout);

		initViews();
		bindListeners();
	}

	private void initViews() {
		if (getIntent() != null && getIntent().getExtras() != null) {
			// getInt returns 0 when the "position" key is missing.
			startPosition = getIntent().getExtras().getInt("position");
		}
		
		if (MyApplication.getInstance().getExtralObj("datas") != null) {
			imageUrls = (List<String>) MyApplication.getInstance().getExtralObj("datas");
		}
		pager = (ViewPager) findViewById(R.id.vp_pager);
		numberText = (TextView) findViewById(R.id.tv_number);
		backButton = (ImageButton) findViewById(R.id.iv_back);
		saveButton = (Button) findViewById(R.id.btn_save_image);
		
		// Gap between pages of 15dp converted to pixels, e.g. density 2.0 gives 30px.
		pager.setPageMargin((int) (getResources().getDisplayMetrics().density * 15));
		PhotoPagerAdapter pApter = new PhotoPagerAdapter();
		pager.setAdapter(pApter);
		
		// Starts at "1/N" for page 0; an empty list shows "1/0".
		numberText.setText("1/" + imageUrls.size());
		pager.addOnPageChangeListener(new OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int position) {
			}
			
			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {				
			}
			
			// Converts the zero-based index to the counter, e.g. index 2 of 5 images shows "3/5".
			@Override
			public void onPageSelected(int position) {
				numberText.setText((position + 1) + "/" + imageUrls.size());
			}
		});
		
		// Called after the listener is added, so jumping to a non-zero startPosition also updates
		// the counter.
		pager.setCurrentItem(startPosition);
	}

	protected void saveBitmapToSD(Bitmap bitmap) {
		File rootFile = Environment.getExternalStorageDirectory();
		FileOutputStream out = null;
		// Named by the current time in milliseconds, so repeated saves write separate files in the
		// storage root.
		File saveImageFile = new File(rootFile, System.currentTimeMillis() + ".jpg");
		System.out.println(Environment.getExternalStorageState() + "/Cool/000000000000000000000000000");
		try {
			out = new FileOutputStream(saveImageFile);
			// JPEG at quality 90 of 100.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			// Opening the file failed, so no stream exists to close and the method returns before
			// the success toast.
			Toast.makeText(this, "保存失败!", Toast.LENGTH_SHORT).show();
			return;
		}
		try {
			if (out != null) {
				out.flush();
				out.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		Toast.makeText(this, "保存成功!", Toast.LENGTH_SHORT).show();
	}

	private void bindListeners() {
		backButton.setOnClickListener(this);	
		saveButton.setOnClickListener(this);
	}


	/**
	 * Builds one PhotoView per page with zoom enabled, loaded through ImageUtil at immediate
	 * priority; instantiateItem returns the view itself, which is why isViewFromObject compares by
	 * identity and destroyItem removes that same view.
	 */
	class PhotoPagerAdapter extends PagerAdapter{
		@Override
		public int getCount() {
			return imageUrls.size();
		}
		
		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
		
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
		
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			PhotoView photoView = new PhotoView(ImageBrowseActivity.this);
			photoView.enable();
			photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			ImageUtil.loadImage(ImageBrowseActivity.this, imageUrls.get(position).toString(), photoView, Priority.IMMEDIATE);
			container.addView(photoView);
			return photoView;
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.btn_save_image:
			// loadImageSync blocks until the image is loaded, so it runs off the main thread and
			// reports back through messageHandler.
			new Thread(new Runnable() {

				@Override
				public void run() {
					// With no images, neither message is sent and the user sees nothing.
					if (!imageUrls.isEmpty()) {
						// Reads the page shown when the worker starts, so the saved image matches
						// the one on screen at the click.
						int position = pager.getCurrentItem();
						downloadedBitmap = ImageLoader.getInstance()
								.loadImageSync(imageUrls.get(position).toString());
						if (downloadedBitmap != null) {
							messageHandler.sendEmptyMessage(1);
						} else {
							messageHandler.sendEmptyMessage(2);
						}
					}
				}
			}).start();
			break;

		default:
			break;
		}
	}

}
