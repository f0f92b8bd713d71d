/*
 * Exercises QuickMgr end to end with AppActivity built by Robolectric and the SDK played by
 * CommonSdkManger. Each test calls a QuickMgr entry point or answers through the callback the SDK
 * object kept. It then checks what the SDK object recorded in given and what reached Lua in
 * Cocos2dxLuaJavaBridge.sCalls, whose entries read as function(argument). Both objects are static
 * and outlive a test, so forget() resets what the tests change. The callback kept from setup's
 * init answers every test.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.widget.FrameLayout;

import cn.kkk.commonsdk.CommonSdkManger;
import cn.kkk.commonsdk.api.KKKCallback;

import com.game.quickmgr.QuickMgr;

import java.util.Arrays;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Jobs 1 to 10: QuickMgr as AppActivity starts it, against the SDK and engine stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
	private final CommonSdkManger sdk = CommonSdkManger.getInstance();
	private final List<String> lua = Cocos2dxLuaJavaBridge.sCalls;
	private ActivityController<AppActivity> controller;
	private AppActivity activity;

	@Before
	public void start() {
		controller = Robolectric.buildActivity(AppActivity.class).setup();
		activity = controller.get();
	}

	@After
	public void forget() {
		// Resets given, userId, hasExitView and the Lua calls; userAge, platformChanleId,
		// kkkChanleId and paid are not reset, so a test that depends on them sets them itself.
		sdk.given.clear();
		sdk.userId = "";
		sdk.hasExitView = false;
		lua.clear();
	}

	@Test
	public void startInitialisesTheSdkAndForwardsTheLifecycle() {
		// initGamesApi received the application object itself, and initPluginInAppcation has been
		// called, all during setup.
		assertSame(activity.getApplication(), sdk.given.get("initGamesApi"));
		assertTrue(sdk.given.containsKey("initPluginInAppcation"));
		assertEquals("{landScape=false, location=1, rate=10, productName=金币, debug=false}",
				sdk.given.get("initCommonSdk").toString());
		// 0 is the code the SDK object's initOnFinish answered with.
		assertEquals(0, QuickMgr.getInitSDKState());
		assertTrue(Cocos2dxActivity.mMyEditText.isAttachedToWindow());
		assertEquals(-10000, ((FrameLayout.LayoutParams) Cocos2dxActivity.mMyEditText.getLayoutParams()).leftMargin);
		assertEquals(true, sdk.given.get("controlFlowView"));
		// Cleared so that the false below can only come from the pause.
		sdk.given.clear();
		controller.pause();
		assertEquals(false, sdk.given.get("controlFlowView"));
		controller.stop().restart().start().newIntent(new Intent())
				.configurationChange(new Configuration()).windowFocusChanged(true);
		// Called directly; the method is protected, and the test shares AppActivity's package.
		activity.onActivityResult(1, 2, null);
		// Every lifecycle event that AppActivity forwards leaves its own key in given.
		assertTrue(sdk.given.keySet().containsAll(Arrays.asList("onStart", "onStop", "onRestart",
				"onNewIntent", "onConfigurationChanged", "onWindowFocusChanged", "onActivityResult")));
	}

	@Test
	public void loginReachesLuaWithAUserAndCode0Or1() {
		QuickMgr.doSDKLogin();
		assertTrue(sdk.given.containsKey("showLoginView"));
		// Code 1 with a user id reaches Lua, and code 2 is dropped.
		sdk.callBack.loginOnFinish("{\"userId\":\"u1\"}", 1);
		sdk.callBack.loginOnFinish("{\"userId\":\"u2\"}", 2);
		// Code 0 with an empty userId while the SDK reports no current user sends nothing to Lua
		// and opens the relogin view instead.
		sdk.callBack.loginOnFinish("{\"userId\":\"\"}", 0);
		assertEquals(Arrays.asList("onSDKLoginCallback({\"userId\":\"u1\"})"), lua);
		assertTrue(sdk.given.containsKey("showReLogionView"));
		sdk.userId = "u3";
		// The same answer, now that the SDK reports user u3, does reach Lua, making a second call.
		sdk.callBack.loginOnFinish("{\"userId\":\"\"}", 0);
		assertEquals(2, lua.size());
	}

	@Test
	public void reloginAndLogoutReachLua() {
		QuickMgr.doSDKRelogin();
		assertTrue(sdk.given.containsKey("showReLogionView"));
		sdk.callBack.ReloginOnFinish("r", 0);
		sdk.callBack.logoutOnFinish("out", 3);
		// Relogin joins result and code with '|'; logout sends only its code, so "out" is dropped.
		assertEquals(Arrays.asList("onReloginCallback(r|0)", "onSDKLogoutCallback(3)"), lua);
	}

	@Test
	public void payOpensTheChargeViewAndTheUnpaidAnswerReachesLua() {
		QuickMgr.setHttpAddress("http://localhost");
		// Money 19.99 arrives as amount 1999, in hundredths. The callback URL is the address with
		// /3knew/rechargeNotify appended, and the empty balance and unionName become "none".
		QuickMgr.doRealPay("{money:19.99,serverId:s,roleId:r,roleName:n,rate:10,productName:p,serverName:sn,"
				+ "order:o,productId:pi,roleLevel:'5',vipLevel:'2',balance:'',unionName:''}");
		assertEquals("{amount=1999, serverId=s, roleId=r, roleName=n, rate=10, productName=p, serverName=sn,"
				+ " callBackInfo=o, productId=pi, roleLevel=5, callbackURL=http://localhost/3knew/rechargeNotify,"
				+ " vipLevel=2, lastMoney=none, sociaty=none, des=none, chargeMount=0}",
				sdk.given.remove("showChargeView").toString());
		// The SDK object answers every charge with unpaid and code 1 unless paid is set.
		assertEquals(Arrays.asList("onRechargeCallback(unpaid|1)"), lua);
		// A table with only money opens no charge view; the key is absent because the first entry
		// was removed above.
		QuickMgr.doRealPay("{money:6.5}");
		assertFalse(sdk.given.containsKey("showChargeView"));
	}

	@Test
	public void roleDataGoesToTheReportOfItsType() {
		String role = "{roleId:r,roleName:n,roleLevel:'3',serverId:s,serverName:sn,vipLevel:'1',balance:'9',"
				+ "crTime:t,power:p,";
		QuickMgr.doSubmitData(1, role + "partyrolename:pr,partyroleid:5,partyname:pn,partyid:pi,profession:war,"
				+ "professionid:2,gender:m}");
		// partyrolename appears in no report. The server fields go under servceId and servceName,
		// and balance goes under userMoney.
		assertEquals("{roleId=r, roleName=n, roleLevel=3, servceId=s, servceName=sn, vipLevel=1, userMoney=9,"
				+ " roleCTime=t, power=p, partyname=pn, partyroleid=5, partyid=pi, profession=war, professionid=2,"
				+ " gender=m}", sdk.given.get("sendExtendData").toString());
		// Empty strings, zero ids and nil leave the party, profession and gender fields out of the
		// report entirely.
		String plain = role + "partyrolename:'',partyroleid:0,partyname:'',partyid:'',profession:nil,"
				+ "professionid:0,gender:''}";
		QuickMgr.doSubmitData(2, plain);
		assertEquals("{roleId=r, roleName=n, roleLevel=3, servceId=s, servceName=sn, vipLevel=1, userMoney=9,"
				+ " roleCTime=t, power=p}", sdk.given.get("sendExtendDataRoleCreate").toString());
		QuickMgr.doSubmitData(3, plain);
		QuickMgr.doSubmitData(4, plain);
		// given keeps first-insertion order, so this shows that types 3 and 4 add
		// sendExtendDataRoleLevelUpdate as the only new report.
		assertEquals(Arrays.asList("sendExtendData", "sendExtendDataRoleCreate", "sendExtendDataRoleLevelUpdate"),
				Arrays.asList(sdk.given.keySet().toArray()).subList(sdk.given.size() - 3, sdk.given.size()));
	}

	@Test
	public void exitShowsTheSdkViewAndItsConfirmationEndsTheGame() {
		// Without an SDK exit view the call returns 0 and shows nothing; with one it returns 1 and
		// shows it.
		assertEquals(0, QuickMgr.doShowExitDialog());
		assertFalse(sdk.given.containsKey("ShowExitView"));
		sdk.hasExitView = true;
		assertEquals(1, QuickMgr.doShowExitDialog());
		assertTrue(sdk.given.containsKey("ShowExitView"));
		// Code 1 keeps the game running; only code 0 releases the SDK with the activity and
		// finishes it.
		sdk.callBack.exitViewOnFinish("", 1);
		assertFalse(activity.isFinishing());
		sdk.callBack.exitViewOnFinish("", 0);
		assertSame(activity, sdk.given.get("DoRelease"));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void realNameAndAgeReachLua() {
		sdk.userAge = 18;
		sdk.callBack.realNameOnFinish(16);
		// An answer with a non-zero error_code is dropped; otherwise the first ret entry's status
		// goes to Lua, 2 rather than 3.
		sdk.callBack.getAdultOnFinish("{error_code:1}", 0);
		sdk.callBack.getAdultOnFinish("{error_code:0,content:{ret:[{status:2},{status:3}]}}", 0);
		QuickMgr.doGetUserAgeCallBack();
		assertEquals(Arrays.asList("onAgeCallback(16)", "onAdultCallback(2)", "onGetUserAgeCallBack(18)"), lua);
		// Both getters return the SDK's user age, 18 here, not the 16 from the real-name answer.
		assertEquals(18, QuickMgr.doCheckIsRealName());
		assertEquals(18, QuickMgr.doGetUserAge());
		// Type 1 opens the person view; type 2 opens the GM page at the url.
		QuickMgr.doOpenSmrz(1, "http://localhost/gm");
		assertSame(activity, sdk.given.get("showPersonView"));
		assertFalse(sdk.given.containsKey("openGmPage"));
		QuickMgr.doOpenSmrz(2, "http://localhost/gm");
		assertEquals("http://localhost/gm", sdk.given.get("openGmPage"));
	}

	@Test
	public void bindPhoneResultsReachLua() {
		QuickMgr.showBindPhoneView();
		((KKKCallback) sdk.given.get("showBindPhoneView")).onSuccess("ok");
		QuickMgr.checkBindPhone();
		((KKKCallback) sdk.given.get("checkBindPhone")).onFailure("no", 1);
		assertEquals(Arrays.asList("onSuccessVerifyPhone(ok)", "onFailureVerifyPhone(no)"), lua);
	}

	@Test
	public void channelIdsComeFromTheSdk() {
		sdk.platformChanleId = 7;
		sdk.kkkChanleId = "k7";
		assertEquals(7, QuickMgr.getSDKPlatformChanleId());
		assertEquals("k7", QuickMgr.getSDKKKKChanleId());
	}

	@Test
	public void copyClipboardLeavesTheText() {
		// The text ends up as the first item of the system clipboard's primary clip.
		QuickMgr.copyClipboard("abc");
		ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("abc", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
	}
}
