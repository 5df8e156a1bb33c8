/*
 * Application subclass that sets up shared services once per process start and reports memory
 * pressure to the native layer. onCreate prepares SystemInfo, the buffer directory, string
 * resources, push service and AlriTra in that order. onLowMemory and serious enough onTrimMemory
 * levels both send a memory_warning command through NativeOut.
 */
package com.alritra.main;

import android.app.Application;

import com.alritra.framework.util.BufDir;
import com.alritra.framework.util.SystemInfo;
import com.alritra.gamesdk.api.AlriTra;
import com.alritra.gamesdk.push.TYPushManager;
import com.alritra.libs.log.Log;
import com.alritra.libs.res.GetStringFromIR;
import com.alritra.nativeIO.MapTool;
import com.alritra.nativeIO.NativeOut;

import org.json.JSONException;

public class AppContext extends Application {
	
	private static String TAG = AppContext.class.getSimpleName();

    @Override
    public void onCreate() {
    	super.onCreate();
    	// SystemInfo must be given the context and gather its data first, because the client id
    	// passed to AlriTra below comes from it.
    	SystemInfo sys = SystemInfo.getInstance();
    	sys.setContext(this);
    	sys.gatherInfo();
    	Log.d(TAG,"AppContext onCreate...");
    	BufDir.init(this);
    	GetStringFromIR.setContext(this);
    	TYPushManager.initPushService(this);
    	AlriTra.onApplicationCreate(sys.getClientId(), this);
    }
    
    @Override
	public void onLowMemory() {
    	super.onLowMemory();
    	sendMemoryWarningBroadCast();
    }
   
    @Override
	public void onTrimMemory(int level) {
		super.onTrimMemory(level);
		// TRIM_MEMORY_RUNNING_LOW is 10, so RUNNING_MODERATE (5) is ignored, while
		// RUNNING_CRITICAL (15), UI_HIDDEN (20) and the background levels all send the warning.
		if(level>=TRIM_MEMORY_RUNNING_LOW){
			sendMemoryWarningBroadCast();
		}
	}

	private void sendMemoryWarningBroadCast() {
		MapTool mapobj = new MapTool();
		try {
			mapobj.setCmd(NativeOut.nativeOutProtocol.memory_warning);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Sent outside the try, so the warning goes out even if setCmd failed.
		NativeOut.onCallNativeFunction(mapobj.getJsonstr());
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
	}

}
