/*
 * Stand-in for the Cocos2d-x engine's activity, which is not part of this project: no GL view and
 * no Lua VM. It holds the shared edit box, hides the system bars and runs "GL thread" work on the
 * main thread.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.fenlaria.mgr.MyEditText;

public class Cocos2dxActivity extends Activity {
	public static MyEditText mMyEditText;
	private static Activity sActivity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sActivity = this;
	}

	public void runOnGLThread(Runnable runnable) {
		runOnUiThread(runnable);
	}

	public static void hideVirtualButton() {
		// Cocos2d-x applies these flags only on API 19 and above; this stub sets them without
		// checking the version.
		sActivity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
				| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
				| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
				| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
	}
}
