/*
 * Only sets activity_interest_layout as its content; it has no listeners, data loading or state of
 * its own.
 */
package bbs.one.com.ypf.activity;

import android.os.Bundle;

import bbs.one.com.ypf.R;
import bbs.one.com.ypf.base.BaseActivity;

public class InterestLabellingActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_interest_layout);
    }
}
