/*
 * Bridges the AlriTra SDK's user-action and log callbacks to the game's native layer. Each event
 * handler builds a MapTool message, sets its cmd to a NativeOut.nativeOutProtocol value, adds any
 * extra fields, and passes the JSON string to NativeOut.onCallNativeFunction. Outgoing requests go
 * to AlriTra: exit, real-time log reports and user complaints. Complaint results come back through
 * an anonymous ReportUserListener that turns them into native messages of the same kind. The
 * single instance is created lazily by getInstance, and that first call is what registers the
 * callbacks.
 */
package com.alritra.libs.game.SNS;

import android.os.Bundle;

import com.alritra.gamesdk.api.AlriTra;
import com.alritra.gamesdk.util.CAlritraLogSystem;
import com.alritra.gamesdk.util.Http;
import com.alritra.libs.log.Log;
import com.alritra.main.FrameworkHelper;
import com.alritra.nativeIO.MapTool;
import com.alritra.nativeIO.NativeOut;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONException;
import org.json.JSONObject;

public class SDKActionWrapper implements AlriTra.UserActionCallback, CAlritraLogSystem.IAlritraLogSystemOb
{
    static final String TAG = SDKActionWrapper.class.getSimpleName();
    //SNS 单例
    private static SDKActionWrapper instance = null;

    /**
     * Constructing registers this object with AlriTra for both callbacks, so only one instance
     * should exist or the later one replaces the earlier registration.
     */
    private SDKActionWrapper() {
    	AlriTra.setUserActionCallback(this);
        AlriTra.setAlritraLogSystemOb(this);
    }

    /**
     * The first call builds the object and so registers both callbacks with AlriTra. Every later
     * call returns that same object.
     */
    public static SDKActionWrapper getInstance()
    {
    	Log.i("snswrapper", "snswrapper, getInstance()");
        if (instance == null) {
            instance = new SDKActionWrapper();
        }
        return instance;
    }

    /**
     * Passes the sdk identifier unchanged to AlriTra.onExit.
     */
    public void SDKExit(String sdk) {
    	AlriTra.onExit(sdk);
    }

    @Override
	public void onClickExit() 
    {
    	android.util.Log.d(TAG, "call back game to exit...");
    	MapTool mapobj;
		// If building the message throws a JSONException, it is only printed, and nothing is sent
		// to the native side.
		try {
			mapobj = new MapTool();
			mapobj.setCmd(NativeOut.nativeOutProtocol.user_click_exit_in_sdk);
			NativeOut.onCallNativeFunction(mapobj.getJsonstr());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onCloseMusic() 
	{
		android.util.Log.d(TAG, "call back game to close music ...");
		// Cocos2dxHelper.end stops the Cocos2d-x background music and sound-effect players rather
		// than the whole game.
		Cocos2dxHelper.end();
	}

    @Override
    public void onOpenServiceView() {
        // As in onClickExit, the native call is inside the try, so a failed setCmd means no
        // message is sent.
        try {
            MapTool mapobj = new MapTool();
            mapobj.setCmd(NativeOut.nativeOutProtocol.user_click_service_view_in_sdk);
            NativeOut.onCallNativeFunction(mapobj.getJsonstr());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    public void onEnterThirdAPK()
    {
		Log.i(TAG,"snswrapper, onEnterThirdAPK()");

    	MapTool mapobj = new MapTool();
    	try {
			mapobj.setCmd(NativeOut.nativeOutProtocol.user_enter_third_apk);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
    	// The call sits outside the try, so the message is still sent even when setCmd threw.
    	NativeOut.onCallNativeFunction(mapobj.getJsonstr());
    }

    public void onExitThirdAPK()
    {
		Log.i(TAG,"snswrapper, onExitThirdAPK()");

    	MapTool mapobj = new MapTool();
    	try {
			mapobj.setCmd(NativeOut.nativeOutProtocol.user_exit_third_apk);
		} catch (JSONException e) {
			e.printStackTrace();
		}
    	NativeOut.onCallNativeFunction(mapobj.getJsonstr());
    }
    
    public void onWeiXinCallback(int errCode )
    {
		Log.i(TAG,"snswrapper, onWeiXinCallback() callback:" + errCode);

        MapTool mapobj = new MapTool();
        try {
        	// Only errCode 0 picks the success command. Any other value, for example 3, picks
        	// weixin_share_failed_ret, and the raw errCode is attached in both cases.
        	if ( 0 == errCode ) {
        		mapobj.setCmd(NativeOut.nativeOutProtocol.weixin_share_success_ret);
        	} else {
        		mapobj.setCmd(NativeOut.nativeOutProtocol.weixin_share_failed_ret);
        	}
            mapobj.set("errCode", errCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NativeOut.onCallNativeFunction(mapobj.getJsonstr());
    }
    
    public void bindMobileSuccess() {
        Log.i(TAG,"snswrapper, bindMobileSuccess()");
        MapTool mapobj = new MapTool();
        try {
            mapobj.setCmd(NativeOut.nativeOutProtocol.bind_mobile_success);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Sent outside the try, like onEnterThirdAPK, so a failed setCmd does not stop the native
        // call.
        NativeOut.onCallNativeFunction(mapobj.getJsonstr());
    }

    /**
     * 埋点上报日志功能，直接上报实时日志
     * @param server        上报至哪台机器的服务器
     */
	public void reportInstantLog(String server,
								String clientId,
								int userId,
								int gameId,
								String uuid,
								String time,
								String eventName,
								String detail,
								int param1,
								int param2,
								int param3,
								int param4, int param5, int param6) {

		// The bundle keys are lowercase, and eventName travels under "eventid", so the key strings
		// matter more than the parameter names.
		Bundle params = new Bundle();
		params.putString("clientid", clientId);
		params.putInt("userid", userId);
		params.putInt("gameid", gameId);
		params.putString("uuid", uuid);
		params.putString("time", time);
		params.putString("eventid", eventName);
		params.putString("detail", detail);
		params.putInt("param1", param1);
		params.putInt("param2", param2);
		params.putInt("param3", param3);
		params.putInt("param4", param4);
		params.putInt("param5", param5);
		params.putInt("param6", param6);

        Log.d(TAG, "logreporturl in SDKActionWrapper sever = " + server + " and params = " + params.toString());

        // The server string and the bundle are handed to AlriTra.reportRealLog unchanged.
        AlriTra.reportRealLog(server, params);
	}

    public void onReportErr(String errLog){
        // A failed report is only logged, and the native side is not told.
        Log.e(TAG, "ClientInstantLog report error: "+errLog);
    }
    public void onReportSucc(String rsp){
        Log.d(TAG, "ClientInstantLog report succ: "+rsp);
        try {
            // A reply that is not JSON, or that has no "result" object, throws here and is only
            // printed.
            JSONObject json = new JSONObject(rsp);
            JSONObject result = json.getJSONObject("result");
            // A reply is treated as rejected only when "ok" is present and equals 0. A missing
            // "ok", or a value such as 1, falls through to the next check.
            if(result.has("ok") && result.getInt("ok")==0){
                Log.e(TAG, "Instant Client log answer is not right....");
            }else{
                // Both keys must be present or nothing is sent. For example, result
                // {"ok":1,"uploadtime":60,"loglevel":2} sends report_client_instant_log with
                // uploadTime 60 and logLevel 2, the keys renamed to camelCase.
                if(result.has("uploadtime") && result.has("loglevel")){
                    int uploadtime = result.getInt("uploadtime");
                    int loglevel = result.getInt("loglevel");
                    MapTool mapobj = new MapTool();
                    mapobj.setCmd(NativeOut.nativeOutProtocol.report_client_instant_log);
                    mapobj.set("uploadTime", uploadtime);
                    mapobj.set("logLevel", loglevel);
                    NativeOut.onCallNativeFunction(mapobj.getJsonstr());
                    Log.d(TAG, "ClientInstantLog nativeOut content = " + mapobj.getJsonstr());
                }
            }

        }catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onWriteLog(String data){
        // Log lines from the SDK are written through the game's own client log.
        FrameworkHelper.writeClientLog(data);
    }

    public void reportUserAction(String strPluginGameID , String strSceneID){
    }
    
    /**
     * 投诉用户
     * @param strUid 用户ID
     * @param strType 投诉的原因
     */
    public void complainUser(String strUid, String strType) {
    	Log.d(TAG, "complainUser userId:" + strUid + " and type:" + strType);
    	AlriTra.reportUser(strUid, strType, new AlriTra.ReportUserListener() {
			
			@Override
			public void onReportSuccess(int errorCode, String response) {
				Log.d(TAG, "投诉成功："+response);
				MapTool mapobj =  new MapTool();
                try {
					mapobj.setCmd(NativeOut.nativeOutProtocol.complain_the_other_user_succ);

                    // getJSONObject throws when "result" is absent, and then the success message
                    // is not sent. optString yields an empty string for a missing "reportuserid"
                    // or "info".
                    JSONObject json = Http.parseJson(response).getJSONObject("result");
                    String userId = json.optString("reportuserid");
                    mapobj.set("reportUserId" , userId);
                    mapobj.set("info" , json.optString("info"));
					NativeOut.onCallNativeFunction(mapobj.getJsonstr());
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void onReportFail(int errorCode, String response) {
				Log.d(TAG, "投诉失败："+response);
				MapTool mapobj =  new MapTool();
                try {
					mapobj.setCmd(NativeOut.nativeOutProtocol.complain_the_other_user_fail);

                    JSONObject json = Http.parseJson(response).getJSONObject("result");
                    String userId = json.optString("reportuserid");
                    mapobj.set("reportUserId" , userId);
                    mapobj.set("info" , json.optString("info"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Unlike the success path, this call is outside the try, so the failure message
				// goes out even when the response could not be parsed, carrying whatever fields
				// were set before the exception.
				NativeOut.onCallNativeFunction(mapobj.getJsonstr());
			}
		});
    }
}
