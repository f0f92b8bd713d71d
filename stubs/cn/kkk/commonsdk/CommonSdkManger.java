/*
 * Stand-in for the publisher's SDK (sign-in, billing, real-name and float view), which is not part
 * of this project and is not rebuilt: it shows no UI. Each call is kept in `given` under its name,
 * with its last argument, where a test can read it; the callbacks are kept so that a test answers
 * as the SDK would. Init is answered at once with code 0; every charge is answered unpaid unless a
 * test sets `paid`.
 */
package cn.kkk.commonsdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import cn.kkk.commonsdk.api.CommonSdkCallBack;
import cn.kkk.commonsdk.api.KKKCallback;
import cn.kkk.commonsdk.entry.CommonSdkChargeInfo;
import cn.kkk.commonsdk.entry.CommonSdkExtendData;
import cn.kkk.commonsdk.entry.CommonSdkInitInfo;

import java.util.LinkedHashMap;
import java.util.Map;

public class CommonSdkManger {
	private static final CommonSdkManger sInstance = new CommonSdkManger();

	public final Map<String, Object> given = new LinkedHashMap<String, Object>();
	public CommonSdkCallBack callBack;
	public String userId = "";
	public int platformChanleId;
	public String kkkChanleId = "";
	public int userAge;
	public boolean hasExitView;
	public boolean paid;

	public static CommonSdkManger getInstance() {
		return sInstance;
	}

	public void initPluginInAppcation(Context base) { given.put("initPluginInAppcation", base); }
	public void initGamesApi(Application app) { given.put("initGamesApi", app); }

	public void initCommonSdk(Activity activity, CommonSdkInitInfo info, CommonSdkCallBack callBack) {
		given.put("initCommonSdk", info);
		this.callBack = callBack;
		callBack.initOnFinish("init success", 0);
	}

	public String getCurrentUserId(Activity activity) { return userId; }
	public int getPlatformChanleId(Activity activity) { return platformChanleId; }
	public String getKKKChanleId(Activity activity) { return kkkChanleId; }
	public int getUserAge() { return userAge; }
	public boolean hasExitView(Activity activity) { return hasExitView; }

	public void showLoginView(Activity activity, Object arg) { given.put("showLoginView", arg); }
	public void showReLogionView(Activity activity, Object arg) { given.put("showReLogionView", arg); }
	public void ShowExitView(Activity activity) { given.put("ShowExitView", activity); }
	public void showPersonView(Activity activity) { given.put("showPersonView", activity); }
	public void openGmPage(Activity activity, String url) { given.put("openGmPage", url); }
	public void showBindPhoneView(Activity activity, KKKCallback callback) { given.put("showBindPhoneView", callback); }
	public void checkBindPhone(KKKCallback callback) { given.put("checkBindPhone", callback); }
	public void DoRelease(Activity activity) { given.put("DoRelease", activity); }

	public void showChargeView(Activity activity, CommonSdkChargeInfo info) {
		given.put("showChargeView", info);
		callBack.chargeOnFinish(paid ? "paid" : "unpaid", paid ? 0 : 1);
	}

	public void sendExtendData(Activity activity, CommonSdkExtendData data) { given.put("sendExtendData", data); }
	public void sendExtendDataRoleCreate(Activity activity, CommonSdkExtendData data) { given.put("sendExtendDataRoleCreate", data); }
	public void sendExtendDataRoleLevelUpdate(Activity activity, CommonSdkExtendData data) { given.put("sendExtendDataRoleLevelUpdate", data); }

	public void controlFlowView(Activity activity, boolean show) { given.put("controlFlowView", show); }
	public void onStart(Activity activity) { given.put("onStart", activity); }
	public void onRestart(Activity activity) { given.put("onRestart", activity); }
	public void onStop(Activity activity) { given.put("onStop", activity); }
	public void onActivityResult(int requestCode, int resultCode, Intent data) { given.put("onActivityResult", requestCode); }
	public void onWindowFocusChanged() { given.put("onWindowFocusChanged", null); }
	public void onConfigurationChanged(Configuration newConfig) { given.put("onConfigurationChanged", newConfig); }
	public void onNewIntent(Intent intent) { given.put("onNewIntent", intent); }
}
