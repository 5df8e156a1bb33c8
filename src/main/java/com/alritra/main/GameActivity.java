/*
 * Sets the SDK's login and pay callbacks to forward each result to Lua as "rc:result", then starts
 * the SDK for this activity and shows the login ways.
 */
package com.alritra.main;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.alritra.gamesdk.api.AlriTra;
import com.alritra.gamesdk.api.SDKCallBacks;
import com.alritra.gamesdk.login.LoginManager;
import com.alritra.libs.game.SNS.SDKActionWrapper;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

/**
 * The game screen; the engine's view is a plain view here.
 */
public class GameActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(new View(this));
		// Callbacks are set before AlriTra.onActivityCreate and showLoginWays, so results from the
		// login flow they start already have a receiver.
		SDKCallBacks.getIns().setLoginCallBack((rc, result) ->
				Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("onLoginCallback", rc + ":" + result));
		// e.g. rc 0 with result "p1" calls the Lua function onPayCallback with "0:p1".
		SDKCallBacks.getIns().setPayCallBack((rc, result) ->
				Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("onPayCallback", rc + ":" + result));
		AlriTra.onActivityCreate(this);
		SDKActionWrapper.getInstance();
		LoginManager.getInstance().showLoginWays();
	}

	@Override
	protected void onDestroy() {
		// The SDK is told before the activity's own teardown runs.
		AlriTra.onActivityDestroy(this);
		super.onDestroy();
	}
}
