// Stand-in for the Cocos2d-x Lua bridge (the engine and its scripts are not here): logs each command under tag "engine".
package org.cocos2dx.lib;

public class Cocos2dxLuaJavaBridge {
	/**
	 * Always 0 in this stub, while the engine returns the Lua function's result.
	 */
	public static int callLuaGlobalFunctionWithString(String function, String value) {
		android.util.Log.i("engine", function + " " + value);
		return 0;
	}
}
