/*
 * Asserts nothing: it passes unless setup throws, and its output is the printed lines, read from
 * the test log.
 */
package org.cocos2dx.lua;

import cn.kkk.commonsdk.CommonSdkManger;

import com.game.quickmgr.QuickMgr;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start, with Robolectric as the Android host: brings up the application and AppActivity
 * (create, start, resume) and prints what the SDK stand-in was given.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
	@Test
	public void start() {
		AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
		CommonSdkManger sdk = CommonSdkManger.getInstance();
		System.out.println("application: " + activity.getApplication().getClass().getName());
		System.out.println("SDK init values: " + sdk.given.get("initCommonSdk"));
		System.out.println("init state: " + QuickMgr.getInitSDKState());
		System.out.println("SDK float view shown: " + sdk.given.get("controlFlowView"));
		// A non-null parent shows that onCreate added the box to its layout; left and top are its
		// laid-out position.
		System.out.println("edit box in layout: " + (Cocos2dxActivity.mMyEditText.getParent() != null)
				+ ", at " + Cocos2dxActivity.mMyEditText.getLeft() + "," + Cocos2dxActivity.mMyEditText.getTop());
	}
}
