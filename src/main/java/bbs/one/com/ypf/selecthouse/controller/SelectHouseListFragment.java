/*
 * Shows the house types of one building. Its arguments supply buildId and buildingName, and
 * onCreateView sets up the views and the adapter. setupList then calls loadHouseList with empty
 * keywords and page 0, and also calls loadFilterCondition. Results come back through the
 * CallbackListener methods, where apiTag selects the parser: "filter" responses become
 * HouseFilterBean rows pushed into the adapter on the main thread, and "getFilterCondition"
 * responses fill filterCondition. The fragment must be hosted by SelectHouseActivity, whose back
 * handling the title-bar back button reuses.
 */
package bbs.one.com.ypf.selecthouse.controller;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import bbs.one.com.ypf.R;
import bbs.one.com.ypf.listener.CallbackListener;
import bbs.one.com.ypf.listener.OnRecyclerViewItemClickListener;
import bbs.one.com.ypf.selecthouse.model.FilterConditionBean;
import bbs.one.com.ypf.selecthouse.model.HouseFilterBean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 户型选择列表界面
 */

public class SelectHouseListFragment extends Fragment implements View.OnClickListener, CallbackListener, OnRecyclerViewItemClickListener {

    private static final String TAG = SelectHouseListFragment.class.getSimpleName();

    private TextView titleView;
    private TextView buildingNameView;
    private LinearLayout emptyView;
    private RecyclerView recyclerView;
    private ImageButton goBackButton;

    private SelectHouseListAdapter adapter;
    private View rootView;

    private SelectHouseActivity activity;

    //数据筛选
    private List<HouseFilterBean> houseList;
    private FilterConditionBean filterCondition;
    private List<String> stringList;
    private String buildId;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This cast ties the fragment to SelectHouseActivity; any other host throws
        // ClassCastException here.
        activity = (SelectHouseActivity) getActivity();
        houseList = new ArrayList<>();
        stringList = new ArrayList<>();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.select_house_list_fragment, container, false);

        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing key gives "", but with no arguments at all buildId stays null and is
            // passed on as null.
            buildId = bundle.getString("buildId", "");
        }
        // setupViews must run before setupList, which attaches the adapter to the recyclerView
        // found in setupViews.
        setupViews(rootView);
        setupList();
        return rootView;
    }

    private void setupViews(View rootView) {
        goBackButton = (ImageButton) rootView.findViewById(R.id.upbanner2_goBack);
        goBackButton.setOnClickListener(this);
        titleView = (TextView) rootView.findViewById(R.id.upbanner2_title);
        titleView.setText("户型选择");
        buildingNameView = (TextView) rootView.findViewById(R.id.biuding_name_textview);
        emptyView = (LinearLayout) rootView.findViewById(R.id.empty_content);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.house_info_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // houseList is still empty at this point, so the empty view starts visible until a
        // "filter" response fills the list.
        emptyView.setVisibility(houseList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void setupList() {
        adapter = new SelectHouseListAdapter(activity);
        adapter.setOnRecyclerViewItemClickListener(this);
        recyclerView.setAdapter(adapter);
        Log.d(TAG, "mBuildId=============" + buildId);
        loadHouseList(buildId, "", 0);
        loadFilterCondition(buildId);

    }

    @Override
    public void OnRecyclerViewItemClick(final View v, int pos) {
        switch (v.getId()) {


        }
    }

    /**
     * @param busiId   楼盘id
     * @param keywords 筛选条件
     * @param pageNum  页码
     */
    private void loadHouseList(String busiId, String keywords, int pageNum) {

    }

    /**
     * 获取筛选条件
     *
     * @param busiId 楼盘Id
     */
    private void loadFilterCondition(String busiId) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onFailureListener(Call call, IOException e, String apiTag) {
        Log.d(TAG, "=====onFailureListener====tag======" + e.getMessage());
    }

    @Override
    public void onResponseListener(JSONObject result, String apiTag) {
        Log.d(TAG, "========onResponseListener===tag=========" + apiTag);
        Log.d(TAG, "======jsonObject================ " + result.toString());
        Gson mGson = new Gson();
        int parseSate = 0;
        // Maps the request tag to a parse mode: 0 for the house list, 1 for the filter condition,
        // and -1 for responses that are ignored.
        switch (apiTag) {
            case "filter":
                parseSate = 0;
                break;
            case "getFilterCondition":
                parseSate = 1;
                break;
            default:
                parseSate = -1;
                break;
        }
        switch (parseSate) {
            case 0:
                try {
                    // A "code" of "0" marks success, and any other code is only logged. A missing
                    // "code" or "object" key throws JSONException, which is printed and leaves the
                    // data unchanged.
                    String messageCode = result.getString("code");
                    String message = "";
                    if ("0".equals(messageCode)) {
                        // The "object" value is turned back into JSON text so that Gson can parse
                        // it, here as a list of HouseFilterBean.
                        message = result.get("object").toString();
                        if (!TextUtils.isEmpty(message)) {
                            final List<HouseFilterBean> houseFilterBeanList = mGson.fromJson(message, new TypeToken<List<HouseFilterBean>>() {
                            }.getType());

                            Log.d(TAG, "houseFilterBeanList ==============" + houseFilterBeanList);
                            // houseList and the views are only touched on the main thread, so the
                            // update is posted there.
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    houseList.clear();
                                    houseList.addAll(houseFilterBeanList);
                                    // The building name is set only when at least one row exists.
                                    // An empty result keeps the previous name and shows the empty
                                    // view.
                                    if (!houseList.isEmpty()) {
                                        buildingNameView.setText(getArguments().getString("buildingName"));
                                    }
                                    adapter.clearData();
                                    adapter.addData(houseList);
                                    emptyView.setVisibility(houseList.isEmpty() ? View.VISIBLE : View.GONE);
                                }
                            });
                        }
                    } else {
                        Log.d(TAG, "=====异常=======" + result.toString());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 1:
                try {
                    String messageCode = result.getString("code");
                    String message = "";
                    if ("0".equals(messageCode)) {
                        message = result.get("object").toString();
                        if (!TextUtils.isEmpty(message)) {
                            // The result is kept in the field; here only its room type list is
                            // logged.
                            filterCondition = mGson.fromJson(message, FilterConditionBean.class);
                            Log.d(TAG, "======mFilterConditionBean============" + (filterCondition != null ? filterCondition.getRoomTypeList() : null));
                        }
                    } else {
                        Log.d(TAG, "=====异常=======" + result.toString());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.upbanner2_goBack:
                // Goes through the activity, so a registered back listener or the back stack
                // applies exactly as for the hardware back key.
                activity.onBackPressed();
                break;
            default:

        }
    }
}
