/*
 * Finds the app's resources by name at run time, searching the package of the context passed in.
 */
package com.fenlaria.mgr;

import android.content.Context;

public class GameUtils {
	/**
	 * The id of the app's resource with this name and type ("drawable", "string"...), 0 if none.
	 */
	public static int getResourceId(Context context, String name, String type) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}
}
