/*
 * Shows a loan calculator web page and reacts to messages the page sends back. The page calls
 * gotoJump through the objJS bridge with a JSON string. A "back" type closes the screen, and a
 * "more" type opens a bottom share sheet on the UI thread. The sheet's buttons share the loaded
 * URL to WeChat or WeChat Moments through ToolUtils.ShareWeb.
 */
package bbs.one.com.ypf.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import bbs.one.com.ypf.R;
import bbs.one.com.ypf.base.BaseActivity;
import bbs.one.com.ypf.bean.WebData;
import bbs.one.com.ypf.resource.Urls;
import bbs.one.com.ypf.util.ToolUtils;

import com.google.gson.Gson;
import com.hjhrq1991.library.tbs.TbsBridgeWebView;
import com.umeng.socialize.bean.SHARE_MEDIA;

/*
 *贷款计算界面
 */
public class LoanCalacuteActivity extends BaseActivity implements View.OnClickListener{
    private ImageButton backButton; //回退
    private TextView titleView; //标题
    private TbsBridgeWebView webView; //浏览器
    /**
     * This is set only after loadUrl returns without throwing. The share buttons send this value
     * as the link.
     */
    private String url = "";
    private Dialog shareDialog = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_hard_cover_layout);
        initViews();
    }
    /*
     *初始化视图
     */
    private void initViews() {
        backButton = (ImageButton) findViewById(R.id.upbanner2_goBack);
        backButton.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.upbanner2_title);
        webView = (TbsBridgeWebView) findViewById(R.id.wv_city);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        titleView.setText("贷款计算");
        try {
            webView.loadUrl(Urls.LOAN_CALULATE_URL);  //加载url
            url = Urls.LOAN_CALULATE_URL;
            Log.e("LoanCalacute",Urls.LOAN_CALULATE_URL);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //网页中绑定android对象
        webView.addJavascriptInterface(this,"objJS");
    }

    /**
     * js 调用 android
     * @param str 网页传来的json数据
     */
    @JavascriptInterface   //仍然必不可少
    public void gotoJump(String str){
        // A null or empty string is ignored. The JSON is mapped to WebData and only its type field
        // is read. Any type other than back or more does nothing.
        if(!TextUtils.isEmpty(str)){
            Gson gson = new Gson();
            WebData  webData = gson.fromJson(str,WebData.class);
            if(!TextUtils.isEmpty(webData.type) && webData.type.equals("back")){ //点击了返回按钮
                // This path finishes without calling setResult, unlike the header back button.
                this.finish();
            }else if(!TextUtils.isEmpty(webData.type) && webData.type.equals("more")){ //显示分享对话框
                //js回调不在主线程,对话框需在主线程创建
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showShareDialog();
                    }
                });
            }
        }
    }

    /**
     * 显示分享弹窗
     */
    private void showShareDialog() {
        //填充对话框的布局
        View inflate = LayoutInflater.from(this).inflate(R.layout.item_invite_friend_layout, null);
        //初始化控件
        RelativeLayout calcelLayout = (RelativeLayout) inflate.findViewById(R.id.rl_calcel); //取消按钮
        LinearLayout weixinLayout = (LinearLayout) inflate.findViewById(R.id.ll_weixin); //微信
        LinearLayout weixinQuanLayout = (LinearLayout) inflate.findViewById(R.id.ll_weixin_friend); // 朋友圈
        // Both share buttons send the same url and title with an empty description. Only the
        // target platform differs.
        weixinLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //微信分享页面
                ToolUtils.ShareWeb(LoanCalacuteActivity.this,url,"贷款计算","",SHARE_MEDIA.WEIXIN);
            }
        });
        weixinQuanLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //朋友圈分享页面
                ToolUtils.ShareWeb(LoanCalacuteActivity.this,url,"贷款计算","",SHARE_MEDIA.WEIXIN_CIRCLE);
            }
        });
        //将布局设置给Dialog
        final Dialog dialog = shareDialog = new Dialog(this, R.style.common_dialog);
        shareDialog.setContentView(inflate);
        shareDialog.show();//显示对话框
        //取消按钮点击事件
        calcelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();//取消分享对话框
            }
        });
        //获取Dialog所在的窗体
        Window dialogWindow = shareDialog.getWindow();
        dialogWindow.getDecorView().setPadding(0,0,0,0);
        //获得窗体的属性
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM; //设置窗口从屏幕底部显示
        dialogWindow.setAttributes(lp);//将属性设置给窗体
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.upbanner2_goBack: //返回按钮
                // The header back button returns result code 2 to the caller before closing.
                setResult(2);
                this.finish();
                break;
        }
    }
}
