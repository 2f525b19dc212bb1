/*
 * Shows the signed-in user's house orders for one tab of a pager and lets the user lock a
 * preselected house, remove a preselection, or open an order's QR code with a payment countdown.
 * The tab label from the "content" argument picks the filter that loadHouseList sends through
 * Manager. Each network callback only posts a message code to messageHandler, which refreshes the
 * adapter or opens a result dialog on the handler's thread. myHouseListData holds the latest reply
 * and houseList is the copy the adapter shows; clicks read from both. EventBus is registered in
 * onCreate and a broadcast receiver in onStart, and both are released in onDestroy.
 */
package bbs.one.com.ypf.selecthouse.controller;

import android.app.Dialog;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import bbs.one.com.ypf.R;
import bbs.one.com.ypf.app.MyApplication;
import bbs.one.com.ypf.base.BaseFragment;
import bbs.one.com.ypf.bean.Code;
import bbs.one.com.ypf.bean.CodeObj;
import bbs.one.com.ypf.bean.Event;
import bbs.one.com.ypf.bean.MyHouseListData;
import bbs.one.com.ypf.bean.MyHouseListObjData;
import bbs.one.com.ypf.listener.OnCodeListener;
import bbs.one.com.ypf.listener.OnCodeObjectListener;
import bbs.one.com.ypf.listener.OnMyHouseListListener;
import bbs.one.com.ypf.listener.OnPushListener;
import bbs.one.com.ypf.listener.OnRecyclerViewItemClickListener;
import bbs.one.com.ypf.manager.Manager;
import bbs.one.com.ypf.util.DateUtil;
import bbs.one.com.ypf.util.LoginManager;
import bbs.one.com.ypf.util.MyReceiver;
import bbs.one.com.ypf.util.ToolUtils;
import bbs.one.com.ypf.view.PayChronometer;
import bbs.one.com.ypf.view.PayChronometer.OnTimeCompleteListener;
import bbs.one.com.ypf.view.ProgressHUD;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeBuyHousePagerFragment extends BaseFragment implements OnCodeListener,OnCodeObjectListener,OnMyHouseListListener,OnPushListener,OnRecyclerViewItemClickListener{
	
	/**
	 * Set in onCreate by casting the host, so this fragment may only be attached to a
	 * SelectHouseActivity.
	 */
	private SelectHouseActivity activity;
	private View rootView;
	private RecyclerView recyclerView;
	private HomeBuyHouseAdapter adapter;
	private ProgressHUD progressHud = null;
	private List<MyHouseListObjData> houseList = new ArrayList<>();
	/**
	 * selectedPosition and contentType start empty; contentType stays "" without arguments, which
	 * loadHouseList treats like the "全部" tab.
	 */
	private int selectedPosition = -1;
	/**
	 * Remembered when a lock is confirmed so the success text in message 4 can name the house.
	 */
	private String houseNo = "";
	private String contentType = "";
	private RelativeLayout emptyContent;
	private MyReceiver statusReceiver = null;
	/**
	 * Points at the countdown of the most recently opened QR dialog, so message 8 and later
	 * dialogs act on that one view.
	 */
	private PayChronometer payTimer = null;
	/**
	 * Cleared by message 8 once a stopped order is found while a countdown view exists; showQrCode
	 * passes it on to showQrDialog.
	 */
	private boolean flag = true;
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = (SelectHouseActivity) getActivity();
		// Must be paired with the unregister in onDestroy, or the bus keeps a reference to a
		// destroyed fragment.
		EventBus.getDefault().register(this);//订阅
	}

	@Override
	public void onStart() {
		super.onStart();
		// The null check registers the receiver only once even though onStart runs on every return
		// to the screen.
		if(statusReceiver==null){
			statusReceiver = new MyReceiver(this);
			IntentFilter filter  = new IntentFilter();
			filter.addAction("SHA_RECEIVER_STOP");
			getActivity().registerReceiver(statusReceiver,filter);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Runs unconditionally, so it relies on onStart having registered statusReceiver first.
		getActivity().unregisterReceiver(statusReceiver);//反注册广播
		EventBus.getDefault().unregister(this);//反注册EventBus
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.home_buy_house_pager_fragment, container,false);
		setupViews(rootView);
		// The dialog is dismissed by messageHandler when any message arrives, whether it holds
		// data or an error.
		showLoading();
		loadHouseList();
		return rootView;
	}
	
	private void showLoading(){
		// The HUD is built on first use and reshown afterwards rather than recreated.
		if (progressHud == null) {
			progressHud = ProgressHUD.show(getActivity(), "正在加载，请稍后...", true,
					true, null);
		} else {
			progressHud.show();
		}
	}

	private void setupViews(View rootView2) {
		emptyContent = (RelativeLayout) rootView2.findViewById(R.id.empty_content);
		recyclerView = (RecyclerView) rootView2.findViewById(R.id.buy_house_list);
		recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));  
		recyclerView.setItemAnimator(new DefaultItemAnimator());  
        
		// Without arguments contentType stays "" and only the call in onCreateView loads the list.
		Bundle bundle = getArguments();
		if(bundle!=null){
			contentType = bundle.getString("content");
			loadHouseList();
		}
	}
	
	/**
	 * Each call installs a fresh adapter, so the list shows empty until the reply posts message 1
	 * or 2.
	 */
	private void loadHouseList(){
		adapter = new HomeBuyHouseAdapter(activity);
		adapter.setOnRecyclerViewItemClickListener(this);
		recyclerView.setAdapter(adapter);  
		
		// Tab label to (houseOrderState, houseOrderType): "全部" gives ("",""), "预选" gives ("","2"),
		// "未支付" gives ("0","1"), "已支付" gives ("1","1"); any other label falls back to ("","").
		if("全部".equals(contentType)){
			requestHouseList("","");
		}else if("预选".equals(contentType)){
			requestHouseList("","2");
		}else if("未支付".equals(contentType)){
			requestHouseList("0","1");
		}else if("已支付".equals(contentType)){
			requestHouseList("1","1");
		}else{
			requestHouseList("","");
		}
	}
	
	/**
	 * Replaced by onMyHouseListLoaded only on a successful reply; the QR code and dialog code
	 * index into its object list by adapter position.
	 */
	private MyHouseListData myHouseListData = new MyHouseListData();
	/**
	 * The no-argument Handler uses the looper of the thread that builds the fragment, which lets
	 * callbacks from other threads hand their results to the view code here.
	 */
	private Handler messageHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (progressHud != null && progressHud.isShowing()){
				progressHud.dismiss();
			}
			// A reply that arrives after the screen was left has nothing to show on.
			if (getActivity() == null) {
				return;
			}
			
			switch (msg.what) {
			/**网络的有信息的数据**/
			case 1:
				// Clearing and refilling keeps the same houseList instance that the adapter and
				// click handler read.
				houseList.clear();
				houseList.addAll(myHouseListData.object);
				adapter.update(houseList);
				emptyContent.setVisibility(View.GONE);
				break;
				
			/**网络请求无数据**/
			case 2:
				houseList.clear();
				adapter.update(houseList);
				emptyContent.setVisibility(View.VISIBLE);
				break;
				
			/**锁定结果**/	
			case 3:
				// Messages 3, 4, 5, 6 and 9 come from onCodeLoaded(CodeObj) and stand for
				// lockStatus "0", "1", "2", "-1" and "3"; an unsuccessful reply also gives 6.
				showUpdateDialog("来迟一步，房源已被别人锁定");
				break;
			case 4:
				showLockTipDialog("已为您成功锁定"+houseNo+"号房源"+"\n请前往售楼处出示二维码支付定金","确定");
				// Refreshes with this page's own tab query, as do the other refresh calls in this
				// class.
				loadHouseList();//刷新列表
				break;
			case 5:
				showLockLimitDialog("锁定超限 ","确定");
				break;
			case 6:
				showUpdateDialog("锁定失败");
				break;
			case 9:
				showLockLimitDialog("禁止锁定房源 ","确定");
				break;
				
			/**预选操作**/
			case 7:
				// Message 7 is posted only after a successful preselection removal.
				Toast.makeText(getActivity(), "撤销成功", 0).show();
				loadHouseList();//刷新列表
				break;
				
			/**锁定倒计时*/
			case 8:
				// houseOrderId was stored by stopTierExt just before message 8 was posted.
				adapter.stopTimer(houseOrderId);
				// The countdown is hidden only if the stopped order is still in the current data
				// and a QR dialog has been opened at some point.
				for(int i=0;i<myHouseListData.object.size();i++){
					if(houseOrderId.equals(myHouseListData.object.get(i).houseOrderId)){
						if(payTimer!=null){
							payTimer.setVisibility(View.GONE);
							flag = false;
						}
						
					}
				}
				break;
				
			default:
				break;
			}
		}
	};

	/**订单查询**/
	private void requestHouseList(String houseOrderState,String houseOrderType) {
		// The query is keyed by the logged-in user's ID card number; the reply arrives in
		// onMyHouseListLoaded.
		Manager.getMyHouseListJson(this,LoginManager.getIdCardNo(),houseOrderState,houseOrderType);
	}
	
	private String houseOrderId = "";
	@Override
	public void stopTierExt(String position, String houseOrderId) {
		Log.e("HomeBuyHouse", houseOrderId);
		// Stored in a field rather than in the message, so a second call before message 8 is
		// handled overwrites it.
		this.houseOrderId = houseOrderId;
		messageHandler.sendEmptyMessage(8);
	}
	
	private void showQrCode(int position){
		long time = 0;
		// Nothing opens unless the data is non-empty and the order at this position has an ID.
		if(myHouseListData!=null && myHouseListData.object!=null &&!myHouseListData.object.isEmpty() &&!TextUtils.isEmpty(myHouseListData.object.get(position).houseOrderId)){
			// The QR content is the order ID followed by "&ypf".
			Bitmap bitmap = ToolUtils.Create2DCode(myHouseListData.object.get(position).houseOrderId+"&ypf");
			// time stays 0 unless the order status is "0", a deadline is set and
			// DateUtil.calLastedTime gives a non-negative value for it; a past deadline that
			// yields a negative value leaves 0.
			if(!TextUtils.isEmpty(myHouseListData.object.get(position).houseOrderStatus)&&"0".equals(myHouseListData.object.get(position).houseOrderStatus)){
				if(!TextUtils.isEmpty(myHouseListData.object.get(position).houseOrderDeadTime)){
					if(DateUtil.calLastedTime(myHouseListData.object.get(position).houseOrderDeadTime)>=0){
						time = DateUtil.calLastedTime(myHouseListData.object.get(position).houseOrderDeadTime);
					}
				}
			}
			// The dialog is shown only if ToolUtils produced a bitmap.
			if(bitmap!=null){
				showQrDialog(bitmap,time,position,flag);
			}
		}
		
	};
	
	@Override
	public void OnRecyclerViewItemClick(View view, int position) {
		switch (view.getId()) {
		case R.id.iv_ar_code:
			showQrCode(position);
			break;

		// For a preselected order (type "2"), isOpenBuild "1" asks to lock and "2" asks to remove
		// the preselection; other values do nothing. Any other order type only opens the QR code
		// when its status is "0".
		case R.id.btn_choise_type:
			if(!houseList.isEmpty() && !TextUtils.isEmpty(houseList.get(position).houseOrderType)){
				if("2".equals(houseList.get(position).houseOrderType)){//预选
					if(!TextUtils.isEmpty(houseList.get(position).isOpenBuild)){
						String type = houseList.get(position).isOpenBuild;
						houseNo = houseList.get(position).houseNo;
						if("1".equals(type)){
							showConfirmDialog(position,type,"确认锁定该房源吗？");
						}else if("2".equals(type)){
							showConfirmDialog(position,type,"确认移除预选吗？");
						}
					}
				}else{//未支付   即 锁定
					if(!TextUtils.isEmpty(houseList.get(position).houseOrderStatus)&&"0".equals(houseList.get(position).houseOrderStatus)){
						showQrCode(position);
					}
				}
			}
			break;

		default:
			break;
		}
		
	}
	
	/**读取保存的房源订单状态**/
	public static String getStatus(String p_key) {
		// Reads the "houseStatus" preferences, returning "" when the key is absent.
		SharedPreferences getSharedPreferences = MyApplication.getInstance()
				.getSharedPreferences("houseStatus", Context.MODE_PRIVATE);
		String holidayStatus = getSharedPreferences.getString(p_key, "");
		return holidayStatus;
	}
	
	private void showQrDialog(Bitmap bitmap,long time,final int position,boolean flag){
		View view = LayoutInflater.from(getActivity()).inflate(
				R.layout.item_qr_code_layout, null);
		ImageView iv_qr_code = (ImageView) view.findViewById(R.id.iv_qr_code);
		final TextView tv_yishixiao = (TextView) view.findViewById(R.id.tv_yishixiao);
		/**下单时间**/
		payTimer= (PayChronometer)view.findViewById(R.id.pc_time);		
		final Dialog dialog = new Dialog(getActivity(),R.style.common_dialog);
		dialog.setContentView(view);
		dialog.show();
		Window getWindow = dialog.getWindow();
		getWindow.getDecorView().setPadding(0, 0, 0, 0);
		WindowManager.LayoutParams p = getWindow.getAttributes(); //获取对话框当前的参数值
		p.width = LayoutParams.MATCH_PARENT;
		p.gravity = Gravity.CENTER;
		getWindow.setAttributes(p);
		// For payWay "2" the countdown and its expired label stay hidden. The order's payWay is
		// kept for the timer, since the list may be reloaded while the dialog is open.
		final String payWay = myHouseListData.object.get(position).payWay;
		if("2".equals(payWay)){
			tv_yishixiao.setVisibility(View.GONE);
			payTimer.setVisibility(View.GONE);;
		}
		//倒计时
		payTimer.setOnTimeCompleteListener(new OnTimeCompleteListener() {
			@Override
			public void onTimeComplete(int arg) {
				Log.e("HomeBuyHouse", "对话框里的实效了吗"+arg);
				tv_yishixiao.setVisibility(View.VISIBLE);
				payTimer.setVisibility(View.GONE);
				if("2".equals(payWay)){
					tv_yishixiao.setVisibility(View.GONE);
					payTimer.setVisibility(View.GONE);;
				}
				if(dialog!=null&&dialog.isShowing() &&"2".equals(payWay)==false){
					dialog.dismiss();
					loadHouseList();//刷新列表
				}
				
			}
		});
		
		// A stored "false" for this order hides both views, any other stored value shows both, and
		// an empty value keeps the visibility set above. This runs after the payWay check, so a
		// stored value other than "false" shows both views even for payWay "2".
		if(payTimer!=null){
			String holidayStatus = getStatus(myHouseListData.object.get(position).houseOrderId);
			if(!TextUtils.isEmpty(holidayStatus)){
				if("false".equals(holidayStatus)){
					payTimer.setVisibility(View.GONE);;
					tv_yishixiao.setVisibility(View.GONE);
				}else{
					payTimer.setVisibility(View.VISIBLE);
					tv_yishixiao.setVisibility(View.VISIBLE);
				}
			}
			// The countdown starts from the time computed in showQrCode, 0 when no deadline
			// applies.
			payTimer.initTime(time,position);
			payTimer.reStart();
		}
		if(bitmap!=null){
			iv_qr_code.setImageBitmap(bitmap);
		}
	}
	
	/**
	 * Delivered on the main thread, so loadHouseList can touch the RecyclerView directly.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(Event msg) {
		if (msg.getMessage().equals("initAllData")) {
			Log.e("HomeBuyHouse", "主页面.....................倒计时走完，刷新数据");
			loadHouseList();//刷新列表
		}
	}
	
	private void showConfirmDialog(final int position,final String type,String tipStr){
		View view = LayoutInflater.from(getActivity()).inflate(
				R.layout.item_sure_lock_layout, null);
		TextView tv_mip = (TextView) view.findViewById(R.id.tv_mip);
		Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
		Button btn_update = (Button) view.findViewById(R.id.btn_update);
		tv_mip.setText(tipStr);
		// The order is taken now, since the list may be reloaded while the dialog is open.
		final String orderId = houseList.get(position).houseOrderId;
		
		final Dialog dialog = new Dialog(getActivity(),R.style.common_dialog);
		dialog.setContentView(view);
		dialog.show();
		
		btn_cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
			}
		});
		btn_update.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// Type "1" sends a lock request tagged "app" whose result comes back through
				// onCodeLoaded(CodeObj); any other type sends a removal that comes back through
				// onCodeLoaded(Code).
				if(type.equals("1")){//锁定
					Manager.getLockHouseTypeJson(HomeBuyHousePagerFragment.this,orderId,"app");
					dialog.dismiss();
				}else{//预选
					Manager.getRemoveHouseYuxuanJson(HomeBuyHousePagerFragment.this,orderId);
					dialog.dismiss();
				}
			}
		});
		
		Window getWindow = dialog.getWindow();
		getWindow.getDecorView().setPadding(0, 0, 0, 0);
		WindowManager.LayoutParams p = getWindow.getAttributes(); //获取对话框当前的参数值
		p.width = LayoutParams.MATCH_PARENT;
		p.gravity = Gravity.CENTER;
		getWindow.setAttributes(p);
	}
	
	/**
	 * 提示锁定房源弹框
	 **/
	private void showLockTipDialog(String tipStr,String buttonStr){
		View view = LayoutInflater.from(getActivity()).inflate(
				R.layout.item_lock_house_tip_layout, null);
		TextView tv_mip = (TextView) view.findViewById(R.id.tv_mip);
		if(!TextUtils.isEmpty(tipStr)){
			tv_mip.setText(tipStr);
		}else{
			tv_mip.setText("");
		}
		RelativeLayout rl_sure = (RelativeLayout) view.findViewById(R.id.rl_sure);
		TextView tv_sure = (TextView) view.findViewById(R.id.tv_sure);
		tv_sure.setText(buttonStr);
		
		final Dialog dialog = new Dialog(getActivity(),R.style.common_dialog);
		dialog.setContentView(view);
		dialog.show();
		
		rl_sure.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
			}
		});
		Window getWindow = dialog.getWindow();
		getWindow.getDecorView().setPadding(0, 0, 0, 0);
		WindowManager.LayoutParams p = getWindow.getAttributes(); //获取对话框当前的参数值
		p.width = LayoutParams.MATCH_PARENT;
		p.gravity = Gravity.CENTER;
		getWindow.setAttributes(p);
	}
	/**
	 * 提示锁定房源弹框
	 **/
	private void showLockLimitDialog(String tipStr,String buttonStr){
		View view = LayoutInflater.from(getActivity()).inflate(
				R.layout.item_lock_house_tip_layout, null);
		TextView tv_mip = (TextView) view.findViewById(R.id.tv_mip);
		if(!TextUtils.isEmpty(tipStr)){
			tv_mip.setText(tipStr);
		}else{
			tv_mip.setText("");
		}
		RelativeLayout rl_sure = (RelativeLayout) view.findViewById(R.id.rl_sure);
		TextView tv_sure = (TextView) view.findViewById(R.id.tv_sure);
		tv_sure.setText(buttonStr);
		
		final Dialog dialog = new Dialog(getActivity(),R.style.common_dialog);
		dialog.setContentView(view);
		dialog.show();
		
		rl_sure.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
			}
		});
		Window getWindow = dialog.getWindow();
		getWindow.getDecorView().setPadding(0, 0, 0, 0);
		WindowManager.LayoutParams p = getWindow.getAttributes(); //获取对话框当前的参数值
		p.width = LayoutParams.MATCH_PARENT;
		p.gravity = Gravity.CENTER;
		getWindow.setAttributes(p);
	}
	
	/**
	 * Both buttons only dismiss the dialog; the second is relabelled "取消" so neither offers an
	 * action.
	 */
	private void showUpdateDialog(String tipStr){
		View view = LayoutInflater.from(getActivity()).inflate(
				R.layout.item_check_update_layout, null);
		TextView tv_mip = (TextView) view.findViewById(R.id.tv_mip);
		if(!TextUtils.isEmpty(tipStr)){
			tv_mip.setText(tipStr);
		}else{
			tv_mip.setText("");
		}
		Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
		Button btn_update = (Button) view.findViewById(R.id.btn_update);
		btn_update.setText("取消");
		
		final Dialog dialog = new Dialog(getActivity(),R.style.common_dialog);
		dialog.setContentView(view);
		dialog.show();
		
		btn_cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
			}
		});
		btn_update.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
			}
		});
		
		Window getWindow = dialog.getWindow();
		getWindow.getDecorView().setPadding(0, 0, 0, 0);
		WindowManager.LayoutParams p = getWindow.getAttributes(); //获取对话框当前的参数值
		p.width = LayoutParams.MATCH_PARENT;
		p.gravity = Gravity.CENTER;
		getWindow.setAttributes(p);
	}

	//*****************************网络请求******************************************//
	@Override
	public void onMyHouseListLoaded(MyHouseListData arg) {
		// A failed or missing reply posts 2, which empties the list but keeps the previous
		// myHouseListData.
		if(arg!=null && arg.code==0){
			myHouseListData = arg;
			// Example: a successful reply with three orders posts 1 and shows them; one with zero
			// orders posts 2 and shows the empty view.
			if(!arg.object.isEmpty()){
				messageHandler.sendEmptyMessage(1);
			}else{
				messageHandler.sendEmptyMessage(2);
			}
		}else{
			messageHandler.sendEmptyMessage(2);
		}
	}
	@Override
	public void onCodeLoaded(CodeObj arg) {
		// A successful reply with no object, an empty lockStatus or a value outside "0", "1", "2",
		// "3" and "-1" posts nothing, so the user sees no result.
		if(arg!=null && arg.code==0){
			if(arg.object!=null && !TextUtils.isEmpty(arg.object.lockStatus)){
				if(arg.object.lockStatus.equals("0")){//锁定失败
					messageHandler.sendEmptyMessage(3);
				}else if(arg.object.lockStatus.equals("1")){
					messageHandler.sendEmptyMessage(4);
				}else if(arg.object.lockStatus.equals("2")){
					messageHandler.sendEmptyMessage(5);
				}else if(arg.object.lockStatus.equals("3")){
					messageHandler.sendEmptyMessage(9);
				}else if(arg.object.lockStatus.equals("-1")){//直接失败
					messageHandler.sendEmptyMessage(6);
				}
			}
		}else{
			messageHandler.sendEmptyMessage(6);
		}
	}
	
	@Override
	public void onCodeLoaded(Code arg) {
		// A failed removal posts nothing, so only success gives feedback.
		if(arg!=null && arg.code==0){
			messageHandler.sendEmptyMessage(7);
		}
	}
	/*****************************网络请求******************************************/
	
}
