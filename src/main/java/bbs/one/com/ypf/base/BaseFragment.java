package bbs.one.com.ypf.base;

import android.support.v4.app.Fragment;

/**
 * Common base of the app's fragments (support library Fragment).
 */
public class BaseFragment extends Fragment {
}
