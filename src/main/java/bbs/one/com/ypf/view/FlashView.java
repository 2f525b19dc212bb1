package bbs.one.com.ypf.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import bbs.one.com.ypf.listener.FlashViewListener;

/**
 * Image carousel: one page per image URI, loaded with Universal Image Loader, with a row of dots
 * for the current page. With more than one image it moves on by itself every few seconds (from
 * the last image back to the first), and holds still while the user drags it or while it is off
 * the window. A tap on a page reports that page's index in the URI list.
 */
public class FlashView extends FrameLayout {

	/** Effects for {@link #setEffect}: how a page moves while it slides in or out. */
	public static final int EFFECT_NONE = 0;
	public static final int EFFECT_ACCORDION = 1;
	public static final int EFFECT_CUBE = 2;
	public static final int EFFECT_DEPTH = 3;
	public static final int EFFECT_ZOOM_OUT = 4;

	private static final long FLIP_INTERVAL_MS = 3000;
	private static final int DOT_SELECTED_COLOR = Color.WHITE;
	private static final int DOT_COLOR = Color.parseColor("#80ffffff");

	protected final ViewPager pager;
	protected final LinearLayout dotsLayout;
	private final List<String> imageUris = new ArrayList<String>();
	private final List<ImageView> imageViews = new ArrayList<ImageView>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final DisplayImageOptions imageOptions;
	private FlashViewListener pageClickListener;
	private boolean attached;
	private boolean dragging;

	private final Runnable flipRunnable = new Runnable() {
		@Override
		public void run() {
			int count = imageViews.size();
			if (count > 1) {
				pager.setCurrentItem((pager.getCurrentItem() + 1) % count, true);
			}
			scheduleFlip();
		}
	};

	public FlashView(Context context) {
		this(context, null);
	}

	public FlashView(Context context, AttributeSet attrs) {
		super(context, attrs);
		imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();

		pager = new ViewPager(context);
		pager.setAdapter(new ImagePagerAdapter());
		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				updateDots(position);
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				// The countdown to the next flip starts over when the user lets go.
				dragging = state == ViewPager.SCROLL_STATE_DRAGGING;
				scheduleFlip();
			}
		});
		addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		dotsLayout = new LinearLayout(context);
		dotsLayout.setOrientation(LinearLayout.HORIZONTAL);
		dotsLayout.setGravity(Gravity.CENTER);
		LayoutParams dotsParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				getDotsGravity());
		int margin = dp(8);
		dotsParams.setMargins(margin, margin, margin, margin);
		addView(dotsLayout, dotsParams);
	}

	/** Where the dots sit over the images. */
	protected int getDotsGravity() {
		return Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
	}

	/**
	 * Shows these images, replacing any shown before, starting again at the first. The list is
	 * copied, so later changes to it have no effect until the next call.
	 */
	public void setImageUris(List<String> uris) {
		imageUris.clear();
		if (uris != null) {
			imageUris.addAll(uris);
		}
		imageViews.clear();
		ImageLoader loader = ImageLoader.getInstance();
		for (int i = 0; i < imageUris.size(); i++) {
			ImageView imageView = new ImageView(getContext());
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			final int position = i;
			imageView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (pageClickListener != null) {
						pageClickListener.onClick(position);
					}
				}
			});
			if (loader.isInited()) {
				loader.displayImage(imageUris.get(i), imageView, imageOptions);
			}
			imageViews.add(imageView);
		}
		buildDots();
		pager.getAdapter().notifyDataSetChanged();
		pager.setCurrentItem(0, false);
		updateDots(0);
		scheduleFlip();
	}

	/** Sets how pages move while sliding: one of the EFFECT_ constants; others mean none. */
	public void setEffect(int effect) {
		ViewPager.PageTransformer transformer;
		switch (effect) {
		case EFFECT_ACCORDION:
			transformer = new ViewPager.PageTransformer() {
				@Override
				public void transformPage(View page, float position) {
					page.setPivotX(position < 0 ? 0 : page.getWidth());
					page.setScaleX(position < 0 ? 1f + position : 1f - position);
				}
			};
			break;
		case EFFECT_CUBE:
			transformer = new ViewPager.PageTransformer() {
				@Override
				public void transformPage(View page, float position) {
					page.setPivotX(position < 0 ? page.getWidth() : 0);
					page.setPivotY(page.getHeight() * 0.5f);
					page.setRotationY(Math.max(-1f, Math.min(1f, position)) * 90f);
				}
			};
			break;
		case EFFECT_DEPTH:
			transformer = new ViewPager.PageTransformer() {
				@Override
				public void transformPage(View page, float position) {
					if (position <= 0 || position >= 1) {
						page.setAlpha(1f);
						page.setTranslationX(0);
						page.setScaleX(1f);
						page.setScaleY(1f);
					} else {
						// The page on the right fades and shrinks in place behind the one leaving.
						float scale = 0.75f + 0.25f * (1 - position);
						page.setAlpha(1 - position);
						page.setTranslationX(page.getWidth() * -position);
						page.setScaleX(scale);
						page.setScaleY(scale);
					}
				}
			};
			break;
		case EFFECT_ZOOM_OUT:
			transformer = new ViewPager.PageTransformer() {
				@Override
				public void transformPage(View page, float position) {
					float scale = Math.max(0.85f, 1 - Math.abs(position));
					page.setScaleX(scale);
					page.setScaleY(scale);
					page.setAlpha(0.5f + (scale - 0.85f) / 0.15f * 0.5f);
				}
			};
			break;
		default:
			transformer = null;
			break;
		}
		// The pages need no layer of their own, so nothing here relies on hardware rendering.
		pager.setPageTransformer(true, transformer, View.LAYER_TYPE_NONE);
	}

	public void setOnPageClickListener(FlashViewListener listener) {
		pageClickListener = listener;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		attached = true;
		scheduleFlip();
	}

	@Override
	protected void onDetachedFromWindow() {
		attached = false;
		handler.removeCallbacks(flipRunnable);
		super.onDetachedFromWindow();
	}

	private void scheduleFlip() {
		handler.removeCallbacks(flipRunnable);
		if (attached && !dragging && imageViews.size() > 1) {
			handler.postDelayed(flipRunnable, FLIP_INTERVAL_MS);
		}
	}

	private void buildDots() {
		dotsLayout.removeAllViews();
		if (imageViews.size() < 2) {
			return;
		}
		int size = dp(6);
		for (int i = 0; i < imageViews.size(); i++) {
			View dot = new View(getContext());
			GradientDrawable shape = new GradientDrawable();
			shape.setShape(GradientDrawable.OVAL);
			shape.setColor(DOT_COLOR);
			dot.setBackground(shape);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
			params.leftMargin = size / 2;
			params.rightMargin = size / 2;
			dotsLayout.addView(dot, params);
		}
	}

	private void updateDots(int selected) {
		for (int i = 0; i < dotsLayout.getChildCount(); i++) {
			GradientDrawable shape = (GradientDrawable) dotsLayout.getChildAt(i).getBackground();
			shape.setColor(i == selected ? DOT_SELECTED_COLOR : DOT_COLOR);
		}
	}

	private int dp(float value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
				getResources().getDisplayMetrics());
	}

	private class ImagePagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return imageViews.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView imageView = imageViews.get(position);
			if (imageView.getParent() != null) {
				((ViewGroup) imageView.getParent()).removeView(imageView);
			}
			container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			return imageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public int getItemPosition(Object object) {
			// Pages are rebuilt on every setImageUris, so no old page object stays valid.
			return POSITION_NONE;
		}
	}
}
