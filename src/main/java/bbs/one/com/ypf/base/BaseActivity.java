package bbs.one.com.ypf.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import bbs.one.com.ypf.app.MyApplication;

/**
 * Base of the app's screens. Each screen registers itself with MyApplication when created, so
 * MyApplication.exit() can finish every screen before ending the process.
 */
public class BaseActivity extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApplication.getInstance().addActivity(this);
	}
}
