/*
 * Keeps no activity of its own: every call asks QuickMgr again.
 */
package com.fenlaria.mgr;

import com.game.quickmgr.QuickMgr;

import org.cocos2dx.lua.AppActivity;

public class GameMgr {
	/**
	 * The running game activity, the one QuickMgr was created with.
	 */
	public static AppActivity getActivity() {
		return QuickMgr.getActivity();
	}
}
