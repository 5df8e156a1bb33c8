// Stand-in for the Cocos2d-x engine's Java helper (the engine is not here): logs what the engine would do.
package org.cocos2dx.lib;

public class Cocos2dxHelper {
	public static void end() {
		android.util.Log.i("engine", "music stopped");
	}
}
