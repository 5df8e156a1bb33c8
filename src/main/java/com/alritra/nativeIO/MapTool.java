package com.alritra.nativeIO;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One command for the game, as JSON with the command under "cmd".
 */
public class MapTool {
	private final JSONObject json = new JSONObject();

	public void setCmd(NativeOut.nativeOutProtocol cmd) throws JSONException {
		// The enum constant's name is the value sent, so renaming a constant changes what the
		// scripts receive.
		json.put("cmd", cmd.name());
	}

	/**
	 * With org.json, putting a null value removes the key instead of storing null.
	 */
	public void set(String key, Object value) throws JSONException {
		json.put(key, value);
	}

	public String getJsonstr() {
		return json.toString();
	}
}
