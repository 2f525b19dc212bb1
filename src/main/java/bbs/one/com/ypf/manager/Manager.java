/*
 * Wraps each of the app's server calls in a static method that starts its own Thread, builds a
 * form map from the arguments and, for most calls, a header map carrying LoginManager.getToken(),
 * then sends both through WebUtil.postString or WebUtil.getString to a fixed address taken from
 * Urls. A non-empty reply is parsed with Gson into the bean class that belongs to that endpoint,
 * and the bean, or null when the reply is empty or does not parse, is handed to the caller's
 * listener on that same background thread. The class keeps no state of its own; the token is the
 * only shared input, and it is read when the worker thread runs, not when the method is called.
 * Calls are independent of one another: nothing here orders, queues, retries or cancels them, so
 * two calls made back to back may finish in either order.
 */
package bbs.one.com.ypf.manager;

import android.text.TextUtils;
import android.util.Log;

import bbs.one.com.ypf.bean.BuildData;
import bbs.one.com.ypf.bean.BuildDetailData;
import bbs.one.com.ypf.bean.Code;
import bbs.one.com.ypf.bean.CodeObj;
import bbs.one.com.ypf.bean.CommentData;
import bbs.one.com.ypf.bean.CommentariesData;
import bbs.one.com.ypf.bean.ConditionData;
import bbs.one.com.ypf.bean.DesipotData;
import bbs.one.com.ypf.bean.FansData;
import bbs.one.com.ypf.bean.FocusTopicData;
import bbs.one.com.ypf.bean.FocusUserData;
import bbs.one.com.ypf.bean.HeadAdData;
import bbs.one.com.ypf.bean.HouseNumData;
import bbs.one.com.ypf.bean.HouseSourceData;
import bbs.one.com.ypf.bean.IndexAdData;
import bbs.one.com.ypf.bean.IndexThemeData;
import bbs.one.com.ypf.bean.InformationData;
import bbs.one.com.ypf.bean.InterstTagData;
import bbs.one.com.ypf.bean.IntrestData;
import bbs.one.com.ypf.bean.MyHouseData;
import bbs.one.com.ypf.bean.MyHouseListData;
import bbs.one.com.ypf.bean.PersonalData;
import bbs.one.com.ypf.bean.ProvinceData;
import bbs.one.com.ypf.bean.QueryTypeData;
import bbs.one.com.ypf.bean.RegistData;
import bbs.one.com.ypf.bean.RemommedData;
import bbs.one.com.ypf.bean.SensitiveData;
import bbs.one.com.ypf.bean.ThemeData;
import bbs.one.com.ypf.bean.TopicData;
import bbs.one.com.ypf.bean.TopicDetailData;
import bbs.one.com.ypf.bean.TopicListData;
import bbs.one.com.ypf.listener.OnATypeRecommendBuildListener;
import bbs.one.com.ypf.listener.OnAnnouncementListener;
import bbs.one.com.ypf.listener.OnBTypeAlreadyBuildListener;
import bbs.one.com.ypf.listener.OnBottomAnnouncementListener;
import bbs.one.com.ypf.listener.OnBuildConditionListener;
import bbs.one.com.ypf.listener.OnBuildDetailListener;
import bbs.one.com.ypf.listener.OnBuildIntrestTagListener;
import bbs.one.com.ypf.listener.OnBuildProgressListener;
import bbs.one.com.ypf.listener.OnCenterAdListener;
import bbs.one.com.ypf.listener.OnCheckSensitiveListener;
import bbs.one.com.ypf.listener.OnCodeListener;
import bbs.one.com.ypf.listener.OnCodeObjectListener;
import bbs.one.com.ypf.listener.OnCommentListListener;
import bbs.one.com.ypf.listener.OnCommentReportListener;
import bbs.one.com.ypf.listener.OnCommentariesListener;
import bbs.one.com.ypf.listener.OnDepositListListener;
import bbs.one.com.ypf.listener.OnDishYouLoveBuildListener;
import bbs.one.com.ypf.listener.OnFocusTopicListener;
import bbs.one.com.ypf.listener.OnFocusUserListener;
import bbs.one.com.ypf.listener.OnGetMyHouseNumberListener;
import bbs.one.com.ypf.listener.OnGetTopicListener;
import bbs.one.com.ypf.listener.OnHeaderAdListener;
import bbs.one.com.ypf.listener.OnHotSearchListener;
import bbs.one.com.ypf.listener.OnHouseTypeSourceListener;
import bbs.one.com.ypf.listener.OnIdQueryBuildTypeListener;
import bbs.one.com.ypf.listener.OnIndexAdListListener;
import bbs.one.com.ypf.listener.OnIndexThemeListener;
import bbs.one.com.ypf.listener.OnIndexTuiJianThemeListener;
import bbs.one.com.ypf.listener.OnInformationListener;
import bbs.one.com.ypf.listener.OnInterstTagLoaded;
import bbs.one.com.ypf.listener.OnMyHouseListListener;
import bbs.one.com.ypf.listener.OnMyHouseTypeListener;
import bbs.one.com.ypf.listener.OnPersonalInfoListener;
import bbs.one.com.ypf.listener.OnQueryCityIdListener;
import bbs.one.com.ypf.listener.OnQueryFansListener;
import bbs.one.com.ypf.listener.OnQueryPrivinceIdListener;
import bbs.one.com.ypf.listener.OnRegistListener;
import bbs.one.com.ypf.listener.OnRemommedListener;
import bbs.one.com.ypf.listener.OnSearchBuildListener;
import bbs.one.com.ypf.listener.OnSendCodeListener;
import bbs.one.com.ypf.listener.OnThemeDetailListener;
import bbs.one.com.ypf.listener.OnTopicDetailListener;
import bbs.one.com.ypf.listener.OnTopicListListener;
import bbs.one.com.ypf.listener.OnYuYueCodeListener;
import bbs.one.com.ypf.resource.Urls;
import bbs.one.com.ypf.util.LoginManager;
import bbs.one.com.ypf.util.WebUtil;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds only static methods and no fields, so it is never instantiated and carries nothing from
 * one call to the next. Any method may be called from the main thread, because the blocking
 * network call happens inside the Runnable each method starts; the method itself returns before
 * the request is even sent, and the outcome reaches the caller only through its listener.
 */
public class Manager {
	/**
	 * @description 一键登录token校验
	 *
	 */
	public static void getNoLoginJson(final OnCodeListener listener,final String value) {
		// Posts to the one-key-login service (Urls.ONE_KEY_LOGIN_URL) with no token header, so it
		// never reads LoginManager. The reply is read as Code and goes to OnCodeListener.
		new Thread(new Runnable() {
			// run() executes on the new thread, so everything below, the listener call included,
			// happens off the caller's thread; a listener that updates views has to post that work
			// to the main thread itself.
			@Override
			public void run() {
				// The one-key token supplied by the caller travels in the request body under the
				// key token, not in a header as it does in the signed-in calls further down.
				Map<String, String> map = new HashMap<>();
				map.put("token",value);
				// postString blocks this worker thread until WebUtil returns, which is why the
				// call sits inside run() and never on the caller's thread.
				String result = WebUtil.postString(Urls.ONE_KEY_LOGIN_URL
						, null, map);

				// TextUtils.isEmpty treats both null and "" as empty, so a request that yields
				// either value skips parsing entirely and reaches the outer else, which reports
				// null.
				if (!TextUtils.isEmpty(result)) {
					// The raw reply is written to the error log under the tag aewei before
					// parsing, so it is visible even when the parse below fails.
					Log.e("aewei", result.toString());
					Code data = null;
					// Gson throws when the text is not JSON that fits Code, for example an HTML
					// error page; the empty catch turns that into data staying null. For the JSON
					// literal null Gson returns null without throwing, which lands in the same
					// null branch.
					try {
						data = new Gson().fromJson(result, Code.class);
					}catch (Exception e){

					}
					// Three outcomes reach the listener: a parsed Code, null after a parse failure
					// or null JSON, and null after an empty reply in the outer else. Once WebUtil
					// returns, the listener is called exactly once, so callers must check for null
					// before reading fields.
					if (data != null) {
						// The listener call sits outside the try block, so an exception thrown by
						// the listener is not swallowed by the catch above; it propagates out of
						// run() and ends this thread uncaught.
						if (listener != null) {
							listener.onCodeLoaded(data);
						}
					}else {
						if (listener != null) {
							listener.onCodeLoaded(null);
						}
					}
				}else {
					if (listener != null) {
						listener.onCodeLoaded(null);
					}
				}
			}
		}).start();
	}

	/**
	 * @description 注册
	 *
	 */
	public static void getUserRegisterJson(final OnRegistListener listener,final String phone,final String loginPwd) {
		// Creates an account from phone and loginPwd, sending no token header. The reply is read
		// as RegistData, the same type that getLoginJson and getNoPassLoginJson deliver through
		// the same OnRegistListener method, so one listener implementation can serve all three
		// calls but cannot tell from the callback which of them produced the result.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Map<String, String> map = new HashMap<>();
				map.put("phone",phone);
				// The password goes into the body exactly as passed in; this method applies no
				// hashing or encoding of its own, so any such step has to happen before the call.
				map.put("loginPwd",loginPwd);
				// Gson ignores JSON fields the bean lacks and leaves missing ones at their
				// defaults, so an error reply in a different shape may still produce a non-null
				// RegistData; non-null means the reply parsed, not that registration succeeded.
				String result = WebUtil.postString(Urls.REGIST_URL
						, null, map);

				if (!TextUtils.isEmpty(result)) {
					Log.e("aewei", result.toString());
					RegistData data = null;
					try {
						data = new Gson().fromJson(result, RegistData.class);
					}catch (Exception e){

					}
					if (data != null) {
						if (listener != null) {
							listener.onRegistLoaded(data);
						}
					}else {
						if (listener != null) {
							listener.onRegistLoaded(null);
						}
					}
				}else {
					if (listener != null) {
						listener.onRegistLoaded(null);
					}
				}
			}
		}).start();
	}

	/**
	 * @description 获取sendcode
	 *
	 */
	public static void getSendCodeJson(final OnSendCodeListener listener,final String tepCode,final String mobile,final String channel,final String content) {
		// Posts to the SMS service (Urls.SMS_SEND_CODE_URL), with no token header. All four
		// fields go into the body as given; a null argument stays in the map as a null value
		// instead of being left out. Shares OnSendCodeListener with getForgetPassSendCodeJson.
		new Thread(new Runnable() {
			// The outcome is again only a Code: a non-null value tells the caller the reply
			// parsed, and whether the server accepted the request has to be read from the Code's
			// own contents.
			@Override
			public void run() {
				// tepCode, mobile, channel and content map one-to-one onto body keys of the same
				// names, in that order of puts, though a HashMap keeps no order, so nothing can
				// rely on the sequence of fields.
				Map<String, String> map = new HashMap<>();
				map.put("tepCode",tepCode);
				map.put("mobile",mobile);
				map.put("channel",channel);
				map.put("content",content);
				String result = WebUtil.postString(Urls.SMS_SEND_CODE_URL
						, null, map);

				if (!TextUtils.isEmpty(result)) {
					Log.e("aewei", result.toString());
					Code data = null;
					try {
						data = new Gson().fromJson(result, Code.class);
					}catch (Exception e){

					}
					if (data != null) {
						if (listener != null) {
							listener.onSendCodeLoaded(data);
						}
					}else {
						if (listener != null) {
							listener.onSendCodeLoaded(null);
						}
					}
				}else {
					if (listener != null) {
						listener.onSendCodeLoaded(null);
					}
				}
			}
		}).start();
	}
	/**
	 * @description 获取sendcode(忘记密码)
	 *
	 */
	public static void getForgetPassSendCodeJson(final OnSendCodeListener listener,final String mobile,final String messageContent) {
		// Sends a code for the forgotten-password flow to a separate address,
		// Urls.SMS_MESSAGE_CONTENT_URL, with only mobile and messageContent in the body and no
		// token header. Because it reports through the same onSendCodeLoaded method as
		// getSendCodeJson, a listener object passed to both cannot tell from the callback which
		// request a given Code answers.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Map<String, String> map = new HashMap<>();
				map.put("mobile",mobile);
				map.put("messageContent",messageContent);
				String result = WebUtil.postString(Urls.SMS_MESSAGE_CONTENT_URL
						, null, map);

				if (!TextUtils.isEmpty(result)) {
					Log.e("aewei", result.toString());
					Code data = null;
					try {
						data = new Gson().fromJson(result, Code.class);
					}catch (Exception e){

					}
					if (data != null) {
						if (listener != null) {
							listener.onSendCodeLoaded(data);
						}
					}else {
						if (listener != null) {
							listener.onSendCodeLoaded(null);
						}
					}
				}else {
					if (listener != null) {
						listener.onSendCodeLoaded(null);
					}
				}
			}
		}).start();
	}
	/**
	 * @description 登录
	 *
	 */
	public static void getLoginJson(final OnRegistListener listener,final String phone,final String password) {
		// Password login: phone and password are posted with no token header and the reply is
		// parsed as RegistData for onRegistLoaded.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Map<String, String> map = new HashMap<>();
				map.put("phone",phone);
				// The body key here is password, while getUserRegisterJson and
				// getForgetPasswordJson use loginPwd; each key has to match what its own endpoint
				// reads, so renaming one changes what that server receives.
				map.put("password",password);

				// Nothing in this method stores anything from the reply; whatever
				// LoginManager.getToken() returns to later calls has to be saved by the listener
				// or by other code after a successful login.
				String result = WebUtil.postString(Urls.LOGIN_URL
						, null, map);

				if (!TextUtils.isEmpty(result)) {
					Log.e("aewei", result.toString());
					RegistData data = null;
					try {
						data = new Gson().fromJson(result, RegistData.class);
					}catch (Exception e){

					}
					if (data != null) {
						if (listener != null) {
							listener.onRegistLoaded(data);
						}
					}else {
						if (listener != null) {
							listener.onRegistLoaded(null);
						}
					}
				}else {
					if (listener != null) {
						listener.onRegistLoaded(null);
					}
				}
			}
		}).start();
	}

	/**
	 * @description 修改用户信息
	 *
	 */
	public static void getModifyUserInfoJson(final OnCodeObjectListener listener,final String sex,final String birthday
			,final String city,final String area,final String province,final String labels,final String autograph) {
		// Updates seven profile fields in one POST to MODIFY_USER_INFO_URL. All seven values are
		// put in the body, null ones included, so what happens to a field the caller leaves null
		// is decided by WebUtil and the server, not here. The nickName overload posts to the same
		// address with the same CodeObj reply; the one-argument overload taking
		// OnPersonalInfoListener reads profile details instead.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Map<String, String> map = new HashMap<>();
				// Calls that send a token build a second map for headers; the form map and the
				// header map are passed to WebUtil as separate arguments.
				Map<String, String> mapheaders = new HashMap<>();
				map.put("sex",sex);
				map.put("birthday",birthday);
				map.put("city",city);
				map.put("area",area);
				map.put("province",province);
				map.put("labels",labels);
				map.put("autograph",autograph);
				// The token is read here, on the worker thread at send time, so a login or logout
				// that completes between the method call and this line changes which token goes
				// out. Before any login, getToken may return null, and that null is what the
				// header map then holds.
				mapheaders.put("token", LoginManager.getToken());
				String result = WebUtil.postString(Urls.MODIFY_USER_INFO_URL
						, mapheaders, map);

				if (!TextUtils.isEmpty(result)) {
					Log.e("aewei", result.toString());
					CodeObj data = null;
					try {
						data = new Gson().fromJson(result, CodeObj.class);
					}catch (Exception e){

					}
					if (data != null) {
						if (listener != null) {
							listener.onCodeLoaded(data);
						}
					}else {
						if (listener != null) {
							listener.onCodeLoaded(null);
						}
					}
				}else {
					if (listener != null) {
						listener.onCodeLoaded(null);
					}
				}
			}
		}).start();
	}

	/**
	 * @description 修改用户信息（修改昵称）
	 *
	 */
	public static void getModifyUserInfoJson(final OnCodeObjectListener listener,final String nickName) {
		// Changes only the nickname: the body carries the single key nickName, posted to the same
		// MODIFY_USER_INFO_URL as the seven-field overload and answered with the same CodeObj.
		// Java tells the three getModifyUserInfoJson overloads apart by their parameter lists
		// alone, so adding or removing a String parameter on one of them can change which overload
		// an existing call binds to.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Map<String, String> map = new HashMap<>();
				Map<String, String> mapheaders = new HashMap<>();
				map.put("nickName",nickName);
				mapheaders.put("token", LoginManager.getToken());
				String result = WebUtil.postString(Urls.MODIFY_USER_INFO_URL
						, mapheaders, map);

				if (!TextUtils.isEmpty(result)) {
					Log.e("aewei", result.toString());
					CodeObj data = null;
					try {
						data = new Gson().fromJson(result, CodeObj.class);
					}catch (Exception e){

					}
					if (data != null) {
						if (listener != null) {
							listener.onCodeLoaded(data);
						}
					}else {
						if (listener != null) {
							listener.onCodeLoaded(null);
						}
					}
				}else {
					if (listener != null) {
						listener.onCodeLoaded(null);
					}
				}
			}
		}).start();
	}
	/**
	 * @description 获取兴趣标签
	 *
	 */
	public static void getInterestJson(final OnInterstTagLoaded listener,final String key,final String num) {
		// Fetches interest tags by GET rather than POST, with key and num in the same map form the
		// POST calls use, and parses the reply into InterstTagData for onInterstTagLoaded.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Map<String, String> map = new HashMap<>();
				Map<String, String> mapheaders = new HashMap<>();
				map.put("key",key);
				map.put("num",num);
				mapheaders.put("token", LoginManager.getToken());
				// getString is the GET counterpart of postString; it receives the same header and
				// parameter maps, and how the parameters are encoded into the request is decided
				// inside WebUtil.
				String result = WebUtil.getString(Urls.INTRREST_URL
						, mapheaders, map);

				if (!TextUtils.isEmpty(result)) {
					Log.e("aewei", result.toString());
					InterstTagData data = null;
					try {
						data = new Gson().fromJson(result, InterstTagData.class);
					}catch (Exception e){

					}
					if (data != null) {
						if (listener != null) {
							listener.onInterstTagLoaded(data);
						}
					}else {
						if (listener != null) {
							listener.onInterstTagLoaded(null);
						}
					}
				}else {
					if (listener != null) {
						listener.onInterstTagLoaded(null);
					}
				}
			}
		}).start();
	}

	/**
	 * @description 获取推荐楼盘
	 *
	 */
	public static void getRemmendedJson(final OnRemommedListener listener, final String num) {
		// Reads recommended buildings by GET with a single num value; num is a String, so a caller
		// wanting six entries passes "6", and converting a count to text is left to the caller.
		// The reply becomes RemommedData for onRemommedLoaded.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Map<String, String> map = new HashMap<>();
				Map<String, String> mapheaders = new HashMap<>();
				map.put("num",num);
				mapheaders.put("token", LoginManager.getToken());
				String result = WebUtil.getString(Urls.RECOMMOND_URL
						, mapheaders, map);

				if (!TextUtils.isEmpty(result)) {
					Log.e("aewei", result.toString());
					RemommedData data = null;
					try {
						data = new Gson().fromJson(result, RemommedData.class);
					}catch (Exception e){

					}
					if (data != null) {
						if (listener != null) {
							listener.onRemommedLoaded(data);
						}
					}else {
						if (listener != null) {
							listener.onRemommedLoaded(null);
						}
					}
				}else {
					if (listener != null) {
						listener.onRemommedLoaded(null);
					}
				}
			}
		}).start();
	}
	/**
	 * @description 保存兴趣标签
	 *
	 */
	public static void getInterstSaveJson(final OnCodeListener listener,final String dicIds) {
		// Saves chosen interest tags: dicIds is one String sent as is, so joining several ids into
		// it is the caller's job. Only a Code comes back; the saved tags themselves are not
		// returned, and reading them again needs a separate request.
		new Thread(new Runnable() {
			@Override
			public void run() {

				Map<String, String> map = new HashMap<>();
				Map<String, String> mapheaders = new HashMap<>();
				map.put("dicIds",dicIds);
				mapheaders.put("token", LoginManager.getToken());
				String result = WebUtil.postString(Urls.INTRREST_SAVE_URL
						, mapheaders, map);

				if (!TextUtils.isEmpty(result)) {
					Log.e("aewei", result.toString());
					Code data = null;
					try {
						data = new Gson().fromJson(result, Code.class);
					}catch (Exception e){

					}
					if (data != null) {
						if (listener != null) {
							listener.onCodeLoaded(data);
						}
					}else {
						if (listener != null) {
							listener.onCodeLoaded(null);
						}
					}
				}else {
					if (listener != null) {
						listener.onCodeLoaded(null);
					}
				}
			}
		}).start();
	}
	/**
	 * @description 关注楼盘
	 *
	 */
	public static void getAttentionBuildJson(final OnCodeListener listener,final String buildIds) {
		// Follows the buildings named by buildIds, a single String posted as given, at
		// ATTENTION_BUILD_URL. geBuildFollowJson follows one building at a different address under
		// the key buildId, so the two calls are separate endpoints and not interchangeable.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Map<String, String> map = new HashMap<>();
				Map<String, String> mapheaders = new HashMap<>();
				map.put("buildIds",buildIds);
				mapheaders.put("token", LoginManager.getToken());
				String result = WebUtil.postString(Urls.ATTENTION_BUILD_URL
						, mapheaders, map);

				if (!TextUtils.isEmpty(result)) {
					Log.e("aewei", result.toString());
					Code data = null;
					try {
						data = new Gson().fromJson(result, Code.class);
					}catch (Exception e){

					}
					if (data != null) {
						if (listener != null) {
							listener.onCodeLoaded(data);
						}
					}else {
						if (listener != null) {
							listener.onCodeLoaded(null);
						}
					}
				}else {
					if (listener != null) {
						listener.onCodeLoaded(null);
					}
				}
			}
		}).start();
	}

	/**
	 * @description 免密登录
	 *
	 */
	public static void getNoPassLoginJson(final OnRegistListener listener,final String userId,final String msisdn) {
		// Logs in without a password using userId and msisdn, with no token header. The reply type
		// and listener method are the same as getLoginJson, so the listener receives a RegistData
		// whichever login path was taken and must handle both in one place.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Map<String, String> map = new HashMap<>();
				map.put("userId",userId);
				map.put("msisdn",msisdn);
				String result = WebUtil.postString(Urls.NO_PASS_URL
						, null, map);

				if (!TextUtils.isEmpty(result)) {
					Log.e("aewei", result.toString());
					RegistData data = null;
					try {
						data = new Gson().fromJson(result, RegistData.class);
					}catch (Exception e){

					}
					if (data != null) {
						if (listener != null) {
							listener.onRegistLoaded(data);
						}
					}else {
						if (listener != null) {
							listener.onRegistLoaded(null);
						}
					}
				}else {
					if (listener != null) {
						listener.onRegistLoaded(null);
					}
				}
			}
		}).start();
	}

	/**
	 * @description 忘记密码
	 *
	 */
	public static void getForgetPasswordJson(final OnCodeListener listener,final String loginPwd,final String loginName) {
		// Posts loginName and the new loginPwd with no token header; the Code reply is the only
		// result, and nothing in this method changes what LoginManager holds.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Map<String, String> map = new HashMap<>();
				map.put("loginPwd",loginPwd);
				map.put("loginName",loginName);

				String result = WebUtil.postString(Urls.FORGET_PASSWORD_URL
						, null, map);

				if (!TextUtils.isEmpty(result)) {
					Log.e("aewei", result.toString());
					Code data = null;
					try {
						data = new Gson().fromJson(result, Code.class);
					}catch (Exception e){

					}
					if (data != null) {
						if (listener != null) {
							listener.onCodeLoaded(data);
						}
					}else {
						if (listener != null) {
							listener.onCodeLoaded(null);
						}
					}
				}else {
					if (listener != null) {
						listener.onCodeLoaded(null);
					}
				}
			}
		}).start();
	}
	/**
	 * @description 修改登录密码
	 *
	 */
	public static void getModifyPasswordJson(final OnCodeListener listener,final String loginPwd,final String oldLoginPwd) {
		// Changes the password by posting both the new loginPwd and oldLoginPwd together with the
		// token header. Unlike getForgetPasswordJson it sends no loginName, so the token header is
		// the only part of the request besides the two passwords.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Map<String, String> map = new HashMap<>();
				Map<String, String> mapheaders = new HashMap<>();
				map.put("loginPwd",loginPwd);
				map.put("oldLoginPwd",oldLoginPwd);
				mapheaders.put("token", LoginManager.getToken());
				String result = WebUtil.postString(Urls.MODIFY_PASS_URL
						, mapheaders, map);

				if (!TextUtils.isEmpty(result)) {
					Log.e("aewei", result.toString());
					Code data = null;
					try {
						data = new Gson().fromJson(result, Code.class);
					}catch (Exception e){

					}
					if (data != null) {
						if (listener != null) {
							listener.onCodeLoaded(data);
						}
					}else {
						if (listener != null) {
							listener.onCodeLoaded(null);
						}
					}
				}else {
					if (listener != null) {
						listener.onCodeLoaded(null);
					}
				}
			}
		}).start();
	}
	/**
	 * @description 完善密码
	 *
	 */
	public static void getCompletionPasswordJson(final OnCodeListener listener,final String loginPwd) {
		// Sets a password with only loginPwd in the body plus the token header; compare
		// getModifyPasswordJson, which posts to a different address and also sends oldLoginPwd.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Map<String, String> map = new HashMap<>();
				Map<String, String> mapheaders = new HashMap<>();
				map.put("loginPwd",loginPwd);
				mapheaders.put("token", LoginManager.getToken());
				String result = WebUtil.postString(Urls.COMPLETION_PASSWD_URL
						, mapheaders, map);

				if (!TextUtils.isEmpty(result)) {
					Log.e("aewei", result.toString());
					Code data = null;
					try {
						data = new Gson().fromJson(result, Code.class);
					}catch (Exception e){

					}
					if (data != null) {
						if (listener != null) {
							listener.onCodeLoaded(data);
						}
					}else {
						if (listener != null) {
							listener.onCodeLoaded(null);
						}
					}
				}else {
					if (listener != null) {
						listener.onCodeLoaded(null);
					}
				}
			}
		}).start();
	}
	/**
	 * @description 退出登录
	 *
	 */
	public static void getExitLoginJson(final OnCodeListener listener) {
		// Sends the logout request: the body holds one fixed entry, key body with an empty value,
		// and no caller argument reaches the request, so apart from the token header every call
		// sends the same thing.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Map<String, String> map = new HashMap<>();
				map.put("body","");
				Map<String, String> mapheaders = new HashMap<>();

				// Nothing here clears the token that LoginManager holds, so calls made after this
				// one keep sending it until other code changes it.
				mapheaders.put("token", LoginManager.getToken());
				String result = WebUtil.postString(Urls.EXIT_LOGIN_RUL
						, mapheaders, map);

				if (!TextUtils.isEmpty(result)) {
					Log.e("aewei", result.toString());
					Code data = null;
					try {
						data = new Gson().fromJson(result, Code.class);
					}catch (Exception e){

					}
					if (data != null) {
						if (listener != null) {
							listener.onCodeLoaded(data);
						}
					}else {
						if (listener != null) {
							listener.onCodeLoaded(null);
						}
					}
				}else {
					if (listener != null) {
						listener.onCodeLoaded(null);
					}
				}
			}
		}).start();
	}

	/**
	 * @description 注销用户
	 *
	 */
	public static void getCancelUserJson(final OnCodeListener listener,final String id) {
		// Deregisters the account identified by id, posting that id together with the token
		// header; a null id is put into the map as a null value rather than being left out.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Map<String, String> map = new HashMap<>();
				Map<String, String> mapheaders = new HashMap<>();
				map.put("id",id);
				mapheaders.put("token", LoginManager.getToken());
				String result = WebUtil.postString(Urls.USER_CANCEL_URL
						, mapheaders, map);

				if (!TextUtils.isEmpty(result)) {
					Log.e("aewei", result.toString());
					Code data = null;
					try {
						data = new Gson().fromJson(result, Code.class);
					}catch (Exception e){

					}
					if (data != null) {
						if (listener != null) {
							listener.onCodeLoaded(data);
						}
					}else {
						if (listener != null) {
							listener.onCodeLoaded(null);
						}
					}
				}else {
					if (listener != null) {
						listener.onCodeLoaded(null);
					}
				}
			}
		}).start();
	}

	/**
	 * @description 设置分开显示等级
	 *
	 */
	public static void getBuildLevelJson(final OnCodeListener listener,final String id) {
		// Posts one id to SETTING_BUILD_LEVEL_URL with the token and reports only a Code; the id
		// is forwarded unchanged, and any list showing the setting has to be reloaded by the
		// caller to reflect it.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Map<String, String> map = new HashMap<>();
				Map<String, String> mapheaders = new HashMap<>();
				map.put("id",id);
				mapheaders.put("token", LoginManager.getToken());
				String result = WebUtil.postString(Urls.SETTING_BUILD_LEVEL_URL
						, mapheaders, map);

				if (!TextUtils.isEmpty(result)) {
					Log.e("aewei", result.toString());
					Code data = null;
					try {
						data = new Gson().fromJson(result, Code.class);
					}catch (Exception e){

					}
					if (data != null) {
						if (listener != null) {
							listener.onCodeLoaded(data);
						}
					}else {
						if (listener != null) {
							listener.onCodeLoaded(null);
						}
					}
				}else {
					if (listener != null) {
						listener.onCodeLoaded(null);
					}
				}
			}
		}).start();
	}

	/**
	 * @description 删除点评
	 *
	 */
	public static void getDeleteCommentariesJson(final OnCodeListener listener,final String id) {
		// Deletes one review by id. The review list fetched through getMyCommentariesJson is not
		// touched here, so a caller showing that list must reload it after a successful Code to
		// see the removal.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Map<String, String> map = new HashMap<>();
				Map<String, String> mapheaders = new HashMap<>();
				map.put("id",id);
				mapheaders.put("token", LoginManager.getToken());
				String result = WebUtil.postString(Urls.DELETE_COMMEMTARIES_URL
						, mapheaders, map);

				if (!TextUtils.isEmpty(result)) {
					Log.e("aewei", result.toString());
					Code data = null;
					try {
						data = new Gson().fromJson(result, Code.class);
					}catch (Exception e){

					}
					if (data != null) {
						if (listener != null) {
							listener.onCodeLoaded(data);
						}
					}else {
						if (listener != null) {
							listener.onCodeLoaded(null);
						}
					}
				}else {
					if (listener != null) {
						listener.onCodeLoaded(null);
					}
				}
			}
		}).start();
	}

	/**
	 * @description 封装换绑手机号
	 *
	 */
	public static void geBindingNewMobileJson(final OnCodeListener listener,final String loginPwd, final String phone) {
		// Binds a new phone number by posting loginPwd and phone with the token header; the Code
		// reply is the only result, and the stored token is left as it was.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Map<String, String> map = new HashMap<>();
				Map<String, String> mapheaders = new HashMap<>();
				map.put("loginPwd",loginPwd);
				map.put("phone", phone);
				mapheaders.put("token", LoginManager.getToken());
				String result = WebUtil.postString(Urls.BINDING_NEW_MOBILE_URL
						, mapheaders, map);

				if (!TextUtils.isEmpty(result)) {
					Log.e("aewei", result.toString());
					Code data = null;
					try {
						data = new Gson().fromJson(result, Code.class);
					}catch (Exception e){

					}
					if (data != null) {
						if (listener != null) {
							listener.onCodeLoaded(data);
						}
					}else {
						if (listener != null) {
							listener.onCodeLoaded(null);
						}
					}
				}else {
					if (listener != null) {
						listener.onCodeLoaded(null);
					}
				}
			}
		}).start();
	}
	/**
	 * @description 主题关注
	 *
	 */
	public static void geTopicFollowJson(final OnCodeListener listener,final String topicId) {
		// Follows a topic by topicId; geTopicCancelFollowJson undoes it with the same key at
		// TOPIC_ATTENTION_CANCEL_URL. Since each call runs on its own thread, a follow and an
		// unfollow sent in quick succession can reach the server in either order.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Map<String, String> map = new HashMap<>();
				Map<String, String> mapheaders = new HashMap<>();
				map.put("topicId",topicId);
				mapheaders.put("token", LoginManager.getToken());
				String result = WebUtil.postString(Urls.TOPIC_ATTENTION_URL
						, mapheaders, map);

				if (!TextUtils.isEmpty(result)) {
					Log.e("aewei", result.toString());
					Code data = null;
					try {
						data = new Gson().fromJson(result, Code.class);
					}catch (Exception e){

					}
					if (data != null) {
						if (listener != null) {
							listener.onCodeLoaded(data);
						}
					}else {
						if (listener != null) {
							listener.onCodeLoaded(null);
						}
					}
				}else {
					if (listener != null) {
						listener.onCodeLoaded(null);
					}
				}
			}
		}).start();
	}
	/**
	 * @description 楼盘关注
	 *
	 */
	public static void geBuildFollowJson(final OnCodeListener listener,final String buildId) {
		// Follows a single building by buildId. The reverse call, geBuildCancelFollowJson, is
		// keyed by followId rather than buildId, so the two requests do not carry the same field.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Map<String, String> map = new HashMap<>();
				Map<String, String> mapheaders = new HashMap<>();
				map.put("buildId",buildId);
				mapheaders.put("token", LoginManager.getToken());
				String result = WebUtil.postString(Urls.BUILD_ATTENTION_URL
						, mapheaders, map);

				if (!TextUtils.isEmpty(result)) {
					Log.e("aewei", result.toString());
					Code data = null;
					try {
						data = new Gson().fromJson(result, Code.class);
					}catch (Exception e){

					}
					if (data != null) {
						if (listener != null) {
							listener.onCodeLoaded(data);
						}
					}else {
						if (listener != null) {
							listener.onCodeLoaded(null);
						}
					}
				}else {
					if (listener != null) {
						listener.onCodeLoaded(null);
					}
				}
			}
		}).start();
	}
	/**
	 * @description 主题取消关注
	 *
	 */
	public static void geTopicCancelFollowJson(final OnCodeListener listener,final String topicId) {
		// Unfollows a topic; body and header have the same shape as geTopicFollowJson, and only
		// the address from Urls differs.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Map<String, String> map = new HashMap<>();
				Map<String, String> mapheaders = new HashMap<>();
				map.put("topicId",topicId);
				mapheaders.put("token", LoginManager.getToken());
				String result = WebUtil.postString(Urls.TOPIC_ATTENTION_CANCEL_URL
						, mapheaders, map);

				if (!TextUtils.isEmpty(result)) {
					Log.e("aewei", result.toString());
					Code data = null;
					try {
						data = new Gson().fromJson(result, Code.class);
					}catch (Exception e){

					}
					if (data != null) {
						if (listener != null) {
							listener.onCodeLoaded(data);
						}
					}else {
						if (listener != null) {
							listener.onCodeLoaded(null);
						}
					}
				}else {
					if (listener != null) {
						listener.onCodeLoaded(null);
					}
				}
			}
		}).start();
	}

	/**
	 * @description 取消楼盘关注
	 *
	 */
	public static void geBuildCancelFollowJson(final OnCodeListener listener,final String followId) {
		// Unfollows a building, sending the given value under the key followId with the token
		// header, and reports the Code through onCodeLoaded.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Map<String, String> map = new HashMap<>();
				Map<String, String> mapheaders = new HashMap<>();
				map.put("followId", followId);
				mapheaders.put("token", LoginManager.getToken());
				String result = WebUtil.postString(Urls.BUILD_ATTENTION_CANCEL_URL
						, mapheaders, map);

				if (!TextUtils.isEmpty(result)) {
					Log.e("aewei", result.toString());
					Code data = null;
					try {
						data = new Gson().fromJson(result, Code.class);
					}catch (Exception e){

					}
					if (data != null) {
						if (listener != null) {
							listener.onCodeLoaded(data);
						}
					}else {
						if (listener != null) {
							listener.onCodeLoaded(null);
						}
					}
				}else {
					if (listener != null) {
						listener.onCodeLoaded(null);
					}
				}
			}
		}).start();
	}
	/**
	 * @description 版本更新信息
	 *
	 */
	public static void getVersionJson(final OnCodeObjectListener listener,final String type) {
		// Asks for version update details for the given type and reports them as a CodeObj through
		// OnCodeObjectListener rather than a bare Code.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Map<String, String> map = new HashMap<>();
				Map<String, String> mapheaders = new HashMap<>();
				map.put("type",type);
				// The token header is sent here too; before login getToken may return null, and in
				// that case the header map holds a null value for token.
				mapheaders.put("token", LoginManager.getToken());
				String result = WebUtil.postString(Urls.QUERY_VERSION_URL
						, mapheaders, map);

				if (!TextUtils.isEmpty(result)) {
					Log.e("aewei", result.toString());
					CodeObj data = null;
					try {
						data = new Gson().fromJson(result, CodeObj.class);
					}catch (Exception e){

					}
					if (data != null) {
						if (listener != null) {
							listener.onCodeLoaded(data);
						}
					}else {
						if (listener != null) {
							listener.onCodeLoaded(null);
						}
					}
				}else {
					if (listener != null) {
						listener.onCodeLoaded(null);
					}
				}
			}
		}).start();
	}

	/**
	 * @description 查询我的点评
	 *
	 */
	public static void getMyCommentariesJson(final OnCommentariesListener listener,final String currentPage) {
		// Reads one page of the user's reviews by GET; currentPage is passed through as text
		// without checks. Each page is a separate request on its own thread, so asking for pages
		// "2" and "3" back to back can deliver page 3 first, and a caller appending pages has to
		// guard against that itself.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Map<String, String> map = new HashMap<>();
				Map<String, String> mapheaders = new HashMap<>();
				map.put("currentPage",currentPage);
				mapheaders.put("token", LoginManager.getToken());
				// The reply becomes CommentariesData for onCommentariesLoaded; an empty or
				// unparseable page gives null, not an empty list, so the caller has to treat null
				// as end-of-data or error itself.
				String result = WebUtil.getString(Urls.GET_MY_COMMEMTARIES_URL
						, mapheaders, map);

				if (!TextUtils.isEmpty(result)) {
					Log.e("aewei", result.toString());
					CommentariesData data = null;
					try {
						data = new Gson().fromJson(result, CommentariesData.class);
					}catch (Exception e){

					}
					if (data != null) {
						if (listener != null) {
							listener.onCommentariesLoaded(data);
						}
					}else {
						if (listener != null) {
							listener.onCommentariesLoaded(null);
						}
					}
				}else {
					if (listener != null) {
						listener.onCommentariesLoaded(null);
					}
				}
			}
		}).start();
	}

	/**
	 * @description 查询我的点赞
	 *
	 */
	public static void getPraiseThemeJson(final OnCommentariesListener listener,final String currentPage) {
		// Lists the themes the user has liked, by GET with currentPage, parsed into the same
		// CommentariesData and delivered to the same listener method as getMyCommentariesJson, so
		// a listener shared by both cannot tell the two apart from the callback alone.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Map<String, String> map = new HashMap<>();
				Map<String, String> mapheaders = new HashMap<>();
				map.put("currentPage",currentPage);
				mapheaders.put("token", LoginManager.getToken());
				String result = WebUtil.getString(Urls.PRAISE_THEME_URL
						, mapheaders, map);

				if (!TextUtils.isEmpty(result)) {
					Log.e("aewei", result.toString());
					CommentariesData data = null;
					try {
						data = new Gson().fromJson(result, CommentariesData.class);
					}catch (Exception e){

					}
					if (data != null) {
						if (listener != null) {
							listener.onCommentariesLoaded(data);
						}
					}else {
						if (listener != null) {
							listener.onCommentariesLoaded(null);
						}
					}
				}else {
					if (listener != null) {
						listener.onCommentariesLoaded(null);
					}
				}
			}
		}).start();
	}

	/**
	 * @description 查询我的关注话题
	 *
	 */
	public static void getFocusTopicJson(final OnFocusTopicListener listener,final String myId,final String otherId, final String currentPage) {
		// Posts myId, otherId and currentPage to USER_FOCUS_TOPIC_URL and parses FocusTopicData.
		// getHeMyAttenTopicJson sends the same three keys to the same address through GET, so a
		// change to the key set has to be made in both.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Map<String, String> map = new HashMap<>();
				Map<String, String> mapheaders = new HashMap<>();
				map.put("myId",myId);
				map.put("otherId",otherId);
				map.put("currentPage",currentPage);
				mapheaders.put("token", LoginManager.getToken());
				String result = WebUtil.postString(Urls.USER_FOCUS_TOPIC_URL
						, mapheaders, map);

				if (!TextUtils.isEmpty(result)) {
					Log.e("aewei", result.toString());
					FocusTopicData data = null;
					try {
						data = new Gson().fromJson(result, FocusTopicData.class);
					}catch (Exception e){

					}
					if (data != null) {
						if (listener != null) {
							listener.onFocusTopicLoaded(data);
						}
					}else {
						if (listener != null) {
							listener.onFocusTopicLoaded(null);
						}
					}
				}else {
					if (listener != null) {
						listener.onFocusTopicLoaded(null);
					}
				}
			}
		}).start();
	}
	/**
	 * @description 查询他关注的话题
	 *
	 */
	public static void getHeMyAttenTopicJson(final OnFocusTopicListener listener,
										   final String myId,final String otherId, final String currentPage) {
		// Same address and same three fields as getFocusTopicJson, but sent through
		// WebUtil.getString, so the request is a GET; both report through onFocusTopicLoaded.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Map<String, String> map = new HashMap<>();
				Map<String, String> mapheaders = new HashMap<>();
				map.put("myId",myId);
				map.put("otherId",otherId);
				map.put("currentPage",currentPage);
				mapheaders.put("token", LoginManager.getToken());
				String result = WebUtil.getString(Urls.USER_FOCUS_TOPIC_URL
						, mapheaders, map);

				if (!TextUtils.isEmpty(result)) {
					Log.e("aewei", result.toString());
					FocusTopicData data = null;
					try {
						data = new Gson().fromJson(result, FocusTopicData.class);
					}catch (Exception e){

					}
					if (data != null) {
						if (listener != null) {
							listener.onFocusTopicLoaded(data);
						}
					}else {
						if (listener != null) {
							listener.onFocusTopicLoaded(null);
						}
					}
				}else {
					if (listener != null) {
						listener.onFocusTopicLoaded(null);
					}
				}
			}
		}).start();
	}

	/**
	 * @description 话题列表
	 *
	 */
	public static void getTopicListJson(final OnTopicListListener listener,final String currentPage,final String cityId) {
		// Pages through topics for a city: currentPage and cityId are posted and the reply becomes
		// TopicListData. A null cityId stays in the map as a null value rather than being left
		// out.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Map<String, String> map = new HashMap<>();
				Map<String, String> mapheaders = new HashMap<>();
				map.put("currentPage",currentPage);
				map.put("cityId",cityId);
				mapheaders.put("token", LoginManager.getToken());
				String result = WebUtil.postString(Urls.TOPIC_LIST_URL
						, mapheaders, map);

				if (!TextUtils.isEmpty(result)) {
					Log.e("aewei", result.toString());
					TopicListData data = null;
					try {
						data = new Gson().fromJson(result, TopicListData.class);
					}catch (Exception e){

					}
					if (data != null) {
						if (listener != null) {
							listener.onTopicListLoaded(data);
						}
					}else {
						if (listener != null) {
							listener.onTopicListLoaded(null);
						}
					}
				}else {
					if (listener != null) {
						listener.onTopicListLoaded(null);
					}
				}
			}
		}).start();
	}
	/**
	 * @description 查询省的id
	 *
	 */
	public static void getQueryProvinceIdJson(final OnQueryPrivinceIdListener listener,final String province) {
		// Looks up the id for a province name. The reply is ProvinceData, shared with
		// getQueryCityIdJson, but it arrives through a different listener method,
		// onQueryProIdLoaded.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Map<String, String> map = new HashMap<>();
				Map<String, String> mapheaders = new HashMap<>();
				map.put("province",province);
				mapheaders.put("token", LoginManager.getToken());
				String result = WebUtil.postString(Urls.QUERY_PROVINCE_ID_URL
						, mapheaders, map);

				if (!TextUtils.isEmpty(result)) {
					Log.e("aewei", result.toString());
					ProvinceData data = null;
					try {
						data = new Gson().fromJson(result, ProvinceData.class);
					}catch (Exception e){

					}
					if (data != null) {
						if (listener != null) {
							listener.onQueryProIdLoaded(data);
						}
					}else {
						if (listener != null) {
							listener.onQueryProIdLoaded(null);
						}
					}
				}else {
					if (listener != null) {
						listener.onQueryProIdLoaded(null);
					}
				}
			}
		}).start();
	}
	/**
	 * @description 获取城市id
	 *
	 */
	public static void getQueryCityIdJson(final OnQueryCityIdListener listener,final String city) {
		// Looks up the id for a city name; the reply is parsed as ProvinceData, the same type used
		// for provinces, and delivered to onQueryCityIdLoaded. A call that needs this id, such as
		// getTopicListJson with its cityId, can only be made with it after this callback has
		// fired.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Map<String, String> map = new HashMap<>();
				Map<String, String> mapheaders = new HashMap<>();
				map.put("city",city);
				mapheaders.put("token", LoginManager.getToken());
				String result = WebUtil.postString(Urls.QUERY_CITY_ID_URL
						, mapheaders, map);

				if (!TextUtils.isEmpty(result)) {
					Log.e("aewei", result.toString());
					ProvinceData data = null;
					try {
						data = new Gson().fromJson(result, ProvinceData.class);
					}catch (Exception e){

					}
					if (data != null) {
						if (listener != null) {
							listener.onQueryCityIdLoaded(data);
						}
					}else {
						if (listener != null) {
							listener.onQueryCityIdLoaded(null);
						}
					}
				}else {
					if (listener != null) {
						listener.onQueryCityIdLoaded(null);
					}
				}
			}
		}).start();
	}
	/**
	 * @description 查询我关注的楼盘
	 *
	 */
	public static void getFocusBuildJson(final OnBuildProgressListener listener,final String userId,final String currentPage) {
		// Reads one page of the buildings a user follows, by GET with userId and currentPage. The
		// reply type is BuildData and the listener method is onBuildProgressLoaded, which
		// getSettingBuildListJson also calls, so one listener serving both cannot tell their
		// replies apart.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Map<String, String> map = new HashMap<>();
				Map<String, String> mapheaders = new HashMap<>();
				map.put("userId",userId);
				map.put("currentPage",currentPage);
				mapheaders.put("token", LoginManager.getToken());
				String result = WebUtil.getString(Urls.USER_FOCUS_BUILD_URL
						, mapheaders, map);

				if (!TextUtils.isEmpty(result)) {
					Log.e("aewei", result.toString());
					BuildData data = null;
					try {
						data = new Gson().fromJson(result, BuildData.class);
					}catch (Exception e){

					}
					if (data != null) {
						if (listener != null) {
							listener.onBuildProgressLoaded(data);
						}
					}else {
						if (listener != null) {
							listener.onBuildProgressLoaded(null);
						}
					}
				}else {
					if (listener != null) {
						listener.onBuildProgressLoaded(null);
					}
				}
			}
		}).start();
	}
	/**
	 * @description 设置分开楼盘列表
	 *
	 */
	public static void getSettingBuildListJson(final OnBuildProgressListener listener) {
		// Reads a building list by GET with userId set to an empty string and no caller argument,
		// so apart from the token header every call sends the same request.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Map<String, String> map = new HashMap<>();
				Map<String, String> mapheaders = new HashMap<>();
				map.put("userId","");
				mapheaders.put("token", LoginManager.getToken());
				String result = WebUtil.getString(Urls.SETTING_BUILD_LIST_URL
						, mapheaders, map);

				if (!TextUtils.isEmpty(result)) {
					Log.e("aewei", result.toString());
					BuildData data = null;
					try {
						data = new Gson().fromJson(result, BuildData.class);
					}catch (Exception e){

					}
					if (data != null) {
						if (listener != null) {
							listener.onBuildProgressLoaded(data);
						}
					}else {
						if (listener != null) {
							listener.onBuildProgressLoaded(null);
						}
					}
				}else {
					if (listener != null) {
						listener.onBuildProgressLoaded(null);
					}
				}
			}
		}).start();
	}
	/**
	 * @description  查询我关注的人
	 *
	 */
	public static void getFocusUserJson(final OnFocusUserListener listener,final String userId,final String currentPage) {
		// Reads one page of the people a user follows, by GET with userId and currentPage, and
		// reports FocusUserData through onFocusUserLoaded.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Map<String, String> map = new HashMap<>();
				Map<String, String> mapheaders = new HashMap<>();
				map.put("userId",userId);
				map.put("currentPage",currentPage);
				mapheaders.put("token", LoginManager.getToken());
				String result = WebUtil.getString(Urls.USER_FOCUS_PEOPLE_URL
						, mapheaders, map);

				if (!TextUtils.isEmpty(result)) {
					Log.e("aewei", result.toString());
					FocusUserData data = null;
					try {
						data = new Gson().fromJson(result, FocusUserData.class);
					}catch (Exception e){

					}
					if (data != null) {
						if (listener != null) {
							listener.onFocusUserLoaded(data);
						}
					}else {
						if (listener != null) {
							listener.onFocusUserLoaded(null);
						}
					}
				}else {
					if (listener != null) {
						listener.onFocusUserLoaded(null);
					}
				}
			}
		}).start();
	}

	/**
	 * @description  查询用户信息
	 *
	 */
	public static void getPersonalInfoJson(final OnPersonalInfoListener listener,final String userId) {
		// Reads a user's profile by userId via GET into PersonalData. The one-argument
		// getModifyUserInfoJson fills the same listener type from a different address,
		// MODIFY_USER_DETAIL_URL.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Map<String, String> map = new HashMap<>();
				Map<String, String> mapheaders = new HashMap<>();
				map.put("userId",userId);
				mapheaders.put("token", LoginManager.getToken());
				String result = WebUtil.getString(Urls.PERSONAL_INFO_URL
						, mapheaders, map);

				if (!TextUtils.isEmpty(result)) {
					Log.e("aewei", result.toString());
					PersonalData data = null;
					try {
						data = new Gson().fromJson(result, PersonalData.class);
					}catch (Exception e){

					}
					if (data != null) {
						if (listener != null) {
							listener.onPersonalInfoLoaded(data);
						}
					}else {
						if (listener != null) {
							listener.onPersonalInfoLoaded(null);
						}
					}
				}else {
					if (listener != null) {
						listener.onPersonalInfoLoaded(null);
					}
				}
			}
		}).start();
	}

	/**
	 * @description  获取用户个人信息
	 *
	 */
	public static void getModifyUserInfoJson(final OnPersonalInfoListener listener) {
		// Reads profile details by GET from MODIFY_USER_DETAIL_URL and reports PersonalData
		// through onPersonalInfoLoaded, the same callback getPersonalInfoJson uses.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Map<String, String> map = new HashMap<>();
				Map<String, String> mapheaders = new HashMap<>();
				map.put("userId","");
				mapheaders.put("token", LoginManager.getToken());
				// The parameter argument to getString is null, so the token header is the only
				// input this request carries.
				String result = WebUtil.getString(Urls.MODIFY_USER_DETAIL_URL
						, mapheaders, null);

				if (!TextUtils.isEmpty(result)) {
					Log.e("aewei", result.toString());
					PersonalData data = null;
					try {
						data = new Gson().fromJson(result, PersonalData.class);
					}catch (Exception e){

					}
					if (data != null) {
						if (listener != null) {
							listener.onPersonalInfoLoaded(data);
						}
					}else {
						if (listener != null) {
							listener.onPersonalInfoLoaded(null);
						}
					}
				}else {
					if (listener != null) {
						listener.onPersonalInfoLoaded(null);
					}
				}
			}
		}).start();
	}

	/**
	 * @description  A类型切换-关注话题
	 *
	 */
	public static void getATypeTopicJson(final OnGetTopicListener listener,final String cityId) {
		// Posts a cityId and parses TopicData for onGetTopicListener. getFindATypeTopicJson,
		// getFindBTypeTopicJson and getBTypeTopicJson differ from this only in the address from
		// Urls; all four share body, reply type and listener method.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Map<String, String> map = new HashMap<>();
				Map<String, String> mapheaders = new HashMap<>();
				map.put("cityId",cityId);
				mapheaders.put("token", LoginManager.getToken());
				String result = WebUtil.postString(Urls.A_TYPE_GETTOPIC_URL
						, mapheaders, map);

				if (!TextUtils.isEmpty(result)) {
					Log.e("aewei", result.toString());
					TopicData data = null;
					try {
						data = new Gson().fromJson(result, TopicData.class);
					}catch (Exception e){

					}
					if (data != null) {
						if (listener != null) {
							listener.onGetTopicListener(data);
						}
					}else {
						if (listener != null) {
							listener.onGetTopicListener(null);
						}
					}
				}else {
					if (listener != null) {
						listener.onGetTopicListener(null);
					}
				}
			}
		}).start();
	}

	/**
	 * @description  发现A类型切换-精选话题
	 *
	 */
	public static void getFindATypeTopicJson(final OnGetTopicListener listener,final String cityId) {
		// Same request shape as getATypeTopicJson, sent to FIND_A_TYPE_GETTOPIC_URL, with the
		// reply delivered through onGetTopicListener as TopicData.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Map<String, String> map = new HashMap<>();
				Map<String, String> mapheaders = new HashMap<>();
				map.put("cityId",cityId);
				mapheaders.put("token", LoginManager.getToken());
				String result = WebUtil.postString(Urls.FIND_A_TYPE_GETTOPIC_URL
						, mapheaders, map);

				if (!TextUtils.isEmpty(result)) {
					Log.e("aewei", result.toString());
					TopicData data = null;
					try {
						data = new Gson().fromJson(result, TopicData.class);
					}catch (Exception e){

					}
					if (data != null) {
						if (listener != null) {
							listener.onGetTopicListener(data);
						}
					}else {
						if (listener != null) {
							listener.onGetTopicListener(null);
						}
					}
				}else {
					if (listener != null) {
						listener.onGetTopicListener(null);
					}
				}
			}
		}).start();
	}

	/**
	 * @description  发现B类型切换-精选话题
	 *
	 */
	public static void getFindBTypeTopicJson(final OnGetTopicListener listener,final String cityId) {
		// Same request shape, sent to FIND_B_TYPE_GETTOPIC_URL. Because A and B replies come back
		// through the same listener method, a listener used for both has to keep track of which
		// call it made to know what a given TopicData holds.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Map<String, String> map = new HashMap<>();
				Map<String, String> mapheaders = new HashMap<>();
				map.put("cityId",cityId);
				mapheaders.put("token", LoginManager.getToken());
				String result = WebUtil.postString(Urls.FIND_B_TYPE_GETTOPIC_URL
						, mapheaders, map);

				if (!TextUtils.isEmpty(result)) {
					Log.e("aewei", result.toString());
					TopicData data = null;
					try {
						data = new Gson().fromJson(result, TopicData.class);
					}catch (Exception e){

					}
					if (data != null) {
						if (listener != null) {
							listener.onGetTopicListener(data);
						}
					}else {
						if (listener != null) {
							listener.onGetTopicListener(null);
						}
					}
				}else {
					if (listener != null) {
						listener.onGetTopicListener(null);
					}
				}
			}
		}).start();
	}

	/**
	 * @description A/B类型切换-精选话题
	 *
	 */
	public static void getBTypeTopicJson(final OnGetTopicListener listener, final String cityId) {
		// Sends cityId to B_TYPE_GETTOPIC_URL; body, TopicData reply and listener method match the
		// other three topic calls above.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Map<String, String> map = new HashMap<>();

				Map<String, String> mapheaders = new HashMap<>();
				map.put("cityId",cityId);
				mapheaders.put("token", LoginManager.getToken());
				String result = WebUtil.postString(Urls.B_TYPE_GETTOPIC_URL
						, mapheaders, map);

				if (!TextUtils.isEmpty(result)) {
					Log.e("aewei", result.toString());
					TopicData data = null;
					try {
						data = new Gson().fromJson(result, TopicData.class);
					}catch (Exception e){

					}
					if (data != null) {
						if (listener != null) {
							listener.onGetTopicListener(data);
						}
					}else {
						if (listener != null) {
							listener.onGetTopicListener(null);
						}
					}
				}else {
					if (listener != null) {
						listener.onGetTopicListener(null);
					}
				}
			}
		}).start();
	}

	/**
	 * @description 头部广告
	 *
	 */
	public static void getHeaderAdJson(final OnHeaderAdListener listener) {
		// Loads the header banner. The body holds a fixed key loginPwd with an empty value and
		// takes nothing from the caller. The reply is HeadAdData, a type this class also parses
		// for announcements, building recommendations, new-building lists and building search.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Map<String, String> map = new HashMap<>();
				Map<String, String> mapheaders = new HashMap<>();
				map.put("loginPwd","");
				mapheaders.put("token", LoginManager.getToken());
				String result = WebUtil.postString(Urls.HEAD_AD_URL
						, mapheaders, map);

				if (!TextUtils.isEmpty(result)) {
					Log.e("aewei", result.toString());
					HeadAdData data = null;
					try {
						data = new Gson().fromJson(result, HeadAdData.class);
					}catch (Exception e){

					}
					if (data != null) {
						if (listener != null) {
							listener.onHeadAdListener(data);
						}
					}else {
						if (listener != null) {
							listener.onHeadAdListener(null);
						}
					}
				}else {
					if (listener != null) {
						listener.onHeadAdListener(null);
					}
				}
			}
		}).start();
	}

	/**
	 * @description 发现头部广告
	 *
	 */
	public static void getFindAdHeaderJson(final OnHeaderAdListener listener){
		// Loads the find-page header banner from FIND_AD_HEAD_URL; its body is the fixed pair
		// loginPwd=a, so only the token differs between calls. Reply type and listener method
		// match getHeaderAdJson.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Map<String, String> map = new HashMap<>();
				Map<String, String> mapheaders = new HashMap<>();
				map.put("loginPwd","a");
				mapheaders.put("token", LoginManager.getToken());
				String result = WebUtil.postString(Urls.FIND_AD_HEAD_URL
						, mapheaders, map);

				if (!TextUtils.isEmpty(result)) {
					Log.e("aewei", result.toString());
					HeadAdData data = null;
					try {
						data = new Gson().fromJson(result, HeadAdData.class);
					}catch (Exception e){

					}
					if (data != null) {
						if (listener != null) {
							listener.onHeadAdListener(data);
						}
					}else {
						if (listener != null) {
							listener.onHeadAdListener(null);
						}
					}
				}else {
					if (listener != null) {
						listener.onHeadAdListener(null);
					}
				}
			}
		}).start();
	}

	/**
	 * @description 发现中心广告
	 *
	 */
	public static void getFindAdCenterJson(final OnCenterAdListener listener){
		// Same fixed body as getFindAdHeaderJson, but sent to FIND_CENTER_AD_URL and reported
		// through OnCenterAdListener, a separate listener type for the same HeadAdData reply.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Map<String, String> map = new HashMap<>();
				Map<String, String> mapheaders = new HashMap<>();
				map.put("loginPwd","a");
				mapheaders.put("token", LoginManager.getToken());
				String result = WebUtil.postString(Urls.FIND_CENTER_AD_URL
						, mapheaders, map);

				if (!TextUtils.isEmpty(result)) {
					Log.e("aewei", result.toString());
					HeadAdData data = null;
					try {
						data = new Gson().fromJson(result, HeadAdData.class);
					}catch (Exception e){

					}
					if (data != null) {
						if (listener != null) {
							listener.onCenterAdListener(data);
						}
					}else {
						if (listener != null) {
							listener.onCenterAdListener(null);
						}
					}
				}else {
					if (listener != null) {
						listener.onCenterAdListener(null);
					}
				}
			}
		}).start();
	}
	/**
	 * @description 顶部公告
	 *
	 */
	public static void getHeadAnnouncementJson(final OnAnnouncementListener listener){
		// Loads the top announcement as HeadAdData through onAnnouncementListener; the body is the
		// fixed loginPwd entry, so no caller argument reaches the request.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Map<String, String> map = new HashMap<>();
				Map<String, String> mapheaders = new HashMap<>();
				map.put("loginPwd","");
				mapheaders.put("token", LoginManager.getToken());
				String result = WebUtil.postString(Urls.HEAD_ANNOUNCEMENT_URL
						, mapheaders, map);

				if (!TextUtils.isEmpty(result)) {
					Log.e("aewei", result.toString());
					HeadAdData data = null;
					try {
						data = new Gson().fromJson(result, HeadAdData.class);
					}catch (Exception e){

					}
					if (data != null) {
						if (listener != null) {
							listener.onAnnouncementListener(data);
						}
					}else {
						if (listener != null) {
							listener.onAnnouncementListener(null);
						}
					}
				}else {
					if (listener != null) {
						listener.onAnnouncementListener(null);
					}
				}
			}
		}).start();
	}
	/**
	 * @description 底部公告
	 *
	 */
	public static void getBottomAnnouncementJson(final OnBottomAnnouncementListener listener,final String cityName){
		// Loads the bottom announcement for cityName, which is posted as a city name rather than
		// an id, and reports HeadAdData through onBottomAnnouncementListener.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Map<String, String> map = new HashMap<>();
				Map<String, String> mapheaders = new HashMap<>();
				map.put("cityName",cityName);
				mapheaders.put("token", LoginManager.getToken());
				String result = WebUtil.postString(Urls.BOTTOM_ANNOUNCEMENT_URL
						, mapheaders, map);

				if (!TextUtils.isEmpty(result)) {
					Log.e("aewei", result.toString());
					HeadAdData data = null;
					try {
						data = new Gson().fromJson(result, HeadAdData.class);
					}catch (Exception e){

					}
					if (data != null) {
						if (listener != null) {
							listener.onBottomAnnouncementListener(data);
						}
					}else {
						if (listener != null) {
							listener.onBottomAnnouncementListener(null);
						}
					}
				}else {
					if (listener != null) {
						listener.onBottomAnnouncementListener(null);
					}
				}
			}
		}).start();
	}

	/**
	 * @description A类型推荐楼盘
	 *
	 */
	public static void getATypeRecommendBuildJson(final OnATypeRecommendBuildListener listener
			,final String cityName,final String provinceId){
		// Posts cityName and provinceId, a name and an id side by side, and reports HeadAdData
		// through onATypeRecommendListener. Five other methods in this class report to that same
		// listener method with different requests, so replies from overlapping calls on one
		// listener cannot be told apart by the callback.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Map<String, String> map = new HashMap<>();
				Map<String, String> mapheaders = new HashMap<>();
				map.put("cityName",cityName);
				map.put("provinceId",provinceId);
				mapheaders.put("token", LoginManager.getToken());
				String result = WebUtil.postString(Urls.A_TYPE_RECOMMEND_BUILD_URL
						, mapheaders, map);

				if (!TextUtils.isEmpty(result)) {
					Log.e("aewei", result.toString());
					HeadAdData data = null;
					try {
						data = new Gson().fromJson(result, HeadAdData.class);
					}catch (Exception e){

					}
					if (data != null) {
						if (listener != null) {
							listener.onATypeRecommendListener(data);
						}
					}else {
						if (listener != null) {
							listener.onATypeRecommendListener(null);
						}
					}
				}else {
					if (listener != null) {
						listener.onATypeRecommendListener(null);
					}
				}
			}
		}).start();
	}

	/**
	 * @description 获取主页话题（关注）
	 *
	 */
	public static void getIndexAttentionThemeJson(final OnIndexThemeListener listener
			,final String cityId,final String currentPage){
		// Pages the home topics that are followed, for a city: cityId and currentPage are posted
		// and IndexThemeData comes back through onIndexThemeLoaded, a method that several later
		// paging calls also invoke.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Map<String, String> map = new HashMap<>();
				Map<String, String> mapheaders = new HashMap<>();
				map.put("cityId",cityId);
				map.put("currentPage",currentPage);
				mapheaders.put("token", LoginManager.getToken());
				String result = WebUtil.postString(Urls.INDEX_ATTENTION_THEME_URL
						, mapheaders, map);

				if (!TextUtils.isEmpty(result)) {
					Log.e("aewei", result.toString());
					IndexThemeData data = null;
					try {
						data = new Gson().fromJson(result, IndexThemeData.class);
					}catch (Exception e){

					}
					if (data != null) {
						if (listener != null) {
							listener.onIndexThemeLoaded(data);
						}
					}else {
						if (listener != null) {
							listener.onIndexThemeLoaded(null);
						}
					}
				}else {
					if (listener != null) {
						listener.onIndexThemeLoaded(null);
					}
				}
			}
		}).start();
	}
	/**
	 * @description 主题详情
	 *
	 */
	public static void getThemeDetailJson(final OnThemeDetailListener listener
			,final String id){
		// Fetches one theme by id from THEME_NATIVE_DETAIL_URL into ThemeData. getCommentListJson
		// reads that theme's comments in a separate request, and the two replies may arrive in
		// either order.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Map<String, String> map = new HashMap<>();
				Map<String, String> mapheaders = new HashMap<>();
				map.put("id",id);
				mapheaders.put("token", LoginManager.getToken());
				String result = WebUtil.postString(Urls.THEME_NATIVE_DETAIL_URL
						, mapheaders, map);

				if (!TextUtils.isEmpty(result)) {
					Log.e("aewei", result.toString());
					ThemeData data = null;
					try {
						data = new Gson().fromJson(result, ThemeData.class);
					}catch (Exception e){

					}
					if (data != null) {
						if (listener != null) {
							listener.onThemeDetailLoaded(data);
						}
					}else {
						if (listener != null) {
							listener.onThemeDetailLoaded(null);
						}
					}
				}else {
					if (listener != null) {
						listener.onThemeDetailLoaded(null);
					}
				}
			}
		}).start();
	}
	/**
	 * @description 主题评论列表
	 *
	 */
	public static void getCommentListJson(final OnCommentListListener listener
			,final String themeId,final String sort,final String currentPage){
		// Reads comments for themeId by GET; sort and currentPage are forwarded as text without
		// checks, so which sort values work is decided by the server. The reply becomes
		// CommentData.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Map<String, String> map = new HashMap<>();
				Map<String, String> mapheaders = new HashMap<>();
				map.put("themeId",themeId);
				map.put("sort",sort);
				map.put("currentPage",currentPage);
				mapheaders.put("token", LoginManager.getToken());
				String result = WebUtil.getString(Urls.COMMENTS_LIST_URL
						, mapheaders, map);

				if (!TextUtils.isEmpty(result)) {
					Log.e("aewei", result.toString());
					CommentData data = null;
					try {
						data = new Gson().fromJson(result, CommentData.class);
					}catch (Exception e){

					}
					if (data != null) {
						if (listener != null) {
							listener.onCommentListlLoaded(data);
						}
					}else {
						if (listener != null) {
							listener.onCommentListlLoaded(null);
						}
					}
				}else {
					if (listener != null) {
						listener.onCommentListlLoaded(null);
					}
				}
			}
		}).start();
	}
	/**
	 * @description 评论主题或者回复楼盘
	 *
	 */
	public static void getCommentReplyJson(final OnCodeListener listener
			,final String theme,final String imgArray
			,final String content,final String sourceId
			,final String sourceType,final String releaseAddress
			,final String sourceName){
		// Posts a comment or reply built from seven body fields and reports only a Code.
		// getTopicPublishJson sends the same fields except theme to THEME_PUBLISH_URL.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Map<String, String> map = new HashMap<>();
				Map<String, String> mapheaders = new HashMap<>();
				map.put("theme",theme);
				// imgArray is one String, so any set of images has to be encoded into it by the
				// caller; no file upload happens in this method.
				map.put("imgArray",imgArray);
				map.put("content",content);
				map.put("sourceId",sourceId);
				map.put("sourceType",sourceType);
				map.put("releaseAddress",releaseAddress);
				map.put("sourceName",sourceName);
				mapheaders.put("token", LoginManager.getToken());
				String result = WebUtil.postString(Urls.COMMENTS_REPLY_URL
						, mapheaders, map);

				if (!TextUtils.isEmpty(result)) {
					Log.e("aewei", result.toString());
					Code data = null;
					try {
						data = new Gson().fromJson(result, Code.class);
					}catch (Exception e){

					}
					if (data != null) {
						if (listener != null) {
							listener.onCodeLoaded(data);
						}
					}else {
						if (listener != null) {
							listener.onCodeLoaded(null);
						}
					}
				}else {
					if (listener != null) {
						listener.onCodeLoaded(null);
					}
				}
			}
		}).start();
	}
	/**
	 * @description 点评点赞
	 *
	 */
	public static void getCommentLikeJson(final String commentId){
		// Likes a review by commentId and takes no listener, so the caller receives no callback
		// and the outcome shows only in the log. getThemeLikeJson, by contrast, reports its Code
		// to a listener.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Map<String, String> map = new HashMap<>();
				Map<String, String> mapheaders = new HashMap<>();
				map.put("commentId",commentId);
				mapheaders.put("token", LoginManager.getToken());
				String result = WebUtil.postString(Urls.COMMENTS_ZAN_URL
						, mapheaders, map);

				if (!TextUtils.isEmpty(result)) {
					Log.e("aewei", result.toString());
					// A reply that does not parse is caught here and nothing else happens; there
					// is no path back to the caller either way.
					try {
						Code data = new Gson().fromJson(result, Code.class);
					}catch (Exception e){

					}
				}
			}
		}).start();
	}
	/**
	 * @description 点评举报
	 *
	 */
	public static void getCommentReportJson(final OnCommentReportListener listener
			,final String source,final String sourceId,final String reason){
		// Files a report with source, sourceId and reason; the Code reply arrives through
		// onReportCodeLoaded on OnCommentReportListener, not through the shared OnCodeListener.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Map<String, String> map = new HashMap<>();
				Map<String, String> mapheaders = new HashMap<>();
				map.put("source",source);
				map.put("sourceId",sourceId);
				map.put("reason",reason);
				mapheaders.put("token", LoginManager.getToken());
				String result = WebUtil.postString(Urls.COMMENTS_REPORT_URL
						, mapheaders, map);

				if (!TextUtils.isEmpty(result)) {
					Log.e("aewei", result.toString());
					Code data = null;
					try {
						data = new Gson().fromJson(result, Code.class);
					}catch (Exception e){

					}
					if (data != null) {
						if (listener != null) {
							listener.onReportCodeLoaded(data);
						}
					}else {
						if (listener != null) {
							listener.onReportCodeLoaded(null);
						}
					}
				}else {
					if (listener != null) {
						listener.onReportCodeLoaded(null);
					}
				}
			}
		}).start();
	}
	/**
	 * @description 话题/楼盘热门推荐列表
	 *
	 */
	public static void getTopicOrBuildingHotListJson(final OnIndexTuiJianThemeListener listener
			,final String sourceId){
		// Loads hot recommendations for a topic or building by sourceId, parsed as IndexThemeData
		// but delivered through onIndexTuiJianThemeLoaded, a separate listener from the paging
		// calls. getTopicOrBuildingHotPageJson asks a different address with currentPage added.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Map<String, String> map = new HashMap<>();
				Map<String, String> mapheaders = new HashMap<>();
				map.put("sourceId",sourceId);
				mapheaders.put("token", LoginManager.getToken());
				String result = WebUtil.postString(Urls.TOPIC_OR_BUILFING_HOT_LIST_URL
						, mapheaders, map);

				if (!TextUtils.isEmpty(result)) {
					Log.e("aewei", result.toString());
					IndexThemeData data = null;
					try {
						data = new Gson().fromJson(result, IndexThemeData.class);
					}catch (Exception e){

					}
					if (data != null) {
						if (listener != null) {
							listener.onIndexTuiJianThemeLoaded(data);
						}
					}else {
						if (listener != null) {
							listener.onIndexTuiJianThemeLoaded(null);
						}
					}
				}else {
					if (listener != null) {
						listener.onIndexTuiJianThemeLoaded(null);
					}
				}
			}
		}).start();
	}
	/**
	 * @description 话题/楼盘热门列表加载更多
	 *
	 */
	public static void getTopicOrBuildingHotPageJson(final OnIndexThemeListener listener
			,final String sourceId ,final String currentPage){
		// Loads a further page of hot entries for sourceId. Its listener method,
		// onIndexThemeLoaded, is the same one getTopicOrBuildingNewPageJson uses, so hot and
		// newest pages need separate listener instances if their replies must not mix.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Map<String, String> map = new HashMap<>();
				Map<String, String> mapheaders = new HashMap<>();
				map.put("sourceId",sourceId);
				map.put("currentPage",currentPage);
				mapheaders.put("token", LoginManager.getToken());
				String result = WebUtil.postString(Urls.TOPIC_OR_BUILFING_HOT_PAGE_URL
						, mapheaders, map);

				if (!TextUtils.isEmpty(result)) {
					Log.e("aewei", result.toString());
					IndexThemeData data = null;
					try {
						data = new Gson().fromJson(result, IndexThemeData.class);
					}catch (Exception e){

					}
					if (data != null) {
						if (listener != null) {
							listener.onIndexThemeLoaded(data);
						}
					}else {
						if (listener != null) {
							listener.onIndexThemeLoaded(null);
						}
					}
				}else {
					if (listener != null) {
						listener.onIndexThemeLoaded(null);
					}
				}
			}
		}).start();
	}
	/**
	 * @description 话题/楼盘最新列表加载更多
	 *
	 */
	public static void getTopicOrBuildingNewPageJson(final OnIndexThemeListener listener
			,final String sourceId ,final String currentPage){
		// Same body as the hot-page call, sent to TOPIC_OR_BUILFING_NEW_PAGE_URL, and answered
		// through the same onIndexThemeLoaded callback.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Map<String, String> map = new HashMap<>();
				Map<String, String> mapheaders = new HashMap<>();
				map.put("sourceId",sourceId);
				map.put("currentPage",currentPage);
				mapheaders.put("token", LoginManager.getToken());
				String result = WebUtil.postString(Urls.TOPIC_OR_BUILFING_NEW_PAGE_URL
						, mapheaders, map);

				if (!TextUtils.isEmpty(result)) {
					Log.e("aewei", result.toString());
					IndexThemeData data = null;
					try {
						data = new Gson().fromJson(result, IndexThemeData.class);
					}catch (Exception e){

					}
					if (data != null) {
						if (listener != null) {
							listener.onIndexThemeLoaded(data);
						}
					}else {
						if (listener != null) {
							listener.onIndexThemeLoaded(null);
						}
					}
				}else {
					if (listener != null) {
						listener.onIndexThemeLoaded(null);
					}
				}
			}
		}).start();
	}
	/**
	 * @description 用户关注主题
	 *
	 */
	public static void getUserAttentionThemeJson(final OnIndexThemeListener listener
			,final String myId ,final String otherId,final String currentPage){
		// Pages themes for a user, sending myId, otherId and currentPage; these keys match
		// getFocusTopicJson, but the address and the reply type, IndexThemeData, differ.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Map<String, String> map = new HashMap<>();
				Map<String, String> mapheaders = new HashMap<>();
				map.put("myId",myId);
				map.put("otherId",otherId);
				map.put("currentPage",currentPage);
				mapheaders.put("token", LoginManager.getToken());
				String result = WebUtil.postString(Urls.USER_ATTENTION_THEME_URL
						, mapheaders, map);

				if (!TextUtils.isEmpty(result)) {
					Log.e("aewei", result.toString());
					IndexThemeData data = null;
					try {
						data = new Gson().fromJson(result, IndexThemeData.class);
					}catch (Exception e){

					}
					if (data != null) {
						if (listener != null) {
							listener.onIndexThemeLoaded(data);
						}
					}else {
						if (listener != null) {
							listener.onIndexThemeLoaded(null);
						}
					}
				}else {
					if (listener != null) {
						listener.onIndexThemeLoaded(null);
					}
				}
			}
		}).start();
	}
	/***
	 * @description 发现关注话题
	 *
	 */
	public static void getFindAttentionThemeJson(final OnIndexThemeListener listener
			,final String currentPage){
		// Pages followed themes for the find page with only currentPage in the body; no user or
		// city id is sent, so the token header is the only other input.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Map<String, String> map = new HashMap<>();
				Map<String, String> mapheaders = new HashMap<>();
				map.put("currentPage",currentPage);
				mapheaders.put("token", LoginManager.getToken());
				String result = WebUtil.postString(Urls.FIND_ATTENTION_THEME_URL
						, mapheaders, map);

				if (!TextUtils.isEmpty(result)) {
					Log.e("aewei", result.toString());
					IndexThemeData data = null;
					try {
						data = new Gson().fromJson(result, IndexThemeData.class);
					}catch (Exception e){

					}
					if (data != null) {
						if (listener != null) {
							listener.onIndexThemeLoaded(data);
						}
					}else {
						if (listener != null) {
							listener.onIndexThemeLoaded(null);
						}
					}
				}else {
					if (listener != null) {
						listener.onIndexThemeLoaded(null);
					}
				}
			}
		}).start();
	}
	/***
	 * @description 发现热门话题
	 *
	 */
	public static void getFindHotThemeJson(final OnIndexThemeListener listener
			,final String cityId){
		// Loads hot themes for cityId without a page number; getFindHotPageThemeJson adds
		// currentPage and uses a separate address for further pages.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Map<String, String> map = new HashMap<>();
				Map<String, String> mapheaders = new HashMap<>();
				map.put("cityId",cityId);
				mapheaders.put("token", LoginManager.getToken());
				String result = WebUtil.postString(Urls.FIND_HOT_THEME_URL
						, mapheaders, map);

				if (!TextUtils.isEmpty(result)) {
					Log.e("aewei", result.toString());
					IndexThemeData data = null;
					try {
						data = new Gson().fromJson(result, IndexThemeData.class);
					}catch (Exception e){

					}
					if (data != null) {
						if (listener != null) {
							listener.onIndexThemeLoaded(data);
						}
					}else {
						if (listener != null) {
							listener.onIndexThemeLoaded(null);
						}
					}
				}else {
					if (listener != null) {
						listener.onIndexThemeLoaded(null);
					}
				}
			}
		}).start();
	}
	/**
	 * @description 我的号码对应保证金列表
	 *
	 */
	public static void getDepositProveListJson(final OnDepositListListener listener
			,final String idCardNo ,final String currentPage){
		// Pages deposit records for idCardNo; the identity number goes into the POST body as
		// given, and each page arrives as DesipotData through onDepositListLoaded.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Map<String, String> map = new HashMap<>();
				Map<String, String> mapheaders = new HashMap<>();
				map.put("idCardNo",idCardNo);
				map.put("currentPage",currentPage);
				mapheaders.put("token", LoginManager.getToken());
				String result = WebUtil.postString(Urls.DEPOSIT_PROVE_LIST_URL
						, mapheaders, map);

				if (!TextUtils.isEmpty(result)) {
					Log.e("aewei", result.toString());
					DesipotData data = null;
					try {
						data = new Gson().fromJson(result, DesipotData.class);
					}catch (Exception e){

					}
					if (data != null) {
						if (listener != null) {
							listener.onDepositListLoaded(data);
						}
					}else {
						if (listener != null) {
							listener.onDepositListLoaded(null);
						}
					}
				}else {
					if (listener != null) {
						listener.onDepositListLoaded(null);
					}
				}
			}
		}).start();
	}

	/**
	 * @description 我的认筹记录列表
	 *
	 */
	public static void getMyHouseListJson(final OnMyHouseListListener listener
			,final String idCardNo ,final String houseOrderStatus,final String orderType){
		// Lists orders for idCardNo filtered by houseOrderStatus and orderType; all three are
		// Strings passed through unchanged, so an empty or null filter is sent as such and its
		// meaning is left to the server.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Map<String, String> map = new HashMap<>();
				Map<String, String> mapheaders = new HashMap<>();
				map.put("idCardNo",idCardNo);
				map.put("houseOrderStatus",houseOrderStatus);
				map.put("orderType",orderType);
				mapheaders.put("token", LoginManager.getToken());
				String result = WebUtil.postString(Urls.GET_MY_HOUSE_LIST_URL
						, mapheaders, map);

				if (!TextUtils.isEmpty(result)) {
					Log.e("aewei", result.toString());
					MyHouseListData data = null;
					try {
						data = new Gson().fromJson(result, MyHouseListData.class);
					}catch (Exception e){

					}
					if (data != null) {
						if (listener != null) {
							listener.onMyHouseListLoaded(data);
						}
					}else {
						if (listener != null) {
							listener.onMyHouseListLoaded(null);
						}
					}
				}else {
					if (listener != null) {
						listener.onMyHouseListLoaded(null);
					}
				}
			}
		}).start();
	}
	/**
	 * @description  移除已预选号码
	 *
	 */
	public static void getRemoveHouseYuxuanJson(final OnCodeListener listener
			,final String houseOrderId){
		// Removes one preselected entry by houseOrderId and returns only a Code; a caller showing
		// the list from getMyHouseListJson must reload it to see the change.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Map<String, String> map = new HashMap<>();
				Map<String, String> mapheaders = new HashMap<>();
				map.put("houseOrderId",houseOrderId);
				mapheaders.put("token", LoginManager.getToken());
				String result = WebUtil.postString(Urls.HOUSE_YUXUAN_CANCEL_URL
						, mapheaders, map);

				if (!TextUtils.isEmpty(result)) {
					Log.e("aewei", result.toString());
					Code data = null;
					try {
						data = new Gson().fromJson(result, Code.class);
					}catch (Exception e){

					}
					if (data != null) {
						if (listener != null) {
							listener.onCodeLoaded(data);
						}
					}else {
						if (listener != null) {
							listener.onCodeLoaded(null);
						}
					}
				}else {
					if (listener != null) {
						listener.onCodeLoaded(null);
					}
				}
			}
		}).start();
	}
	/**
	 * @description 锁定已预选房源户型
	 *
	 */
	public static void getLockHouseTypeJson(final OnCodeObjectListener listener
			,final String houseOrderId,final String terminalType){
		// Locks a preselected entry by houseOrderId, also sending terminalType; the result comes
		// as a CodeObj through OnCodeObjectListener rather than a bare Code, so any object the
		// server returns can be read from it.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Map<String, String> map = new HashMap<>();
				Map<String, String> mapheaders = new HashMap<>();
				map.put("houseOrderId",houseOrderId);
				map.put("terminalType",terminalType);
				mapheaders.put("token", LoginManager.getToken());
				String result = WebUtil.postString(Urls.LOCK_YUXUAN_HOUSE_TYPE_URL
						, mapheaders, map);

				if (!TextUtils.isEmpty(result)) {
					Log.e("aewei", result.toString());
					CodeObj data = null;
					try {
						data = new Gson().fromJson(result, CodeObj.class);
					}catch (Exception e){

					}
					if (data != null) {
						if (listener != null) {
							listener.onCodeLoaded(data);
						}
					}else {
						if (listener != null) {
							listener.onCodeLoaded(null);
						}
					}
				}else {
					if (listener != null) {
						listener.onCodeLoaded(null);
					}
				}
			}
		}).start();
	}
	/**
	 * @description 锁定认购房源/户型
	 *
	 */
	public static void getLockXuanFangHouseTypeJson(final OnCodeObjectListener listener
			,final String idCardNo,final String houseId,final String isSelectHouse,final String identityOrderId
			,final String buildNum,final String roomName,final String terminalType){
		// Locks a house or house type with seven body fields, isSelectHouse among them as text
		// whose values the caller chooses. getCreateYuXuanHouseOrderJson sends the same fields
		// minus isSelectHouse and terminalType to a different address.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Map<String, String> map = new HashMap<>();
				Map<String, String> mapheaders = new HashMap<>();
				map.put("idCardNo",idCardNo);
				map.put("houseId",houseId);
				map.put("isSelectHouse",isSelectHouse);
				map.put("identityOrderId",identityOrderId);
				map.put("buildNum",buildNum);
				map.put("roomName",roomName);
				map.put("terminalType",terminalType);
				mapheaders.put("token", LoginManager.getToken());
				String result = WebUtil.postString(Urls.LOCK_XUANFANG_HOUSE_TYPE_URL
						, mapheaders, map);

				if (!TextUtils.isEmpty(result)) {
					Log.e("aewei", result.toString());
					CodeObj data = null;
					try {
						data = new Gson().fromJson(result, CodeObj.class);
					}catch (Exception e){

					}
					if (data != null) {
						if (listener != null) {
							listener.onCodeLoaded(data);
						}
					}else {
						if (listener != null) {
							listener.onCodeLoaded(null);
						}
					}
				}else {
					if (listener != null) {
						listener.onCodeLoaded(null);
					}
				}
			}
		}).start();
	}

	/**
	 * @description 我的房型列表
	 *
	 */
	public static void getMyHouseTypeListJson(final OnMyHouseTypeListener listener
			,final String buildId,final String identityId,final String chooseType
			,final String pageSize,final String currentPage){
		// Pages house types for buildId and identityId with a chooseType filter. Unlike the other
		// paging calls here it also sends pageSize, so the caller sets both, for example pageSize
		// "10" with currentPage "2".
		new Thread(new Runnable() {
			@Override
			public void run() {
				Map<String, String> map = new HashMap<>();
				Map<String, String> mapheaders = new HashMap<>();
				map.put("buildId",buildId);
				map.put("identityId",identityId);
				map.put("chooseType",chooseType);
				map.put("pageSize",pageSize);
				map.put("currentPage",currentPage);
				mapheaders.put("token", LoginManager.getToken());
				String result = WebUtil.postString(Urls.GET_HOUSR_TYPE_LIST_URL
						, mapheaders, map);

				if (!TextUtils.isEmpty(result)) {
					Log.e("aewei", result.toString());
					MyHouseData data = null;
					try {
						data = new Gson().fromJson(result, MyHouseData.class);
					}catch (Exception e){

					}
					if (data != null) {
						if (listener != null) {
							listener.onMyHouseTypeLoaded(data);
						}
					}else {
						if (listener != null) {
							listener.onMyHouseTypeLoaded(null);
						}
					}
				}else {
					if (listener != null) {
						listener.onMyHouseTypeLoaded(null);
					}
				}
			}
		}).start();
	}

	/**
	 * @description 依据户型ID获取对应户型
	 *
	 */
	public static void getTypeDuiyingHouseListJson(final OnHouseTypeSourceListener listener
			,final String buildId,final String houseTypeId,final String hbuId
			,final String idCardNo,final String orderType){
		// Posts buildId, houseTypeId, hbuId, idCardNo and orderType, each forwarded unchanged, and
		// reads the matching houses into HouseSourceData for onHouseTypeSourceLoaded.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Map<String, String> map = new HashMap<>();
				Map<String, String> mapheaders = new HashMap<>();
				map.put("buildId",buildId);
				map.put("houseTypeId",houseTypeId);
				map.put("hbuId",hbuId);
				map.put("idCardNo",idCardNo);
				map.put("orderType",orderType);
				mapheaders.put("token", LoginManager.getToken());
				String result = WebUtil.postString(Urls.GET_TYPE_DUIYING_URL
						, mapheaders, map);

				if (!TextUtils.isEmpty(result)) {
					Log.e("aewei", result.toString());
					HouseSourceData data = null;
					try {
						data = new Gson().fromJson(result, HouseSourceData.class);
					}catch (Exception e){

					}
					if (data != null) {
						if (listener != null) {
							listener.onHouseTypeSourceLoaded(data);
						}
					}else {
						if (listener != null) {
							listener.onHouseTypeSourceLoaded(null);
						}
					}
				}else {
					if (listener != null) {
						listener.onHouseTypeSourceLoaded(null);
					}
				}
			}
		}).start();
	}
	/**
	 * @description 获取我的排序及认筹总套数
	 *
	 */
	public static void getMyHouseNumJson(final OnGetMyHouseNumberListener listener
			,final String buildId,final String idCardNo){
		// Reads the caller's ordering position and total count for one building, keyed by buildId
		// and idCardNo, into HouseNumData through onGetHouseNumLoaded.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Map<String, String> map = new HashMap<>();
				Map<String, String> mapheaders = new HashMap<>();
				map.put("buildId",buildId);
				map.put("idCardNo",idCardNo);
				mapheaders.put("token", LoginManager.getToken());
				String result = WebUtil.postString(Urls.GET_MY_HOUSE_NUM_URL
						, mapheaders, map);

				if (!TextUtils.isEmpty(result)) {
					Log.e("aewei", result.toString());
					HouseNumData data = null;
					try {
						data = new Gson().fromJson(result, HouseNumData.class);
					}catch (Exception e){

					}
					if (data != null) {
						if (listener != null) {
							listener.onGetHouseNumLoaded(data);
						}
					}else {
						if (listener != null) {
							listener.onGetHouseNumLoaded(null);
						}
					}
				}else {
					if (listener != null) {
						listener.onGetHouseNumLoaded(null);
					}
				}
			}
		}).start();
	}
	/**
	 * @description 创建预选房源排序
	 *
	 */
	public static void getCreateYuXuanHouseOrderJson(final OnCodeObjectListener listener
			,final String idCardNo,final String houseId,final String identityOrderId
			,final String buildNum,final String roomName){
		// Creates a preselection entry from five values and returns a CodeObj. It is a separate
		// request from getLockXuanFangHouseTypeJson, and nothing here runs the two in any
		// sequence; a caller that needs both must chain them through the callbacks.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Map<String, String> map = new HashMap<>();
				Map<String, String> mapheaders = new HashMap<>();
				map.put("idCardNo",idCardNo);
				map.put("houseId",houseId);
				map.put("identityOrderId",identityOrderId);
				map.put("buildNum",buildNum);
				map.put("roomName",roomName);
				mapheaders.put("token", LoginManager.getToken());
				String result = WebUtil.postString(Urls.CREATE_YUXUAN_HOUSE_URDER_URL
						, mapheaders, map);

				if (!TextUtils.isEmpty(result)) {
					Log.e("aewei", result.toString());
					CodeObj data = null;
					try {
						data = new Gson().fromJson(result, CodeObj.class);
					}catch (Exception e){

					}
					if (data != null) {
						if (listener != null) {
							listener.onCodeLoaded(data);
						}
					}else {
						if (listener != null) {
							listener.onCodeLoaded(null);
						}
					}
				}else {
					if (listener != null) {
						listener.onCodeLoaded(null);
					}
				}
			}
		}).start();
	}

	/**
	 * @description 广告列表
	 *
	 */
	public static void getIndexAdListJson(final OnIndexAdListListener listener){
		// Loads the ad list with cityName fixed to an empty string, so a caller cannot choose a
		// city through this method; the reply becomes IndexAdData for onIndexAdListLoaded.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Map<String, String> map = new HashMap<>();
				Map<String, String> mapheaders = new HashMap<>();
				map.put("cityName","");
				mapheaders.put("token", LoginManager.getToken());
				String result = WebUtil.postString(Urls.GET_AD_LIST_URL
						, mapheaders, map);

				if (!TextUtils.isEmpty(result)) {
					Log.e("aewei", result.toString());
					IndexAdData data = null;
					try {
						data = new Gson().fromJson(result, IndexAdData.class);
					}catch (Exception e){

					}
					if (data != null) {
						if (listener != null) {
							listener.onIndexAdListLoaded(data);
						}
					}else {
						if (listener != null) {
							listener.onIndexAdListLoaded(null);
						}
					}
				}else {
					if (listener != null) {
						listener.onIndexAdListLoaded(null);
					}
				}
			}
		}).start();
	}
	/**
	 * @description 热门topic列表加载更多
	 *
	 */
	public static void getFindHotPageThemeJson(final OnIndexThemeListener listener
			,final String cityId,final String currentPage){
		// Loads a further page of hot themes for cityId and currentPage, reporting IndexThemeData
		// through onIndexThemeLoaded.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Map<String, String> map = new HashMap<>();
				Map<String, String> mapheaders = new HashMap<>();
				map.put("cityId",cityId);
				map.put("currentPage",currentPage);
				mapheaders.put("token", LoginManager.getToken());
				String result = WebUtil.postString(Urls.FIND_HOT_THEME_PAGE_URL
						, mapheaders, map);

				if (!TextUtils.isEmpty(result)) {
					Log.e("aewei", result.toString());
					IndexThemeData data = null;
					try {
						data = new Gson().fromJson(result, IndexThemeData.class);
					}catch (Exception e){

					}
					if (data != null) {
						if (listener != null) {
							listener.onIndexThemeLoaded(data);
						}
					}else {
						if (listener != null) {
							listener.onIndexThemeLoaded(null);
						}
					}
				}else {
					if (listener != null) {
						listener.onIndexThemeLoaded(null);
					}
				}
			}
		}).start();
	}
	/**
	 * @description 最新topic列表加载更多
	 *
	 */
	public static void getFindNewThemeJson(final OnIndexThemeListener listener
			,final String cityId,final String currentPage){
		// Loads a page of the newest themes for cityId; body and listener method match
		// getFindHotPageThemeJson, and only the address differs.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Map<String, String> map = new HashMap<>();
				Map<String, String> mapheaders = new HashMap<>();
				map.put("cityId",cityId);
				map.put("currentPage",currentPage);
				mapheaders.put("token", LoginManager.getToken());
				String result = WebUtil.postString(Urls.FIND_NEW_THEME_URL
						, mapheaders, map);

				if (!TextUtils.isEmpty(result)) {
					Log.e("aewei", result.toString());
					IndexThemeData data = null;
					try {
						data = new Gson().fromJson(result, IndexThemeData.class);
					}catch (Exception e){

					}
					if (data != null) {
						if (listener != null) {
							listener.onIndexThemeLoaded(data);
						}
					}else {
						if (listener != null) {
							listener.onIndexThemeLoaded(null);
						}
					}
				}else {
					if (listener != null) {
						listener.onIndexThemeLoaded(null);
					}
				}
			}
		}).start();
	}

	/**
	 * @description 发现A类型推荐楼盘
	 *
	 */
	public static void getFindATypeRecommendBuildJson(final OnATypeRecommendBuildListener listener
			,final String lat,final String lng,final String provinceId){
		// Recommends buildings near lat and lng within provinceId. The coordinates travel as
		// Strings, so their text form is whatever the caller builds, and the reply arrives through
		// onATypeRecommendListener.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Map<String, String> map = new HashMap<>();
				Map<String, String> mapheaders = new HashMap<>();
				map.put("lat",lat);
				map.put("lng",lng);
				map.put("provinceId",provinceId);
				mapheaders.put("token", LoginManager.getToken());
				String result = WebUtil.postString(Urls.FIND_A_TYPE_RECOMMEND_BUILD_URL
						, mapheaders, map);

				if (!TextUtils.isEmpty(result)) {
					Log.e("aewei", result.toString());
					HeadAdData data = null;
					try {
						data = new Gson().fromJson(result, HeadAdData.class);
					}catch (Exception e){

					}
					if (data != null) {
						if (listener != null) {
							listener.onATypeRecommendListener(data);
						}
					}else {
						if (listener != null) {
							listener.onATypeRecommendListener(null);
						}
					}
				}else {
					if (listener != null) {
						listener.onATypeRecommendListener(null);
					}
				}
			}
		}).start();
	}
	/**
	 * @description A类型新楼盘列表
	 *
	 */
	public static void getATypeNewBuildJson(final OnATypeRecommendBuildListener listener){
		// Loads new buildings; the body is the fixed pair lat=a and no coordinates from the caller
		// are sent, so every call asks the same question apart from the token.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Map<String, String> map = new HashMap<>();
				Map<String, String> mapheaders = new HashMap<>();
				map.put("lat","a");
				mapheaders.put("token", LoginManager.getToken());
				String result = WebUtil.postString(Urls.A_TYPE_NEW_BUILD_URL
						, mapheaders, map);

				if (!TextUtils.isEmpty(result)) {
					Log.e("aewei", result.toString());
					HeadAdData data = null;
					try {
						data = new Gson().fromJson(result, HeadAdData.class);
					}catch (Exception e){

					}
					if (data != null) {
						if (listener != null) {
							listener.onATypeRecommendListener(data);
						}
					}else {
						if (listener != null) {
							listener.onATypeRecommendListener(null);
						}
					}
				}else {
					if (listener != null) {
						listener.onATypeRecommendListener(null);
					}
				}
			}
		}).start();
	}
	/**
	 * @description 楼盘筛选过后列表数据
	 *
	 */
	public static void getBuildScreeningJson(final OnATypeRecommendBuildListener listener
			,final String area,final String state
			,final String type,final String decorate
			,final String interestTag,final String amountOrder
			,final String currentPage){
		// Filters buildings by area, state, type, decorate, interestTag and amountOrder, one page
		// at a time. getBuildingSearchJson posts the same filters plus typeChoice and keyWord to
		// BUILDING_SEARCH_URL and reports through OnSearchBuildListener instead.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Map<String, String> map = new HashMap<>();
				Map<String, String> mapheaders = new HashMap<>();
				map.put("area",area);
				map.put("state",state);
				map.put("type",type);
				map.put("decorate",decorate);
				map.put("interestTag",interestTag);
				map.put("amountOrder",amountOrder);
				map.put("currentPage",currentPage);
				mapheaders.put("token", LoginManager.getToken());
				String result = WebUtil.postString(Urls.GET_BUILD_SCREEN_URL
						, mapheaders, map);

				if (!TextUtils.isEmpty(result)) {
					Log.e("aewei", result.toString());
					HeadAdData data = null;
					try {
						data = new Gson().fromJson(result, HeadAdData.class);
					}catch (Exception e){

					}
					if (data != null) {
						if (listener != null) {
							listener.onATypeRecommendListener(data);
						}
					}else {
						if (listener != null) {
							listener.onATypeRecommendListener(null);
						}
					}
				}else {
					if (listener != null) {
						listener.onATypeRecommendListener(null);
					}
				}
			}
		}).start();
	}
	/**
	 * @description A类型猜你喜欢楼盘
	 *
	 */
	public static void getATypeDishYouLoveBuildJson(final OnDishYouLoveBuildListener listener){
		// Loads the guess-you-like building list with the same fixed body lat=a as
		// getATypeNewBuildJson, sent to A_TYPE_DISH_YOU_LOVE_URL and delivered through
		// onDishYouBuildListener.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Map<String, String> map = new HashMap<>();
				Map<String, String> mapheaders = new HashMap<>();
				map.put("lat","a");
				mapheaders.put("token", LoginManager.getToken());
				String result = WebUtil.postString(Urls.A_TYPE_DISH_YOU_LOVE_URL
						, mapheaders, map);

				if (!TextUtils.isEmpty(result)) {
					Log.e("aewei", result.toString());
					HeadAdData data = null;
					try {
						data = new Gson().fromJson(result, HeadAdData.class);
					}catch (Exception e){

					}
					if (data != null) {
						if (listener != null) {
							listener.onDishYouBuildListener(data);
						}
					}else {
						if (listener != null) {
							listener.onDishYouBuildListener(null);
						}
					}
				}else {
					if (listener != null) {
						listener.onDishYouBuildListener(null);
					}
				}
			}
		}).start();
	}
	/**
	 * @description B类型猜你喜欢楼盘
	 *
	 */
	public static void getBTypeDishYouLoveBuildJson(final OnDishYouLoveBuildListener listener){
		// Same body and listener method as getATypeDishYouLoveBuildJson, differing only in the
		// address B_TYPE_DISH_YOU_LOVE_URL.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Map<String, String> map = new HashMap<>();
				Map<String, String> mapheaders = new HashMap<>();
				map.put("lat","a");
				mapheaders.put("token", LoginManager.getToken());
				String result = WebUtil.postString(Urls.B_TYPE_DISH_YOU_LOVE_URL
						, mapheaders, map);

				if (!TextUtils.isEmpty(result)) {
					Log.e("aewei", result.toString());
					HeadAdData data = null;
					try {
						data = new Gson().fromJson(result, HeadAdData.class);
					}catch (Exception e){

					}
					if (data != null) {
						if (listener != null) {
							listener.onDishYouBuildListener(data);
						}
					}else {
						if (listener != null) {
							listener.onDishYouBuildListener(null);
						}
					}
				}else {
					if (listener != null) {
						listener.onDishYouBuildListener(null);
					}
				}
			}
		}).start();
	}
	/**
	 * @description 猜你喜欢楼盘加载更多
	 *
	 */
	public static void getPageDishYouLoveBuildJson(final OnDishYouLoveBuildListener listener
			,final String lat,final String lng,final String currentPage){
		// Loads a further guess-you-like page with caller-supplied lat, lng and currentPage,
		// whereas the two first-page calls above send only the fixed lat=a.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Map<String, String> map = new HashMap<>();
				Map<String, String> mapheaders = new HashMap<>();
				map.put("lat",lat);
				map.put("lng",lng);
				map.put("currentPage",currentPage);
				mapheaders.put("token", LoginManager.getToken());
				String result = WebUtil.postString(Urls.PAGE_DISH_YOU_LOVE_URL
						, mapheaders, map);

				if (!TextUtils.isEmpty(result)) {
					Log.e("aewei", result.toString());
					HeadAdData data = null;
					try {
						data = new Gson().fromJson(result, HeadAdData.class);
					}catch (Exception e){

					}
					if (data != null) {
						if (listener != null) {
							listener.onDishYouBuildListener(data);
						}
					}else {
						if (listener != null) {
							listener.onDishYouBuildListener(null);
						}
					}
				}else {
					if (listener != null) {
						listener.onDishYouBuildListener(null);
					}
				}
			}
		}).start();
	}
	/**
	 * @description  B类型新楼盘列表
	 *
	 */
	public static void getBTypeNewBuildJson(final OnATypeRecommendBuildListener listener){
		// Same fixed body as getATypeNewBuildJson but sent to B_TYPE_NEW_BUILD_URL; it still
		// reports through onATypeRecommendListener like the A-type calls.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Map<String, String> map = new HashMap<>();
				Map<String, String> mapheaders = new HashMap<>();
				map.put("lat","a");
				mapheaders.put("token", LoginManager.getToken());
				String result = WebUtil.postString(Urls.B_TYPE_NEW_BUILD_URL
						, mapheaders, map);

				if (!TextUtils.isEmpty(result)) {
					Log.e("aewei", result.toString());
					HeadAdData data = null;
					try {
						data = new Gson().fromJson(result, HeadAdData.class);
					}catch (Exception e){

					}
					if (data != null) {
						if (listener != null) {
							listener.onATypeRecommendListener(data);
						}
					}else {
						if (listener != null) {
							listener.onATypeRecommendListener(null);
						}
					}
				}else {
					if (listener != null) {
						listener.onATypeRecommendListener(null);
					}
				}
			}
		}).start();
	}
	/**
	 * @description  获取楼盘兴趣标签
	 *
	 */
	public static void getBuildIntrestTagJson(final OnBuildIntrestTagListener listener){
		// Loads building interest tags with the fixed body lat=a, parsed into IntrestData; this is
		// separate from getInterestJson, which reads InterstTagData by GET from another address.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Map<String, String> map = new HashMap<>();
				Map<String, String> mapheaders = new HashMap<>();
				map.put("lat","a");
				mapheaders.put("token", LoginManager.getToken());
				String result = WebUtil.postString(Urls.GET_INTREST_TAG_URL
						, mapheaders, map);

				if (!TextUtils.isEmpty(result)) {
					Log.e("aewei", result.toString());
					IntrestData data = null;
					try {
						data = new Gson().fromJson(result, IntrestData.class);
					}catch (Exception e){

					}
					if (data != null) {
						if (listener != null) {
							listener.onBuildIntrestLoaded(data);
						}
					}else {
						if (listener != null) {
							listener.onBuildIntrestLoaded(null);
						}
					}
				}else {
					if (listener != null) {
						listener.onBuildIntrestLoaded(null);
					}
				}
			}
		}).start();
	}
	/**
	 * @description 获取筛选条件
	 *
	 */
	public static void getBuildConditionsJson(final OnBuildConditionListener listener
			,final String cityName){
		// Loads filter options for cityName into ConditionData; the values offered to
		// getBuildScreeningJson or getBuildingSearchJson can be taken from this reply once its
		// callback has fired.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Map<String, String> map = new HashMap<>();
				Map<String, String> mapheaders = new HashMap<>();
				map.put("cityName",cityName);
				mapheaders.put("token", LoginManager.getToken());
				String result = WebUtil.postString(Urls.GET_BUILD_CONDITIONS_URL
						, mapheaders, map);

				if (!TextUtils.isEmpty(result)) {
					Log.e("aewei", result.toString());
					ConditionData data = null;
					try {
						data = new Gson().fromJson(result, ConditionData.class);
					}catch (Exception e){

					}
					if (data != null) {
						if (listener != null) {
							listener.onBuildConditionLoaded(data);
						}
					}else {
						if (listener != null) {
							listener.onBuildConditionLoaded(null);
						}
					}
				}else {
					if (listener != null) {
						listener.onBuildConditionLoaded(null);
					}
				}
			}
		}).start();
	}
	/**
	 * @description  查询话题详情
	 *
	 */
	public static void getTopicDetailsJson(final OnTopicDetailListener listener
			,final String id){
		// Fetches one topic by id into TopicDetailData; getThemeDetailJson is the matching call
		// for themes, with its own address and reply type.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Map<String, String> map = new HashMap<>();
				Map<String, String> mapheaders = new HashMap<>();
				map.put("id",id);
				mapheaders.put("token", LoginManager.getToken());
				String result = WebUtil.postString(Urls.TOPIC_DETAIL_URL
						, mapheaders, map);

				if (!TextUtils.isEmpty(result)) {
					Log.e("aewei", result.toString());
					TopicDetailData data = null;
					try {
						data = new Gson().fromJson(result, TopicDetailData.class);
					}catch (Exception e){

					}
					if (data != null) {
						if (listener != null) {
							listener.onTopicDetailLoaded(data);
						}
					}else {
						if (listener != null) {
							listener.onTopicDetailLoaded(null);
						}
					}
				}else {
					if (listener != null) {
						listener.onTopicDetailLoaded(null);
					}
				}
			}
		}).start();
	}
	/**
	 * @description 查询楼盘详情
	 *
	 */
	public static void getBuildDetailsJson(final OnBuildDetailListener listener
			,final String id){
		// Fetches one building by id into BuildDetailData. A null or unknown id still yields a
		// callback, carrying null when the reply is empty or does not parse.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Map<String, String> map = new HashMap<>();
				Map<String, String> mapheaders = new HashMap<>();
				map.put("id",id);
				mapheaders.put("token", LoginManager.getToken());
				String result = WebUtil.postString(Urls.BUILD_DETAIL_URL
						, mapheaders, map);

				if (!TextUtils.isEmpty(result)) {
					Log.e("aewei", result.toString());
					BuildDetailData data = null;
					try {
						data = new Gson().fromJson(result, BuildDetailData.class);
					}catch (Exception e){

					}
					if (data != null) {
						if (listener != null) {
							listener.onBuildDetailLoaded(data);
						}
					}else {
						if (listener != null) {
							listener.onBuildDetailLoaded(null);
						}
					}
				}else {
					if (listener != null) {
						listener.onBuildDetailLoaded(null);
					}
				}
			}
		}).start();
	}
	/**
	 * @description  发现B类型推荐楼盘
	 *
	 */
	public static void getFindBTypeRecommendBuildJson(final OnATypeRecommendBuildListener listener
			,final String lat,final String lng,final String provinceId){
		// Counterpart of getFindATypeRecommendBuildJson at FIND_B_TYPE_RECOMMEND_BUILD_URL, with
		// the same lat, lng and provinceId body and the same listener method.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Map<String, String> map = new HashMap<>();
				Map<String, String> mapheaders = new HashMap<>();
				map.put("lat",lat);
				map.put("lng",lng);
				map.put("provinceId",provinceId);
				mapheaders.put("token", LoginManager.getToken());
				String result = WebUtil.postString(Urls.FIND_B_TYPE_RECOMMEND_BUILD_URL
						, mapheaders, map);

				if (!TextUtils.isEmpty(result)) {
					Log.e("aewei", result.toString());
					HeadAdData data = null;
					try {
						data = new Gson().fromJson(result, HeadAdData.class);
					}catch (Exception e){

					}
					if (data != null) {
						if (listener != null) {
							listener.onATypeRecommendListener(data);
						}
					}else {
						if (listener != null) {
							listener.onATypeRecommendListener(null);
						}
					}
				}else {
					if (listener != null) {
						listener.onATypeRecommendListener(null);
					}
				}
			}
		}).start();
	}
	/**
	 * @description B类型已成交楼盘列表
	 *
	 */
	public static void getBTypeAlreadyBuildJson(final OnBTypeAlreadyBuildListener listener){
		// Lists buildings with completed deals using the fixed body cityName=a, and reports
		// HeadAdData through onBTypeAlreadyListener.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Map<String, String> map = new HashMap<>();
				Map<String, String> mapheaders = new HashMap<>();
				map.put("cityName","a");
				mapheaders.put("token", LoginManager.getToken());
				String result = WebUtil.postString(Urls.B_TYPE_ALREADY_BUILD_URL
						, mapheaders, map);

				if (!TextUtils.isEmpty(result)) {
					Log.e("aewei", result.toString());
					HeadAdData data = null;
					try {
						data = new Gson().fromJson(result, HeadAdData.class);
					}catch (Exception e){

					}
					if (data != null) {
						if (listener != null) {
							listener.onBTypeAlreadyListener(data);
						}
					}else {
						if (listener != null) {
							listener.onBTypeAlreadyListener(null);
						}
					}
				}else {
					if (listener != null) {
						listener.onBTypeAlreadyListener(null);
					}
				}
			}
		}).start();
	}

	/**
	 * @description 发布话题
	 *
	 */
	public static void getTopicPublishJson(final OnCodeListener listener,final String sourceId,final String sourceType
			,final String imgArray,final String content,final String releaseAddress,final String sourceName) {
		// Publishes a theme with six body fields and a Code reply. Nothing here runs
		// getCheckSensitiveJson first; a caller that screens content must call that, wait for its
		// callback, and only then call this.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Map<String, String> map = new HashMap<>();
				Map<String, String> mapheaders = new HashMap<>();
				map.put("sourceId",sourceId);
				map.put("sourceType",sourceType);
				map.put("imgArray",imgArray);
				map.put("content",content);
				map.put("releaseAddress",releaseAddress);
				map.put("sourceName",sourceName);
				mapheaders.put("token", LoginManager.getToken());
				String result = WebUtil.postString(Urls.THEME_PUBLISH_URL
						, mapheaders, map);

				if (!TextUtils.isEmpty(result)) {
					Log.e("aewei", result.toString());
					Code data = null;
					try {
						data = new Gson().fromJson(result, Code.class);
					}catch (Exception e){

					}
					if (data != null) {
						if (listener != null) {
							listener.onCodeLoaded(data);
						}
					}else {
						if (listener != null) {
							listener.onCodeLoaded(null);
						}
					}
				}else {
					if (listener != null) {
						listener.onCodeLoaded(null);
					}
				}
			}
		}).start();
	}

	/**
	 * @description 主页话题点赞
	 *
	 */
	public static void getThemeLikeJson(final OnCodeListener listener,final String themeId,final String userId) {
		// Likes a home-page theme, sending both themeId and userId in the body alongside the token
		// header, and reports the Code to a listener, unlike getCommentLikeJson.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Map<String, String> map = new HashMap<>();
				Map<String, String> mapheaders = new HashMap<>();
				map.put("themeId",themeId);
				map.put("userId",userId);

				mapheaders.put("token", LoginManager.getToken());
				String result = WebUtil.postString(Urls.INDEX_LIKE_THEME_URL
						, mapheaders, map);

				if (!TextUtils.isEmpty(result)) {
					Log.e("aewei", result.toString());
					Code data = null;
					try {
						data = new Gson().fromJson(result, Code.class);
					}catch (Exception e){

					}
					if (data != null) {
						if (listener != null) {
							listener.onCodeLoaded(data);
						}
					}else {
						if (listener != null) {
							listener.onCodeLoaded(null);
						}
					}
				}else {
					if (listener != null) {
						listener.onCodeLoaded(null);
					}
				}
			}
		}).start();
	}

	/**
	 * @description 意见反馈接口
	 *
	 */
	public static void getFeedbackJson(final OnCodeListener listener,final String content,final String imgPath) {
		// Sends feedback text and imgPath; imgPath is one String, so only a path or reference is
		// posted and no file upload takes place in this method.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Map<String, String> map = new HashMap<>();
				Map<String, String> mapheaders = new HashMap<>();
				map.put("content",content);
				map.put("imgPath",imgPath);
				mapheaders.put("token", LoginManager.getToken());
				String result = WebUtil.postString(Urls.FEEDBACK_URL
						, mapheaders, map);

				if (!TextUtils.isEmpty(result)) {
					Log.e("aewei", result.toString());
					Code data = null;
					try {
						data = new Gson().fromJson(result, Code.class);
					}catch (Exception e){

					}
					if (data != null) {
						if (listener != null) {
							listener.onCodeLoaded(data);
						}
					}else {
						if (listener != null) {
							listener.onCodeLoaded(null);
						}
					}
				}else {
					if (listener != null) {
						listener.onCodeLoaded(null);
					}
				}
			}
		}).start();
	}

	/**
	 * @description 资讯列表
	 *
	 */
	public static void getInformationListJson(final OnInformationListener listener) {
		// Loads the news list; the body is imgPath with an empty value and nothing from the
		// caller. It shares InformationData and onInfomationLoaded with getInformationDetailJson.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Map<String, String> map = new HashMap<>();
				Map<String, String> mapheaders = new HashMap<>();
				map.put("imgPath","");
				mapheaders.put("token", LoginManager.getToken());
				String result = WebUtil.postString(Urls.INFOMATION_LIST_URL
						, mapheaders, map);

				if (!TextUtils.isEmpty(result)) {
					Log.e("aewei", result.toString());
					InformationData data = null;
					try {
						data = new Gson().fromJson(result, InformationData.class);
					}catch (Exception e){

					}
					if (data != null) {
						if (listener != null) {
							listener.onInfomationLoaded(data);
						}
					}else {
						if (listener != null) {
							listener.onInfomationLoaded(null);
						}
					}
				}else {
					if (listener != null) {
						listener.onInfomationLoaded(null);
					}
				}
			}
		}).start();
	}

	/**
	 * @description 资讯详情
	 *
	 */
	public static void getInformationDetailJson(final OnInformationListener listener ,final String noticeType) {
		// Loads news by noticeType into the same InformationData as the list call, so a listener
		// shared by both cannot tell list from detail from the callback.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Map<String, String> map = new HashMap<>();
				Map<String, String> mapheaders = new HashMap<>();
				map.put("noticeType",noticeType);
				mapheaders.put("token", LoginManager.getToken());
				String result = WebUtil.postString(Urls.INFOMATION_DETAIL_URL
						, mapheaders, map);

				if (!TextUtils.isEmpty(result)) {
					Log.e("aewei", result.toString());
					InformationData data = null;
					try {
						data = new Gson().fromJson(result, InformationData.class);
					}catch (Exception e){

					}
					if (data != null) {
						if (listener != null) {
							listener.onInfomationLoaded(data);
						}
					}else {
						if (listener != null) {
							listener.onInfomationLoaded(null);
						}
					}
				}else {
					if (listener != null) {
						listener.onInfomationLoaded(null);
					}
				}
			}
		}).start();
	}
	/**
	 * @description 预约楼盘
	 *
	 */
	public static void getYuYueHouseJson(final OnYuYueCodeListener listener,final String name,final String buildingId,final String tel) {
		// Books an appointment for buildingId under name and tel; the phone number is sent as
		// given with no checks here, and the Code comes back through onYuYueCodeLoaded.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Map<String, String> map = new HashMap<>();
				Map<String, String> mapheaders = new HashMap<>();
				map.put("name",name);
				map.put("buildingId",buildingId);
				map.put("tel",tel);
				mapheaders.put("token", LoginManager.getToken());
				String result = WebUtil.postString(Urls.YUYUE_HOUSE_URL
						, mapheaders, map);

				if (!TextUtils.isEmpty(result)) {
					Log.e("aewei", result.toString());
					Code data = null;
					try {
						data = new Gson().fromJson(result, Code.class);
					}catch (Exception e){

					}
					if (data != null) {
						if (listener != null) {
							listener.onYuYueCodeLoaded(data);
						}
					}else {
						if (listener != null) {
							listener.onYuYueCodeLoaded(null);
						}
					}
				}else {
					if (listener != null) {
						listener.onYuYueCodeLoaded(null);
					}
				}
			}
		}).start();
	}
	/**
	 * @description 查询我的粉丝
	 *
	 */
	public static void getQueryFansJson(final OnQueryFansListener listener,final String currentPage) {
		// Pages the user's followers by GET with only currentPage, into FansData for
		// onQueryFansLoaded; the token header is the only other input.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Map<String, String> map = new HashMap<>();
				Map<String, String> mapheaders = new HashMap<>();
				map.put("currentPage",currentPage);
				mapheaders.put("token", LoginManager.getToken());
				String result = WebUtil.getString(Urls.QUERY_MY_FANS_URL
						, mapheaders, map);

				if (!TextUtils.isEmpty(result)) {
					Log.e("aewei", result.toString());
					FansData data = null;
					try {
						data = new Gson().fromJson(result, FansData.class);
					}catch (Exception e){

					}
					if (data != null) {
						if (listener != null) {
							listener.onQueryFansLoaded(data);
						}
					}else {
						if (listener != null) {
							listener.onQueryFansLoaded(null);
						}
					}
				}else {
					if (listener != null) {
						listener.onQueryFansLoaded(null);
					}
				}
			}
		}).start();
	}

	/**
	 * @description 根据id查询楼盘类型列表
	 *
	 */
	public static void getBuildingIdListJson(final OnIdQueryBuildTypeListener listener,final String id) {
		// Lists building types for id and reports QueryTypeData through onIdQueryBuildTypeLoaded.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Map<String, String> map = new HashMap<>();
				Map<String, String> mapheaders = new HashMap<>();
				map.put("id",id);
				mapheaders.put("token", LoginManager.getToken());
				String result = WebUtil.postString(Urls.QUERY_BUILDING_ID_LIST_URL
						, mapheaders, map);

				if (!TextUtils.isEmpty(result)) {
					Log.e("aewei", result.toString());
					QueryTypeData data = null;
					try {
						data = new Gson().fromJson(result, QueryTypeData.class);
					}catch (Exception e){

					}
					if (data != null) {
						if (listener != null) {
							listener.onIdQueryBuildTypeLoaded(data);
						}
					}else {
						if (listener != null) {
							listener.onIdQueryBuildTypeLoaded(null);
						}
					}
				}else {
					if (listener != null) {
						listener.onIdQueryBuildTypeLoaded(null);
					}
				}
			}
		}).start();
	}

	/**
	 * @description 楼盘筛选--查询楼盘
	 *
	 */
	public static void getBuildingSearchJson(final OnSearchBuildListener listener,final String currentPage,final String typeChoice
			,final String amountOrder,final String area,final String state,final String type,final String interestTag
			,final String decorate,final String keyWord) {
		// Posts nine search fields, keyWord among them, and reports HeadAdData through
		// onSearchBuildLoaded. Searches started while typing overlap and nothing here cancels the
		// older ones, so their replies can arrive out of order and the listener has to drop stale
		// results itself.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Map<String, String> map = new HashMap<>();
				Map<String, String> mapheaders = new HashMap<>();
				map.put("currentPage",currentPage);
				map.put("typeChoice",typeChoice);
				map.put("amountOrder",amountOrder);
				map.put("area",area);
				map.put("state",state);
				map.put("type",type);
				map.put("interestTag",interestTag);
				map.put("decorate",decorate);
				map.put("keyWord",keyWord);
				mapheaders.put("token", LoginManager.getToken());
				String result = WebUtil.postString(Urls.BUILDING_SEARCH_URL
						, mapheaders, map);

				if (!TextUtils.isEmpty(result)) {
					Log.e("aewei", result.toString());
					HeadAdData data = null;
					try {
						data = new Gson().fromJson(result, HeadAdData.class);
					}catch (Exception e){

					}
					if (data != null) {
						if (listener != null) {
							listener.onSearchBuildLoaded(data);
						}
					}else {
						if (listener != null) {
							listener.onSearchBuildLoaded(null);
						}
					}
				}else {
					if (listener != null) {
						listener.onSearchBuildLoaded(null);
					}
				}
			}
		}).start();
	}
	/**
	 * @description 内容敏感词过滤
	 *
	 */
	public static void getCheckSensitiveJson(final OnCheckSensitiveListener listener,final String content) {
		// Checks content against the server's filter and returns SensitiveData through
		// onCheckSensitiveLoaded; it does not block or alter any later publish call by itself.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Map<String, String> map = new HashMap<>();
				Map<String, String> mapheaders = new HashMap<>();
				map.put("content",content);
				mapheaders.put("token", LoginManager.getToken());
				String result = WebUtil.postString(Urls.CEHCK_SENSITIVE_URL
						, mapheaders, map);

				if (!TextUtils.isEmpty(result)) {
					Log.e("aewei", result.toString());
					SensitiveData data = null;
					try {
						data = new Gson().fromJson(result, SensitiveData.class);
					}catch (Exception e){

					}
					if (data != null) {
						if (listener != null) {
							listener.onCheckSensitiveLoaded(data);
						}
					}else {
						if (listener != null) {
							listener.onCheckSensitiveLoaded(null);
						}
					}
				}else {
					if (listener != null) {
						listener.onCheckSensitiveLoaded(null);
					}
				}
			}
		}).start();
	}
	/**
	 * @description 获取热门搜索列表
	 *
	 */
	public static void getHotSearchJson(final OnHotSearchListener listener,final String type) {
		// Reads hot search terms for type; the reply is a bare JSON array of strings rather than a
		// bean, and unlike the other calls it is not written to the log.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Map<String, String> map = new HashMap<>();
				Map<String, String> mapheaders = new HashMap<>();
				map.put("type",type);
				mapheaders.put("token", LoginManager.getToken());
				String result = WebUtil.postString(Urls.GET_HOT_SEARCH_URL
						, mapheaders, map);

				if (!TextUtils.isEmpty(result)) {
					List<String> listdatas = null;
					// The anonymous TypeToken subclass keeps the generic type List<String>, which
					// erasure would otherwise hide from Gson, so the array parses into a list of
					// String.
					Type listType = new TypeToken<List<String>>() {}.getType();
					try {
						listdatas = new Gson().fromJson(result, listType);
					}catch (Exception e){

					}
					if (result != null) {
						if (listener != null) {
							listener.onHotSearchLoaded(listdatas);
						}
					}else {
						if (listener != null) {
							listener.onHotSearchLoaded(null);
						}
					}
				}else {
					if (listener != null) {
						listener.onHotSearchLoaded(null);
					}
				}
			}
		}).start();
	}
	/**
	 * @description 关注粉丝
	 *
	 */
	public static void getAttentionFansJson(final OnCodeListener listener,final String followUserId) {
		// Follows a user by followUserId; getAttentionCancelFansJson undoes it with the same key
		// at ATTENTION_CANCEL_FANS_URL.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Map<String, String> map = new HashMap<>();
				Map<String, String> mapheaders = new HashMap<>();
				map.put("followUserId",followUserId);
				mapheaders.put("token", LoginManager.getToken());
				String result = WebUtil.postString(Urls.ATTENTION_FANS_URL
						, mapheaders, map);

				if (!TextUtils.isEmpty(result)) {
					Log.e("aewei", result.toString());
					Code data = null;
					try {
						data = new Gson().fromJson(result, Code.class);
					}catch (Exception e){

					}
					if (data != null) {
						if (listener != null) {
							listener.onCodeLoaded(data);
						}
					}else {
						if (listener != null) {
							listener.onCodeLoaded(null);
						}
					}
				}else {
					if (listener != null) {
						listener.onCodeLoaded(null);
					}
				}
			}
		}).start();
	}

	/**
	 * @description 获取分享内容接口
	 *
	 */
	public static void getShareAppJson(final OnCodeObjectListener listener,final String shareTag) {
		// Reads share content for shareTag by GET and reports it as a CodeObj through
		// OnCodeObjectListener.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Map<String, String> map = new HashMap<>();
				Map<String, String> mapheaders = new HashMap<>();
				map.put("shareTag",shareTag);
				mapheaders.put("token", LoginManager.getToken());
				String result = WebUtil.getString(Urls.SHARE_APP_URL
						, mapheaders, map);

				if (!TextUtils.isEmpty(result)) {
					Log.e("aewei", result.toString());
					CodeObj data = null;
					try {
						data = new Gson().fromJson(result, CodeObj.class);
					}catch (Exception e){

					}
					if (data != null) {
						if (listener != null) {
							listener.onCodeLoaded(data);
						}
					}else {
						if (listener != null) {
							listener.onCodeLoaded(null);
						}
					}
				}else {
					if (listener != null) {
						listener.onCodeLoaded(null);
					}
				}
			}
		}).start();
	}
	/**
	 * @description 取消关注粉丝
	 *
	 */
	public static void getAttentionCancelFansJson(final OnCodeListener listener,final String followUserId) {
		// Unfollows the user named by followUserId; body and headers mirror getAttentionFansJson
		// and only the address differs. As with the other follow and unfollow pairs, quick toggles
		// run on separate threads and can reach the server in either order.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Map<String, String> map = new HashMap<>();
				Map<String, String> mapheaders = new HashMap<>();
				map.put("followUserId", followUserId);
				mapheaders.put("token", LoginManager.getToken());
				String result = WebUtil.postString(Urls.ATTENTION_CANCEL_FANS_URL
						, mapheaders, map);

				if (!TextUtils.isEmpty(result)) {
					Log.e("aewei", result.toString());
					Code data = null;
					try {
						data = new Gson().fromJson(result, Code.class);
					}catch (Exception e){

					}
					if (data != null) {
						if (listener != null) {
							listener.onCodeLoaded(data);
						}
					}else {
						if (listener != null) {
							listener.onCodeLoaded(null);
						}
					}
				}else {
					if (listener != null) {
						listener.onCodeLoaded(null);
					}
				}
			}
		}).start();
	}

}
