/*
 * setContext must run before getString, which looks a string resource up by name in that context's
 * package and returns null when none exists.
 */
package com.alritra.libs.res;

import android.content.Context;

/**
 * String settings read by resource name.
 */
public class GetStringFromIR {
	private static Context context;

	public static void setContext(Context ctx) {
		context = ctx;
	}

	public static String getString(String name) {
		int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
		return id == 0 ? null : context.getString(id);
	}
}
