/*
 * Shows, for one house type, the building's units in a left list and the chosen unit's houses in a
 * detail list, and lets the user pre-select or lock a house. The house type comes from the
 * application-wide extra "hData", while buildId, identityId and openStatus come from the launching
 * intent. Requests go through Manager with this activity as listener, and the three callbacks post
 * messages to messageHandler, which updates the views on the main thread. Unit selection filters
 * houseList into filteredHouseList, and the detail list's positions and selectedHouseIndex both
 * index that filtered list. EventBus registration in onCreate is paired with unregistration in
 * onDestroy.
 */
package bbs.one.com.ypf.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import bbs.one.com.ypf.R;
import bbs.one.com.ypf.adapter.TypeChoiseDetailAdapter;
import bbs.one.com.ypf.adapter.TypeChoiseLeftAdapter;
import bbs.one.com.ypf.app.MyApplication;
import bbs.one.com.ypf.base.BaseActivity;
import bbs.one.com.ypf.bean.CodeObj;
import bbs.one.com.ypf.bean.Event;
import bbs.one.com.ypf.bean.HouseNumData;
import bbs.one.com.ypf.bean.HouseSourceData;
import bbs.one.com.ypf.bean.HouseSourceObjListData;
import bbs.one.com.ypf.bean.HouseSourceObjUnitData;
import bbs.one.com.ypf.bean.HouseTypeListData;
import bbs.one.com.ypf.listener.OnCodeObjectListener;
import bbs.one.com.ypf.listener.OnGetMyHouseNumberListener;
import bbs.one.com.ypf.listener.OnHouseTypeSourceListener;
import bbs.one.com.ypf.listener.OnRecyclerViewItemClickListener;
import bbs.one.com.ypf.manager.Manager;
import bbs.one.com.ypf.selecthouse.controller.SelectHouseActivity;
import bbs.one.com.ypf.util.LoginManager;
import bbs.one.com.ypf.view.ProgressHUD;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 房源列表详情
 */
public class TypeChoiseHouseActivity extends BaseActivity implements OnClickListener, 
OnCodeObjectListener, OnGetMyHouseNumberListener ,
OnHouseTypeSourceListener
{
	private RecyclerView houseTypeRecyclerView ,detailRecyclerView;
	private TypeChoiseLeftAdapter leftAdapter = null;
	private TypeChoiseDetailAdapter detailAdapter = null;
	/**
	 * Replaced by the server's unit list when message 1 arrives; each entry's flag marks the
	 * highlighted unit.
	 */
	private List<HouseSourceObjUnitData> unitList = new ArrayList<HouseSourceObjUnitData>();
	/**
	 * All houses of the house type across every unit, as last received; cleared when an empty
	 * result arrives.
	 */
	private List<HouseSourceObjListData> houseList = new ArrayList<HouseSourceObjListData>();
	private RelativeLayout onlineLayout ,houseSourceLayout , houseNumberLayout  ,emptyLayout ;
	private LinearLayout contentLayout ;
	private TextView certificateText , houseNumText ;
	private HouseTypeListData houseTypeData = null;
	private ImageButton backButton;
	private TextView titleText;
	private ImageView calendarImage ;
	/**
	 * openType follows openStatus: "1" when openStatus is "1", otherwise "2"; it is sent as the
	 * last argument of the house-list request.
	 */
	private String openType = "" ,buildId = "" ,identityId = "";
	private ProgressHUD loadingHud = null;
	/**
	 * Copied from the chosen row when its choose button is pressed; selectedHouseholdNo appears in
	 * the success tip and selectedHbuNum is sent with the lock or pre-select request.
	 */
	private String selectedHouseholdNo = "" ,selectedHbuNum = "";
	private int selectedHouseIndex; //选中的要预选的房源索引值
	private List<String> imageUrls = new ArrayList<String>();
	private String openStatus="";
	private List<HouseSourceObjListData> filteredHouseList = new ArrayList<HouseSourceObjListData>();//筛选过后的房源
	/**
	 * Kept across reloads so a refreshed list reselects the same unit position; starts at the
	 * first unit.
	 */
	private int selectedUnitIndex = 0; //选中的单元索引值
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_choise_house_layout);
		// Registered here so onEvent receives "updateBottomNumber" events; onDestroy unregisters.
		EventBus.getDefault().register(this);
		initViews();
		setClickListeners();
	}
	
	/**
	 * Creates the progress indicator on first use and reshows the same instance afterwards;
	 * messageHandler dismisses it whenever it handles a message.
	 */
	private void showLoading()
	{
		if(loadingHud == null)
		{
			loadingHud = ProgressHUD.show(this, "正在加载，请稍后...", true, true, null);
		}else{
			loadingHud.show();
		}
	}
	
	private void initViews()
	{
		// The indicator is shown before any request is sent; it is hidden when a response message
		// is handled.
		showLoading();
		// The house type is read only once; its image, if any, becomes the single entry later
		// passed to the image browser.
		if(houseTypeData == null)
		{
			houseTypeData = (HouseTypeListData)MyApplication.getInstance().getExtralObj("hData");
			if(houseTypeData != null && !TextUtils.isEmpty(houseTypeData.houseTypeImg))
				imageUrls.add(houseTypeData.houseTypeImg);
		}
		
		// When extras exist but lack a key, getString returns null; the later TextUtils.isEmpty
		// checks treat null like an empty string.
		if(getIntent() != null && getIntent().getExtras() != null)
		{
			buildId = getIntent().getExtras().getString("buildId");
			identityId = getIntent().getExtras().getString("identityId");
			openStatus = getIntent().getExtras().getString("openStatus");
		}
			// Sends a request only when buildId and openStatus are set and houseTypeData has a
			// houseTypeId.
			loadHouseList();
		if(!TextUtils.isEmpty(buildId))
		{
			Manager.getMyHouseNumJson(this, buildId, LoginManager.getIdCardNo());
		}
		
		backButton = (ImageButton)findViewById(R.id.upbanner2_goBack);
		titleText = (TextView)findViewById(R.id.upbanner2_title);
		houseTypeRecyclerView = (RecyclerView)findViewById(R.id.rcv_view);
		calendarImage = (ImageView)findViewById(R.id.iv_caleadar);
		houseNumText = (TextView)findViewById(R.id.tv_num);
		onlineLayout = (RelativeLayout)findViewById(R.id.rl_online);
		houseSourceLayout = (RelativeLayout)findViewById(R.id.rl_house_source);
		certificateText = (TextView)findViewById(R.id.certificate_of_deposit);
		houseNumberLayout = (RelativeLayout)findViewById(R.id.rl_number);
		contentLayout = (LinearLayout)findViewById(R.id.rl_content);
		emptyLayout = (RelativeLayout)findViewById(R.id.empty_content);
		calendarImage.setVisibility(View.VISIBLE);
		calendarImage.setImageResource(R.drawable.icon_huxingtu);
		houseTypeRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
		houseTypeRecyclerView.setItemAnimator(new DefaultItemAnimator());
		detailRecyclerView = (RecyclerView)findViewById(R.id.rcv_type_detail);
		detailRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
		detailRecyclerView.setItemAnimator(new DefaultItemAnimator());
		
		titleText.setText("户型选择");
		
		// The adapters start with the still-empty field lists; real data arrives later through
		// messageHandler.
		if(leftAdapter == null)
		{
			leftAdapter = new TypeChoiseLeftAdapter(this, unitList);
			houseTypeRecyclerView.setAdapter(leftAdapter);
		}else{
			leftAdapter.update(unitList);
		}
		
		if(detailAdapter == null)
		{
			detailAdapter = new TypeChoiseDetailAdapter(this, houseList);
			detailRecyclerView.setAdapter(detailAdapter);
		}else{
			detailAdapter.update(houseList);
		}
		
		// A tap on a unit row refilters the detail list to that unit.
		leftAdapter.setOnRecyclerViewItemClickListener(new OnRecyclerViewItemClickListener() {
			
			@Override
			public void OnRecyclerViewItemClick(View view, int position) {
				selectUnit(position);
			}
		});
		
		detailAdapter.setOnRecyclerViewItemClickListener(new OnRecyclerViewItemClickListener() {
			
			@Override
			public void OnRecyclerViewItemClick(View view, int position) {
				switch (view.getId()) {
				case R.id.btn_choise:
					// Positions refer to filteredHouseList, which selectUnit hands to the detail
					// adapter. Example: selected unit hbuId "u1" and houseList hbuIds
					// ["u1","u2","u1"] give a filtered list of items 0 and 2, so position 1 here
					// is houseList item 2.
					if(!houseList.isEmpty())
					{
						selectedHouseIndex = position;
						selectedHouseholdNo = filteredHouseList.get(position).householdNo;
						selectedHbuNum = filteredHouseList.get(position).hbuNum;
						showConfirmDialog("确认选择该房源吗?" ,openStatus);
					}
					break;

				default:
					break;
				}
			}
		});
	}
	
	/**
	 * 加载房源列表
	 */
	private void loadHouseList()
	{
		// Both values must be non-empty; openStatus "1" requests type "1", and any other value
		// such as "2" or "3" requests type "2". The unit id argument is always empty, so the whole
		// house type's list comes back and is filtered locally.
		if(!TextUtils.isEmpty(buildId) && !TextUtils.isEmpty(openStatus))
		{
			if("1".equals(openStatus))
			{
				openType = "1";
				requestHouseList(this, buildId, "", "1");
			}else{
				openType = "2";
				requestHouseList(this, buildId, "", "2");
			}
		}
	}
	
	/**
	 * 选择单元
	 */
	private void selectUnit(int position)
	{
		// Clears every flag and then sets only the chosen one, so exactly one unit is highlighted.
		if(!unitList.isEmpty())
		{
			for(int i = 0 ; i < unitList.size() ; i++)
			{
				unitList.get(i).flag = false;
			}
			unitList.get(position).flag = true;
			selectedUnitIndex = position;
			String hbuId = unitList.get(position).hbuId;//单元数据库ID
			leftAdapter.update(unitList);
			// Rebuilds filteredHouseList in place, keeping only houses whose hbuId equals the
			// unit's; an empty unit hbuId yields an empty list.
			if(!filteredHouseList.isEmpty())
			{
				filteredHouseList.clear();
			}
			if(!houseList.isEmpty())
			{
				for(int i = 0 ; i < houseList.size() ; i++)
				{
					if(!TextUtils.isEmpty(hbuId) && hbuId.equals(houseList.get(i).hbuId))
					{
						filteredHouseList.add(houseList.get(i));
					}
				}
			}
			detailAdapter.update(filteredHouseList);
		}
	}
	
	private void requestHouseList(TypeChoiseHouseActivity activity ,String buildId ,String hbuId ,String openType)
	{
		// Sends nothing when the house type or its id is missing.
		if(houseTypeData != null && !TextUtils.isEmpty(houseTypeData.houseTypeId))
		{
			Manager.getTypeDuiyingHouseListJson(activity, buildId, houseTypeData.houseTypeId,hbuId, LoginManager.getIdCardNo(),openType);
		}
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		// Refreshes the user's house count and the house list each time the screen returns to the
		// foreground, for example after coming back from SelectHouseActivity.
		if(!TextUtils.isEmpty(buildId))
		{
			Manager.getMyHouseNumJson(this, buildId, LoginManager.getIdCardNo());
			loadHouseList();
		}
	}
	
	/**
	 * 显示确认弹窗
	 */
	private void showConfirmDialog(String titleFlag , final String openStatus)
	{
		// Reuses the exit-login layout with replaced text; the confirm button picks the request by
		// openStatus.
		View view = LayoutInflater.from(this).inflate(R.layout.item_exit_login_layout , null);
		TextView titleView = (TextView)view.findViewById(R.id.dialog_content_text);
		titleView.setText(titleFlag);
		Button cancelBtn = (Button)view.findViewById(R.id.btn_cancel);
		cancelBtn.setText("再考虑下");
		Button sureBtn = (Button)view.findViewById(R.id.btn_sure);
		final Dialog dialog = new Dialog(this, R.style.common_dialog);
		dialog.setContentView(view);
		dialog.show();
		cancelBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		
		sureBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// "2" or "3" creates a pre-selection order, "1" locks the house with the fixed
				// arguments "1" and "app", and any other value only shows a not-supported toast
				// and leaves the dialog open. Both requests read the house through
				// selectedHouseIndex in filteredHouseList, and their result arrives in
				// onCodeLoaded.
				if("2".equals(openStatus) || "3".equals(openStatus))
				{
					Manager.getCreateYuXuanHouseOrderJson(TypeChoiseHouseActivity.this,
							LoginManager.getIdCardNo(), filteredHouseList.get(selectedHouseIndex).housesId, identityId, selectedHbuNum,
							filteredHouseList.get(selectedHouseIndex).householdNo);
					dialog.dismiss();
				}else if("1".equals(openStatus)){
					Manager.getLockXuanFangHouseTypeJson(TypeChoiseHouseActivity.this, LoginManager.getIdCardNo(),
							filteredHouseList.get(selectedHouseIndex).housesId, "1", identityId,  selectedHbuNum, 
							filteredHouseList.get(selectedHouseIndex).householdNo, "app");
					dialog.dismiss();
				}else{
					Toast.makeText(TypeChoiseHouseActivity.this, "暂不支持", Toast.LENGTH_SHORT).show();
				}
			}
		});
		
        // Removing the decor padding lets the full-width layout span the whole screen width.
        Window dialogWindow = dialog.getWindow();  
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);  
        WindowManager.LayoutParams lp = dialogWindow .getAttributes();  
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;   //设置宽度  
        lp.gravity = Gravity.CENTER;  
        dialogWindow.setAttributes(lp); 
	}

	private void setClickListeners()
	{
		backButton.setOnClickListener(this);
		calendarImage.setOnClickListener(this);
		onlineLayout.setOnClickListener(this);
		houseSourceLayout.setOnClickListener(this);
	}

	/**
	 * Set when SelectHouseActivity is opened from this screen; the back button then starts a new
	 * SelectHouseActivity in "houseSource" mode before finishing, instead of only finishing.
	 */
	private boolean selectHouseOpened = false;
	
	@Override
	public void onClick(View v)
	{
		Intent intent = new Intent();
		switch (v.getId()) {
		// Both rows open SelectHouseActivity for result with request code 1 and differ only in the
		// "online" extra.
		case R.id.rl_online:
			selectHouseOpened = true;
			//实时房源
			intent.setClass(this, SelectHouseActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("online", "online");
			intent.putExtras(bundle);
			startActivityForResult(intent, 1);
			break;
		case R.id.rl_house_source:
			selectHouseOpened = true;
			//房源信息
			intent.setClass(this, SelectHouseActivity.class);
			Bundle bundle1 = new Bundle();
			bundle1.putString("online", "houseSource");
			intent.putExtras(bundle1);
			startActivityForResult(intent, 1);
			break;
		case R.id.upbanner2_goBack:
			if(selectHouseOpened)
			{
				intent.setClass(this, SelectHouseActivity.class);
				Bundle bundle3 = new Bundle();
				bundle3.putString("online", "houseSource");
				intent.putExtras(bundle3);
				startActivity(intent);
				finish();
			}else{
				finish();
			}
			break;
		case R.id.iv_caleadar:
			// Passes imageUrls through the application-wide extra "datas"; the list is empty when
			// the house type has no image.
			intent.setClass(this, ImageBrowseActivity.class);
			MyApplication.getInstance().putExtralsObj("datas", imageUrls);
			startActivity(intent);
			break;

		default:
			break;
		}
	}

	/**
	 * @param content
	 * @param titleBtnText
	 * 提示
	 */
	private void showTipDialog(String content ,String titleBtnText)
	{
		// Shows a single-button notice; empty content shows blank text, and the button only
		// dismisses the dialog.
		View view = LayoutInflater.from(this).inflate(R.layout.item_lock_house_tip_layout , null);
		TextView contentTextView = (TextView)view.findViewById(R.id.tv_mip);
		if(!TextUtils.isEmpty(content))
			contentTextView.setText(content);
		else
			contentTextView.setText("");
		RelativeLayout sureLayout = (RelativeLayout)view.findViewById(R.id.rl_sure);
		TextView sureText = (TextView)view.findViewById(R.id.tv_sure);
		sureText.setText(titleBtnText);
		
		final Dialog dialog = new Dialog(this, R.style.common_dialog);
		dialog.setContentView(view);
		dialog.show();
		
		sureLayout.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		
        Window dialogWindow = dialog.getWindow();  
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);  
        WindowManager.LayoutParams lp = dialogWindow .getAttributes();  
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;   //设置宽度  
        lp.gravity = Gravity.CENTER;  
        dialogWindow.setAttributes(lp); 
	}
	
	/**
	 * Runs on the main thread; only the "updateBottomNumber" message re-requests the house count,
	 * and only when buildId is set.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(Event event)
	{
		if(event.getMessage().equals("updateBottomNumber"))
		{
			if(!TextUtils.isEmpty(buildId))
				Manager.getMyHouseNumJson(this, buildId, LoginManager.getIdCardNo());
		}
	}
	
	@Override
    protected void onDestroy()
    {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
	
	/**
	 * Receives every network result on the main thread. Each message first dismisses the loading
	 * indicator, then its what code picks the update: 1 list, 2 empty, 3 and 6 lost to another
	 * user, 4 success, 5 limit reached, 7 count, 8 lock forbidden, 9 failure.
	 */
	private Handler messageHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg) 
		{
			super.handleMessage(msg);
			if(loadingHud != null && loadingHud.isShowing())
			{
				loadingHud.dismiss();
			}
			switch (msg.what)
			{
			case 1://显示户型列表
				emptyLayout.setVisibility(View.GONE);
				contentLayout.setVisibility(View.VISIBLE);
				// The received unit and house lists replace the fields, then
				// selectUnit(selectedUnitIndex) reapplies the previous unit choice and swaps the
				// detail list to that unit's houses.
				houseSourceData = (HouseSourceData) msg.obj;
				unitList = houseSourceData.object.buildUnitNameList;
				leftAdapter.update(unitList);
				
				houseList = houseSourceData.object.housesList;
				detailAdapter.update(houseList);
				selectUnit(selectedUnitIndex);
				break;
			case 2://显示空
				if(!houseList.isEmpty())
				{
					houseList.clear();
				}
				detailAdapter.update(houseList);
				emptyLayout.setVisibility(View.VISIBLE);
				contentLayout.setVisibility(View.GONE);
				break;
			case 3://房源已被别人锁定
				showTipDialog("来迟一步，房源已被别人锁定", "确定");
				// Marks the row at selectedHouseIndex, the same index used by the confirm dialog,
				// with status "2".
				detailAdapter.changeBeiQainge(selectedHouseIndex, "2");
				break;
			case 4://锁定成功
				if("2".equals(openStatus) || "3".equals(openStatus))
					showTipDialog("已为您成功预选" + selectedHouseholdNo + "号房源", "确定");
				else
					showTipDialog("已为您成功锁定" + selectedHouseholdNo + "号房源\n请前往售楼处出示二维码支付定金", "确定");
				// After success the row gets status "4" and the house count is requested again.
				detailAdapter.changeBeiQainge(selectedHouseIndex, "4");
				if(!TextUtils.isEmpty(buildId))
					Manager.getMyHouseNumJson(TypeChoiseHouseActivity.this, buildId, LoginManager.getIdCardNo());
				break;
			case 5://预选失败
				if("2".equals(openStatus) || "3".equals(openStatus))
					showTipDialog("每人最多预选三套房源哦", "我知道了");
				else
					showTipDialog("一天只能锁定一套房源", "我知道了");
				break;
			case 6://房源已被锁定，提示选择其他房源
				showTipDialog("来迟一步，房源已被别人锁定", "选择其他房源");
				detailAdapter.changeBeiQainge(selectedHouseIndex, "2");
				break;
			case 7: //显示我的房源数量
				houseNumData = (HouseNumData) msg.obj;
				// A count of 0 hides the badge; a count of 2 shows it with the text "2".
				if(houseNumData.object == 0)
				{
					houseNumberLayout.setVisibility(View.GONE);
				}else{
					houseNumberLayout.setVisibility(View.VISIBLE);
					houseNumText.setText(String.valueOf(houseNumData.object));
				}
				break;
			case 8://禁止锁定的弹出提示
				showTipDialog("禁止锁定房源 ", "确定");
				break;
			case 9: //显示失败提示
				if("2".equals(openStatus) || "3".equals(openStatus))
					showTipDialog("预选失败", "确定");
				else if("1".equals(openStatus)){
					showTipDialog("锁定失败 ", "确定");
				}else{
					showTipDialog("锁定失败 ", "确定");
				}
				break;
			}
		}
	};

	@Override
	public void onHouseTypeSourceLoaded(HouseSourceData value) {
		// Stored before the checks; case 1 takes its data from the message.
		houseSourceData = value;
		// Message 1 needs code 0 and both the unit and house lists non-empty; any other response,
		// including null, shows the empty state.
		if(value != null && value.code == 0)
		{
			if(value.object != null && !value.object.buildUnitNameList.isEmpty()
					&& value.object != null && !value.object.housesList.isEmpty())
			{
				messageHandler.obtainMessage(1, value).sendToTarget();//显示列表
			}else{
				messageHandler.sendEmptyMessage(2);//显示空
			}
		}else{
			messageHandler.sendEmptyMessage(2);//显示空
		}
	}

	@Override
	public void onCodeLoaded(CodeObj value) {
		// Code 0 maps lockStatus "0" to 3, "1" to 4, "2" to 5, "3" to 8 and "-1" to 6; a null
		// object, empty status or other value sends nothing. A null value or non-zero code sends
		// 9.
		if(value != null && value.code == 0)
		{
			if(value.object != null && !TextUtils.isEmpty(value.object.lockStatus))
			{
				if(value.object.lockStatus.equals("0"))
				//房源已被别人锁定
				{
					messageHandler.sendEmptyMessage(3);
				}else if(value.object.lockStatus.equals("1")){//锁定成功
					messageHandler.sendEmptyMessage(4);
				}else if(value.object.lockStatus.equals("2")){//锁定失败
					messageHandler.sendEmptyMessage(5);
				}else if(value.object.lockStatus.equals("3")){//禁止锁定 
					messageHandler.sendEmptyMessage(8);
				}else if(value.object.lockStatus.equals("-1")){//房源已被锁定
					messageHandler.sendEmptyMessage(6);
				}
			}
		}else{
			messageHandler.sendEmptyMessage(9);//显示失败
		}
	}
	
	/**
	 * Holds the last house-list response; message 1 also writes it from the message object.
	 */
	private HouseSourceData houseSourceData = new HouseSourceData();

	@Override
	public void onGetHouseNumLoaded(HouseNumData value) {
		// Stored even when null or failed; only code 0 reaches message 7.
		houseNumData = value;
		if(value != null && value.code == 0)
		{
			messageHandler.obtainMessage(7, value).sendToTarget();//显示房源数量
		}
	}
	
	private HouseNumData houseNumData = new HouseNumData();
}
