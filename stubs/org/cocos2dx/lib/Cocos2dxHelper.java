/*
 * Stand-in for the Cocos2d-x engine's helper, which is not part of this project: the edit box's
 * result is kept here, where a test can read it, instead of going to the engine.
 */
package org.cocos2dx.lib;

public class Cocos2dxHelper {
	public static String sEditTextDialogResult;

	public static void setEditTextDialogResult(String result) {
		sEditTextDialogResult = result;
	}
}
