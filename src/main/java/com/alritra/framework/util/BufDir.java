package com.alritra.framework.util;

import android.content.Context;

import java.io.File;

/**
 * The app's buffer folder and its log folder.
 */
public class BufDir {
	private static File logDir;

	/**
	 * Creates the log folder under the app's private files folder if it is not there yet.
	 */
	public static void init(Context ctx) {
		logDir = new File(ctx.getFilesDir(), "log");
		logDir.mkdirs();
	}

	public static File getLogDir() {
		return logDir;
	}
}
