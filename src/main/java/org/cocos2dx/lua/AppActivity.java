/*
 * Each lifecycle override calls the Cocos2dx superclass first and then the QuickMgr method of the
 * same name, so the engine has handled the event before QuickMgr and the SDK see it. onCreate
 * builds a FrameLayout whose only child is the shared MyEditText and makes it the content view.
 * Only after that does it hand the activity to QuickMgr. copyClipboard puts plain text on the
 * system clipboard.
 */
package org.cocos2dx.lua;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.fenlaria.mgr.MyEditText;
import com.game.quickmgr.QuickMgr;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's activity: holds the shared edit box and hands its lifecycle to QuickMgr and the SDK.
 */
public class AppActivity extends Cocos2dxActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FrameLayout layout = new FrameLayout(this);
		// Stored in the static field that other code reads as Cocos2dxActivity.mMyEditText; each
		// new activity replaces the box held there.
		mMyEditText = new MyEditText(this);
		layout.addView(mMyEditText);
		// Called once the box is in the layout; AppActivityTest then finds its left margin at
		// -10000, off screen until an edit begins.
		mMyEditText.resetToZero();
		setContentView(layout);
		// The last step, so QuickMgr and the SDK start with the content view set and the box
		// already in it; AppActivityTest reads init state 0 right after setup.
		QuickMgr.getInstance().onCreate(this, savedInstanceState);
	}

	public void copyClipboard(String text) {
		ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
		// "text" is only the clip's label; the text itself is the clip's first item, where
		// AppActivityTest reads it back.
		clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
	}

	@Override
	protected void onStart() {
		super.onStart();
		QuickMgr.getInstance().onStart();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		QuickMgr.getInstance().onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		QuickMgr.getInstance().onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		QuickMgr.getInstance().onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		QuickMgr.getInstance().onStop();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		QuickMgr.getInstance().onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		QuickMgr.getInstance().onWindowFocusChanged(hasFocus);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		QuickMgr.getInstance().onConfigurationChanged(newConfig);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		QuickMgr.getInstance().onNewIntent(intent);
	}
}
