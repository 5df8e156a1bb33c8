/*
 * Appends one line to client.log in BufDir's log directory, opening the file in append mode on
 * each call; write errors are logged, not thrown.
 */
package com.alritra.main;

import com.alritra.framework.util.BufDir;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class FrameworkHelper {
	public static void writeClientLog(String line) {
		try (FileWriter out = new FileWriter(new File(BufDir.getLogDir(), "client.log"), true)) {
			out.write(line + "\n");
		} catch (IOException e) {
			android.util.Log.e("FrameworkHelper", "client log", e);
		}
	}
}
