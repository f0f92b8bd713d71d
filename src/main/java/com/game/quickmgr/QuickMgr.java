/*
 * Connects the Cocos2d-x Lua game to the CommonSdkManger SDK through static entry points and
 * activity lifecycle forwarding. onCreate stores the activity and calls init, which sets up an
 * exit callback and starts SDK initialisation. SDK results come back through one CommonSdkCallBack
 * and are passed on to GameBridge. Game requests such as login, payment, role data and phone
 * binding run on the UI thread, and answers for Lua are posted on to the GL thread. The static
 * activity, init info, callback address and init state are shared by every call.
 */
package com.game.quickmgr;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.kkk.commonsdk.CommonSdkManger;
import cn.kkk.commonsdk.api.CommonSdkCallBack;
import cn.kkk.commonsdk.api.KKKCallback;
import cn.kkk.commonsdk.entry.CommonSdkChargeInfo;
import cn.kkk.commonsdk.entry.CommonSdkExtendData;
import cn.kkk.commonsdk.entry.CommonSdkInitInfo;

import com.fenlaria.mgr.GameBridge;
import com.fenlaria.mgr.GameCallBack;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lua.AppActivity;
import org.json.JSONException;
import org.json.JSONObject;

public class QuickMgr {

	/************************************************** member data
	 * *************************************************/
	private static final int STATE_NOT_INIT = 0x15718;
	private static QuickMgr mQuickMgr = null;
	private static GameCallBack mCallBack = null;
	private static AppActivity  mActivity = null;
	/**
	 * Created once by doSDKInit; the static setters below write into it only while it is non-null.
	 */
	private static CommonSdkInitInfo initInfo = null;
	/**
	 * Base address for the recharge notification URL built in doRealPay.
	 */
	private static String sHttpAddress = null;//http请求地址
	private static int initState = STATE_NOT_INIT;

	/********************************************* static function **********************************************/
	public static QuickMgr getInstance(){
		// Lazily creates the single instance on the first call.
		if( mQuickMgr == null ){
			mQuickMgr = new QuickMgr();
		}
		return mQuickMgr;
	}

	public static AppActivity getActivity(){
		// Returns null until an instance exists, even when mActivity is set; mActivity itself is
		// assigned only in onCreate.
		if( mQuickMgr == null ){
			return null;
		}
		return mActivity;
	}
	public static GameCallBack getGameCallBack(){
		if( mQuickMgr == null ){
			return null;
		}
		return mCallBack;
	}
	private String TAG = "QuickMgr";
	/********************************************* public function **********************************************/
	public void onCreate(AppActivity activity, Bundle savedInstanceState) {
		// Must be stored before init, because SDK initialisation and every SDK call read the
		// activity through getActivity().
		mActivity = activity;
		init();
	}

	public void init(){
		// Releases the SDK when the game exits; TAG comes from the instance, so the log uses
		// "QuickMgr".
		mCallBack = new GameCallBack() {
			@Override
			public void onExitGameCallBack() {
				CommonSdkManger.getInstance().DoRelease(QuickMgr.getActivity());
				Log.i(TAG, "退出游戏回调成功");
			}
		};
		doSDKInit();
	}

	public void doSDKInit(){
		//设置是否横屏
		if( initInfo == null ){
			initInfo = new CommonSdkInitInfo();
			initInfo.setLandScape(false);
			//检测飘标位置
			setFubiaoLocation(1);
			setProductRate(10);
			setProductName("金币");
			setSDKDebug(0);
		}

		CommonSdkManger.getInstance().initCommonSdk(getActivity(), initInfo, new CommonSdkCallBack() {
			@Override
			public void initOnFinish(String result, int responseCode) {
				Log.i("SDK initOnFinish", result);
				// Published through getInitSDKState so the game can poll whether init finished.
				initState = responseCode;
			}

			@Override
			public void realNameOnFinish(int age) {
				GameBridge.onAgeCallback(age);
			}

			@Override
			public void logoutOnFinish(String result, int requestCode) {
				GameBridge.onSDKLogoutCallback(requestCode);
			}

			@Override
			public void loginOnFinish(final String result, int requestCode) {
				// Only codes 0 and 1 reach the game; every other login result is dropped.
				switch (requestCode) {

					case 0://登录成功回调（QQ微信登录）
					case 1://账号切换登录成功回调（切换账号）
						// Stays true if parsing fails, so a result that is not JSON, or has no
						// userId key, is still forwarded.
						boolean bCan = true;
						try {
							String uid = new JSONObject(result).getString("userId");
							// For example, {"userId":""} with no current SDK user reopens the
							// login view and forwards nothing; a non-empty uid, or a stored
							// current user, lets the result through.
							if( TextUtils.isEmpty(uid)
									&& TextUtils.isEmpty(CommonSdkManger.getInstance().getCurrentUserId(getActivity())) ){
								// 没有用户ID时重新弹出登录界面
								CommonSdkManger.getInstance().showReLogionView(getActivity(), null);
								bCan = false;
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						if( bCan ){
							GameBridge.onSDKLoginCallback(result);
						}
						break;

					default:

						break;
				}

			}

			@Override
			public void getAdultOnFinish(String result, int requestCode) {
				// The status is read from content.ret[0].status only when both requestCode and
				// error_code are 0; a missing key ends in the catch and nothing is reported.
				if( requestCode == 0 ){
					try {
						JSONObject resultJson = new JSONObject(result);
						int errorcode = resultJson.getInt("error_code");
						if( errorcode == 0 ){
							int status = resultJson.
									getJSONObject("content").
									getJSONArray("ret").
									getJSONObject(0).
									getInt("status");
							GameBridge.onAdultCallback(status);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void exitViewOnFinish(String result, int requestCode) {
				// Only code 0 counts as confirming exit; other codes leave the game running.
				if( requestCode == 0){
					//退出游戏
					GameBridge.onExitGameCallback();
				}
			}

			@Override
			public void chargeOnFinish(String result,int requestCode){
				GameBridge.onRechargeCallback(result,requestCode);
			}


			@Override
			public void ReloginOnFinish(String result, int requestCode) {
				GameBridge.onReloginCallback(result, requestCode);
			}
		});
	}
	/**
	 * Returns STATE_NOT_INIT until initOnFinish has run.
	 */
	public static int getInitSDKState(){
		return initState;
	}
	public static void doSDKLogin(){
		// SDK views are opened on the UI thread, since Lua calls may arrive from the GL thread.
		GameBridge.runOnUIThread(
				new Runnable() {
					@Override
					public void run() {
						CommonSdkManger.getInstance().showLoginView(getActivity(), null);
					}
				});

	}

	public static void doSDKRelogin(){
		GameBridge.runOnUIThread(
				new Runnable() {
					@Override
					public void run() {
						CommonSdkManger.getInstance().showReLogionView(getActivity(), null);
					}
				});
	}

	//设置浮标位置
	public static void setFubiaoLocation(int _location){
		// Ignored before doSDKInit has created initInfo.
		if( initInfo != null ){
			initInfo.setLocation(_location);
		}
	}

	//设置产品名称
	public static void setProductName(String _name){
		if( initInfo != null ){
			initInfo.setProductName(_name);
		}
	}

	//设置货币兑换比例
	public static void setProductRate(int _rate){
		if( initInfo != null  ){
			initInfo.setRate(_rate);
		}
	}
	//设置sdk参数
	public static void setSDKDebug(int _state){
		if( initInfo != null ){
			// Only 1 enables debug mode; 0, 2 or any other value disables it.
			initInfo.setDebug(_state == 1);	// 是否开启开发者模式，测试时才开启
		}
	}
	//设置充值地址
	public static void setHttpAddress(String sAdd){
		// Must be set before doRealPay, otherwise string concatenation produces a callback URL
		// that starts with "null".
		sHttpAddress = sAdd;
	}
	// 平台充值获渠道ID
	public static int getSDKPlatformChanleId(){
		return CommonSdkManger.getInstance().getPlatformChanleId(getActivity());
	}
	public static String getSDKKKKChanleId() { return CommonSdkManger.getInstance().getKKKChanleId(getActivity());}
	//SDK充值接口
	public static void doRealPay(final String _data){
		// Fields read with getString or getInt are required, and any missing one aborts the whole
		// payment in the catch; sdes and chargeCount are optional and fall back to "none" and 0.
		GameBridge.runOnUIThread(
				new Runnable() {
					@Override
					public void run() {
						try {
							JSONObject  js = new JSONObject(_data);
							CommonSdkChargeInfo info = new CommonSdkChargeInfo();
							double money = js.getDouble("money");
							// Rounded to the nearest cent, so 6.5 becomes 650 and 19.99 becomes 1999.
							info.setAmount((int)Math.round(money * 100));
							info.setServerId(js.getString("serverId"));
							info.setRoleId(js.getString("roleId"));
							info.setRoleName(js.getString("roleName"));
							info.setRate(js.getInt("rate"));
							info.setProductName(js.getString("productName"));
							info.setServerName(js.getString("serverName"));
							info.setCallBackInfo(js.getString("order"));
							info.setProductId(js.getString("productId"));
							info.setRoleLevel(js.getString("roleLevel"));
							info.setCallbackURL(sHttpAddress + "/3knew/rechargeNotify");
							info.setVipLevel(js.getString("vipLevel"));

							// An empty balance or unionName is sent as "none" rather than as an
							// empty string.
							if( js.getString("balance").length() > 0 ){
								info.setLastMoney(js.getString("balance"));
							} else{
								info.setLastMoney("none");
							}

							if( js.getString("unionName").length() > 0 ){
								info.setSociaty(js.getString("unionName"));
							} else{
								info.setSociaty("none");
							}

							if( js.has("sdes") ){
								info.setDes(js.getString("sdes"));
							} else{
								info.setDes("none");
							}

							if( js.has("chargeCount") ){
								info.setChargeMount(js.getInt("chargeCount"));
							} else{
								info.setChargeMount(0);
							}

							Log.e("doRealPay", info.toString());
							CommonSdkManger.getInstance().showChargeView(getActivity(), info);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});

	}

	public static void doSubmitData(final int type,final String jsonData) {
		GameBridge.runOnUIThread(
				new Runnable() {
					@Override
					public void run() {
						try {
							// The keys up to power are required; a missing one, or a missing
							// optional key checked below, skips the whole submission.
							JSONObject data = new JSONObject(jsonData);
							CommonSdkExtendData extendData = new CommonSdkExtendData();
							extendData.setRoleId(data.getString("roleId"));
							extendData.setRoleName(data.getString("roleName"));
							extendData.setRoleLevel(data.getString("roleLevel"));
							extendData.setServceId(data.getString("serverId"));
							extendData.setServceName(data.getString("serverName"));
							extendData.setVipLevel(data.getString("vipLevel"));
							extendData.setUserMoney(data.getString("balance"));
							extendData.setRoleCTime(data.getString("crTime"));
							extendData.setPower(data.getString("power"));
							// Empty strings, a 0 id, or "nil" for profession leave those SDK
							// fields unset.
							if (!data.getString("partyrolename").equals("")){
								extendData.setPartyname(data.getString("partyrolename"));
							}
							if (!(data.getInt("partyroleid")==0)){
								extendData.setPartyroleid(data.getInt("partyroleid"));
							}
							if (!data.getString("partyname").equals("")){
								extendData.setPartyname(data.getString("partyname"));
							}
							if (!data.getString("partyid").equals("")){
								extendData.setPartyid(data.getString("partyid"));
							}
							if (!data.getString("profession").equals("nil")){
								extendData.setProfession(data.getString("profession"));
							}
							if (!(data.getInt("professionid")==0)){
								extendData.setProfessionid(data.getInt("professionid"));
							}
							if (!data.getString("gender").equals("")){
								extendData.setGender(data.getString("gender"));
							}
							// 1 进入服务器，2 创建角色，3 角色升级
							if (type==1)
							{
								// Types 1, 2 and 3 select enter-server, create-role and level-up;
								// any other type parses the data but sends nothing.
								CommonSdkManger.getInstance().sendExtendData(getActivity(), extendData);
							}
							else if (type==2) {
								CommonSdkManger.getInstance().sendExtendDataRoleCreate(getActivity(), extendData);
							}
							else if (type==3) {
								CommonSdkManger.getInstance().sendExtendDataRoleLevelUpdate(getActivity(), extendData);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
				});
	}

	public static int doShowExitDialog() {
		// Returns 1 when the SDK provides its own exit view and has been asked to show it, and 0
		// with nothing scheduled otherwise; hasExitView is checked on the calling thread.
		int nDo = 0;
		if( CommonSdkManger.getInstance().hasExitView(getActivity())){
			GameBridge.runOnUIThread(
					new Runnable() {
						@Override
						public void run() {
							CommonSdkManger.getInstance().ShowExitView(getActivity());
						}
					});
			nDo = 1;
		}

		return nDo ;
	}

	//打开实名制
	public static void doOpenSmrz(final int _type, final String _url){
		GameBridge.runOnUIThread(
				new Runnable() {
					@Override
					public void run() {
						// Type 1 opens the SDK's personal view; any other type opens _url as a GM
						// page.
						if( _type == 1 ){
							CommonSdkManger.getInstance().showPersonView(getActivity());
						} else{
							CommonSdkManger.getInstance().openGmPage(getActivity(), _url);
						}
					}
				});


	}
	//获取实名制信息
	public static int doCheckIsRealName() {
		return CommonSdkManger.getInstance().getUserAge();
	}

	public static int doGetUserAge() {
		return CommonSdkManger.getInstance().getUserAge();
	}

	//异步获取实名信息，游戏定义回调函数 onGetUserAgeCallBack(age)
	public static void doGetUserAgeCallBack() {
		// Read on the calling thread, so the value passed to Lua is the one at call time.
		final int age = CommonSdkManger.getInstance().getUserAge();
		GameBridge.runOnUIThread(
				new Runnable() {
					@Override
					public void run() {

						// Lua is called from the GL thread, with the age as a string, for example
						// 18 becomes "18".
						GameBridge.runOnGLThread(new Runnable() {
							@Override
							public void run() {
								Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("onGetUserAgeCallBack", "" + age);
							}
						});
					}
				});
	}
	/**
	 * 绑定手机号
	 */
	public static void showBindPhoneView(){
		GameBridge.runOnUIThread(
				new Runnable() {
					@Override
					public void run() {
						// Success and failure both go to the same Lua functions that
						// checkBindPhone uses; the failure code is not passed on.
						CommonSdkManger.getInstance().showBindPhoneView(getActivity(), new KKKCallback() {
							@Override
							public void onSuccess(final String state) {
								GameBridge.runOnGLThread(new Runnable() {
									@Override
									public void run() {
										//绑定成功
										Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("onSuccessVerifyPhone", state);
									}
								});
							}

							@Override
							public void onFailure(final String msg, int code) {
								GameBridge.runOnGLThread(new Runnable() {
									@Override
									public void run() {
										//绑定失败
										Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("onFailureVerifyPhone", msg);
									}
								});
							}
						});
					}
				});
	}
	public static void checkBindPhone() {
		GameBridge.runOnUIThread(new Runnable() {
			@Override
			public void run() {
				// The result is reported to Lua exactly like showBindPhoneView, so Lua cannot tell
				// which call produced it.
				CommonSdkManger.getInstance().checkBindPhone(new KKKCallback() {
					@Override
					public void onSuccess(final String state) {
						GameBridge.runOnGLThread(new Runnable() {
							@Override
							public void run() {
								//绑定成功
								Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("onSuccessVerifyPhone", state);
							}
						});
					}

					@Override
					public void onFailure(final String msg, int code) {
						GameBridge.runOnGLThread(new Runnable() {
							@Override
							public void run() {
								//绑定失败
								Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("onFailureVerifyPhone", msg);
							}
						});
					}
				});
			}
		});
	}
	public static void copyClipboard(String str){
		// Throws NullPointerException if getActivity() is still null, before getInstance and
		// onCreate have run.
		getActivity().copyClipboard(str);
	}

	/**************************************************  SDK manage *************************************************/
	public void onStart() {
		CommonSdkManger.getInstance().onStart(getActivity());
	}
	public void onRestart() {
		CommonSdkManger.getInstance().onRestart(getActivity());

	}

	public void onResume() {
		// Shows the SDK floating view on resume; onPause hides it again.
		CommonSdkManger.getInstance().controlFlowView(getActivity(),true);
	}

	public void onPause() {
		CommonSdkManger.getInstance().controlFlowView(getActivity(),false);
	}

	public void onStop() {
		CommonSdkManger.getInstance().onStop(getActivity());
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		CommonSdkManger.getInstance().onActivityResult(requestCode, resultCode, data);
	}

	public void onWindowFocusChanged(boolean hasFocus) {
		// The hasFocus flag is not passed to the SDK.
		CommonSdkManger.getInstance().onWindowFocusChanged();
	}
	
	public void onConfigurationChanged(Configuration newConfig) {
		CommonSdkManger.getInstance().onConfigurationChanged(newConfig);
	}

	public void onNewIntent(Intent intent) {
		CommonSdkManger.getInstance().onNewIntent(intent);
	}

	public void attachBaseContextApp(Context base) {
		// Application-level hook, to be called from attachBaseContext before the activity exists.
		CommonSdkManger.getInstance().initPluginInAppcation(base);
	}

	public void onCreateApp(Application app) {
		// Application-level hook that passes the Application object to the SDK at app creation.
		CommonSdkManger.getInstance().initGamesApi(app);
	}
}
