/*
 * Exit hook, called by GameBridge.onExitGameCallback just before it finishes the activity.
 */
package com.fenlaria.mgr;

/**
 * Told by the game when the player has confirmed leaving it.
 */
public interface GameCallBack {
	void onExitGameCallBack();
}
