/*
 * Lists the commands Java sends to the game's scripts, whose constant names MapTool writes under
 * "cmd", and passes each JSON string to the Lua global onNativeCallback via the Cocos2d-x bridge.
 */
package com.alritra.nativeIO;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

/**
 * Commands from Java to the game's scripts.
 */
public class NativeOut {
	public enum nativeOutProtocol {
		user_click_exit_in_sdk,
		user_click_service_view_in_sdk,
		user_enter_third_apk,
		user_exit_third_apk,
		weixin_share_success_ret,
		weixin_share_failed_ret,
		bind_mobile_success,
		report_client_instant_log,
		complain_the_other_user_succ,
		complain_the_other_user_fail,
		memory_warning
	}

	public static void onCallNativeFunction(String json) {
		Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("onNativeCallback", json);
	}
}
