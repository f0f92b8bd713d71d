/*
 * Static methods that the SDK glue calls with results and that the engine calls for threads and
 * edit-box text. Each result method packs its arguments into one string and passes it to callLua,
 * which queues the Lua call through runOnGLThread. Both thread helpers go through the activity
 * that GameMgr returns, so they need that activity to exist. The two text exchanges return their
 * input unchanged.
 */
package com.fenlaria.mgr;

import com.game.quickmgr.QuickMgr;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

/**
 * Between the Java side and the Lua game: runs work on the UI or GL thread, and hands each SDK
 * result to the Lua global function of the same name, on the GL thread.
 */
public class GameBridge {

	public static void runOnUIThread(Runnable runnable) {
		GameMgr.getActivity().runOnUiThread(runnable);
	}

	public static void runOnGLThread(Runnable runnable) {
		GameMgr.getActivity().runOnGLThread(runnable);
	}

	/**
	 * The engine's text as the edit box shows it.
	 */
	public static String exchangeStringToShow(String text) {
		return text;
	}

	/**
	 * The edit box's text as the engine reads it: as typed.
	 */
	public static String exchangeStringToRead(String text) {
		return text;
	}

	/**
	 * The arguments are final so that the anonymous Runnable can capture them; the Lua call itself
	 * is made inside run() on the GL thread, not on the caller's thread.
	 */
	private static void callLua(final String function, final String value) {
		runOnGLThread(new Runnable() {
			@Override
			public void run() {
				Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString(function, value);
			}
		});
	}

	public static void onSDKLoginCallback(String result) {
		callLua("onSDKLoginCallback", result);
	}

	public static void onReloginCallback(String result, int code) {
		// Two values travel as one string joined by '|': result "r" with code 0 gives "r|0", and a
		// '|' inside result is passed on as it is.
		callLua("onReloginCallback", result + "|" + code);
	}

	public static void onSDKLogoutCallback(int code) {
		// "" + code turns the number into its decimal text, e.g. 3 gives "3".
		callLua("onSDKLogoutCallback", "" + code);
	}

	public static void onRechargeCallback(String result, int code) {
		callLua("onRechargeCallback", result + "|" + code);
	}

	public static void onAgeCallback(int age) {
		callLua("onAgeCallback", "" + age);
	}

	public static void onAdultCallback(int status) {
		callLua("onAdultCallback", "" + status);
	}

	/**
	 * The SDK's exit view was confirmed: the SDK is released and the game ends.
	 */
	public static void onExitGameCallback() {
		// Runs on the caller's thread and makes no Lua call; the game callback is told first, and
		// the activity is finished after it returns.
		QuickMgr.getGameCallBack().onExitGameCallBack();
		GameMgr.getActivity().finish();
	}
}
