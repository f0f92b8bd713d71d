/*
 * Hands QuickMgr the base context and then the application, each after super, in Android's order:
 * attachBaseContext always runs before onCreate.
 */
package org.cocos2dx.lua;

import android.app.Application;
import android.content.Context;

import com.game.quickmgr.QuickMgr;

public class AppApplication extends Application {

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		QuickMgr.getInstance().attachBaseContextApp(base);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		QuickMgr.getInstance().onCreateApp(this);
	}
}
