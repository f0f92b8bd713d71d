/*
 * Stand-in for the Cocos2d-x Lua bridge, which is not part of this project: there is no Lua VM, so
 * each call of a Lua global function is kept here as "name(value)", where a test can read it.
 */
package org.cocos2dx.lib;

import java.util.ArrayList;
import java.util.List;

public class Cocos2dxLuaJavaBridge {
	public static final List<String> sCalls = new ArrayList<String>();

	/**
	 * In Cocos2d-x this is a native call returning an int; this stub returns nothing.
	 */
	public static void callLuaGlobalFunctionWithString(String luaFunctionName, String value) {
		sCalls.add(luaFunctionName + "(" + value + ")");
	}
}
