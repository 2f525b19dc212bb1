/*
 * Shows one advertisement as a full image with its title. It reads the ad object that was stored
 * in the application under the key data before this screen opened. initViews loads the image
 * asynchronously through Universal Image Loader and fills in the title, and the back icon closes
 * the screen.
 */
package bbs.one.com.ypf.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import bbs.one.com.ypf.R;
import bbs.one.com.ypf.app.MyApplication;
import bbs.one.com.ypf.base.BaseActivity;
import bbs.one.com.ypf.bean.HeadAdObjData;
import bbs.one.com.ypf.resource.Urls;
import bbs.one.com.ypf.util.ImageLoaderHelper;

import com.nostra13.universalimageloader.core.ImageLoader;

public class AdDetailActivity extends BaseActivity implements View.OnClickListener {
    private ImageView backIcon;
    private ImageView adImage;
    private TextView titleView;
    private HeadAdObjData adData = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_ad_detail_layout);
        initViews();
        initListeners();
    }

    private void initViews() {
        adData = (HeadAdObjData) MyApplication.getInstance().getExtralObj("data");
        backIcon = (ImageView) findViewById(R.id.iv_back);
        adImage = (ImageView) findViewById(R.id.iv_image);
        titleView = (TextView) findViewById(R.id.tv_title);
        // With no ad object the screen stays blank. An empty image path or empty title skips only
        // that one view.
        if (adData != null) {
            if (!TextUtils.isEmpty(adData.imgPath)) {
                // imgPath is treated as relative to the server, so a path such as img/a.png is
                // loaded from BASE_URL followed by /img/a.png.
                ImageLoader.getInstance().displayImage(Urls.BASE_URL + "/" + adData.imgPath, adImage, ImageLoaderHelper.getDefaultImageOptions());
            }
            if (!TextUtils.isEmpty(adData.title)) {
                titleView.setText(adData.title);
            }
        }

    }

    private void initListeners() {
        backIcon.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }
}
