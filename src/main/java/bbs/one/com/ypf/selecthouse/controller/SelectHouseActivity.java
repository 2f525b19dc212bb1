/*
 * Hosts the house-selection flow in one container, R.id.main_content. On a fresh start it puts a
 * home fragment there, picked by the "online" intent extra. Other fragments are stacked over it
 * through addContent or addFullContent, each with a back-stack entry. Back presses go first to a
 * registered IOnBackPressedListener, then pop that stack, and finish the activity only when
 * nothing is left. goHome and goHomeNoRefresh clear the stack and rebuild the home fragment,
 * differing only in the isRefresh flag.
 */
package bbs.one.com.ypf.selecthouse.controller;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.widget.Toast;

import bbs.one.com.ypf.R;
import bbs.one.com.ypf.base.BaseActivity;

/**
 * 户型选择主方法页面
 */
public class SelectHouseActivity extends BaseActivity {

    private static final String TAG = SelectHouseActivity.class.getSimpleName();
    private Context context;

    private FragmentManager fragmentManager;
    /**
     * When set, this receives every back press instead of the back-stack handling; passing null to
     * setIOnBackPressedListener restores that handling.
     */
    private IOnBackPressedListener backPressedListener;

    //线上为online
    private String onlineMode = "online";
    private HomeBuyHouseFragment buyHouseFragment = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_select_house);
        context = this;

        fragmentManager = getSupportFragmentManager();
        // After recreation the fragment manager restores its own fragments, so the home fragment
        // is added only on a fresh start; otherwise a second copy would be stacked.
        if (savedInstanceState == null) {
            showHomeFragment(true);
        }
    }

    private void showHomeFragment(boolean isRefresh) {
        // The mode is read again from the intent on every call, so goHome keeps the launch mode.
        // If extras exist without an "online" key, getString returns null and the else branch
        // runs.
        if (this.getIntent() != null && this.getIntent().getExtras() != null) {
            Bundle bundles = this.getIntent().getExtras();
            onlineMode = bundles.getString("online");
        }
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        //添加选房首页
        if ("online".equals(onlineMode)){
            HomeFragment fragment = new HomeFragment();
            Bundle bundle = new Bundle();
            bundle.putBoolean("isRefresh", isRefresh);
            fragment.setArguments(bundle);
            transaction.replace(R.id.main_content, fragment);
            // commitAllowingStateLoss lets this run even after state was saved, but the change may
            // then be lost when the activity is restored.
            transaction.commitAllowingStateLoss();

        } else {
            buyHouseFragment = new HomeBuyHouseFragment();
            Bundle bundle = new Bundle();
            bundle.putString("online", onlineMode);
            bundle.putBoolean("isRefresh", isRefresh);
            buyHouseFragment.setArguments(bundle);
            transaction.replace(R.id.main_content, buyHouseFragment);

            transaction.commitAllowingStateLoss();
        }

        buyHouseFragment = new HomeBuyHouseFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isRefresh", isRefresh);
        buyHouseFragment.setArguments(bundle);


    }

    @Override
    public void onBackPressed() {
        if (backPressedListener != null) {
            backPressedListener.onBackKeyPressed();
        } else if (fragmentManager.getBackStackEntryCount() > 0) {
            Log.d(TAG, "======onBackPressed========" + fragmentManager.getBackStackEntryCount());
            fragmentManager.popBackStack();
        } else {
            finish();
        }
    }

    /**
     * 打开第一个界面
     */
    public void goHome() {
        int count = fragmentManager.getBackStackEntryCount();
        // popBackStack is asynchronous, so the count is read once before the loop and each call
        // queues one pop. For example, 3 entries give 3 queued pops, and then the home fragment
        // replaces the content.
        for (int i = 0; i < count; i++) {
            fragmentManager.popBackStack();

        }
        showHomeFragment(true);


    }

    public void goHomeNoRefresh() {
        int count = fragmentManager.getBackStackEntryCount();
        for (int i = 0; i < count; i++) {
            fragmentManager.popBackStack();

        }
        showHomeFragment(false);
    }

    /**
     * 结束主页面
     */
    public void finishPage() {
        this.finish();
    }

    public void setIOnBackPressedListener(IOnBackPressedListener listener) {
        this.backPressedListener = listener;
    }

    public void addFullContent(@NonNull Fragment fragment) {
        addContent(fragment, R.id.main_content, false);
    }

    public void addContent(@NonNull Fragment fragment, @IdRes int viewId, boolean isAnim) {
        if (!isAnim) {
            // Without animation, a fragment already added under the same class-name tag is removed
            // first, so only one instance per class is kept. With isAnim true, duplicates can pile
            // up.
            Fragment f = fragmentManager.findFragmentByTag(fragment.getClass().getName());
            if (f != null) {
                removeFragment(f);
            }
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(viewId, fragment, fragment.getClass().getName());
        // This entry is what onBackPressed and goHome pop.
        transaction.addToBackStack(fragment.getTag());
        transaction.commitAllowingStateLoss();
    }

    public void removeFragment(@NonNull Fragment fragment) {
        fragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, resultCode + "====RESULT_OK======11=====" + requestCode);
    }

    public interface IOnBackPressedListener {
        void onBackKeyPressed();
    }



    public void showToast(String msg){
        Toast.makeText(this,msg,Toast.LENGTH_SHORT).show();
    }

}
