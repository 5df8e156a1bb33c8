/*
 * Plug-in hooks for the game's exit flow and for destruction of the main Activity.
 */
package com.alritra.gamecenter.android.thirdSDK;

import android.app.Activity;

import com.alritra.gamesdk.event.data.LoginEventData;

public interface SDKDestroy extends SDK {
	void exit(LoginEventData.Login... data);

	void onActivityDestroy(Activity act);
}
