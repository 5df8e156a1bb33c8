/*
 * Entry activity that records deep-link query values in SystemInfo, starts GameActivity, and
 * finishes itself at once. Because of that, it never stays on the back stack, and launch
 * parameters reach the game through the shared SystemInfo fields.
 */
package com.alritra.main;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.alritra.framework.util.SystemInfo;
import com.alritra.libs.log.Log;

public class EnterActivity extends Activity {
	public static String TAG = "EnterActivity";
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);        
		// The URI values are stored before GameActivity is requested, so they are already in
		// SystemInfo when it starts.
		ParseSchemeUri();
		Intent intent = new Intent();
		intent.setClass(EnterActivity.this, GameActivity.class);
		startActivity(intent);
		// Finishing here means pressing back from the game does not return to this empty activity.
		this.finish();
	}

	@Override	
	protected void onPause() {
		 Log.i(TAG,">>onPause");
		 super.onPause();
	} 
	@Override  
	protected void onResume() {
		 super.onResume();
		 Log.i(TAG,">>>onResume");
	}
	@Override    
	public void onDestroy () {
		Log.i(TAG,">>onDestroy");
		super.onDestroy();
	}

	private void ParseSchemeUri(){
		Intent it = getIntent();
		Uri uri = it.getData();
		final String logTag = "SCHEME";
		// A launch without data, such as a plain launcher tap, leaves both SystemInfo fields
		// untouched.
		if (uri != null) {
			android.util.Log.d(logTag, uri.toString());
			// getQueryParameter decodes the value. For a query from=share&enterParams=abc,
			// schemeFrom becomes "share" and schemeParams "abc". An absent parameter keeps the
			// field's previous value.
			String fromStr = uri.getQueryParameter("from");
			if (fromStr != null) {
				SystemInfo.getInstance().schemeFrom = fromStr;
				android.util.Log.d(logTag, "start game from: " + fromStr);
			}
			String params = uri.getQueryParameter("enterParams");
			if (params != null) {
				SystemInfo.getInstance().schemeParams = params;
				android.util.Log.d(logTag, "start game params: " + params);
			}
		}
	}
}
