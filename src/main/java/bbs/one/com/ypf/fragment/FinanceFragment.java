/*
 * Hosts a web page in a bridge web view and lets that page open other pages natively. The fragment
 * itself is exposed to the page's JavaScript as "objJS". A script calling objJS.gotoJump with a
 * JSON string reaches gotoJump, which parses it into CityInfo and starts JinHtmlActivity with the
 * given url and name.
 */
package bbs.one.com.ypf.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;

import bbs.one.com.ypf.R;
import bbs.one.com.ypf.activity.JinHtmlActivity;
import bbs.one.com.ypf.base.BaseFragment;
import bbs.one.com.ypf.bean.CityInfo;
import bbs.one.com.ypf.resource.Urls;

import com.google.gson.Gson;
import com.hjhrq1991.library.tbs.TbsBridgeWebView;

/**
 * 理财Fragment
 */
public class FinanceFragment extends BaseFragment {
    private TbsBridgeWebView webView;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_finance, container, false);
        injectViews(view);
        return view;
    }

    @SuppressLint("JavascriptInterface")
    private void injectViews(View view){
        webView = (TbsBridgeWebView) view.findViewById(R.id.wv_show);
        // Registered before loadUrl so that the object is present when the page's scripts first
        // run.
        webView.addJavascriptInterface(this, "objJS");
        try {
             webView.loadUrl(Urls.FINANCIAL_INDEX_URL);
        }catch(Exception exception){
            exception.printStackTrace();
        }
    }

    @JavascriptInterface
    public void gotoJump(String json) {
        Log.e("aewei",json);
        // A null or empty string is ignored.
        if (!TextUtils.isEmpty(json)) {
            CityInfo info = new Gson().fromJson(json, CityInfo.class);
            // Only type "goto" opens a screen; any other or missing type does nothing.
            if (!TextUtils.isEmpty(info.type) && info.type.equals("goto")) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), JinHtmlActivity.class);
                Bundle bundle = new Bundle();
                // url and name are passed unchanged as extras under the keys "url" and "name".
                bundle.putString("url",info.url);
                bundle.putString("name",info.name);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        }
    }
}
