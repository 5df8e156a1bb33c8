/*
 * Process-wide holder that reads the client id string resource. setContext must run before
 * gatherInfo, and getClientId returns null until gatherInfo has run.
 */
package com.alritra.framework.util;

import android.content.Context;

import com.doudizhu.mainwild.R;

public class SystemInfo {
	private static final SystemInfo ins = new SystemInfo();
	private Context context;
	private String clientId;
	public String schemeFrom;
	public String schemeParams;

	public static SystemInfo getInstance() {
		return ins;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public void gatherInfo() {
		clientId = context.getString(R.string.alritra_client_id);
	}

	public String getClientId() {
		return clientId;
	}
}
