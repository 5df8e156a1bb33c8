/*
 * Reports the device's last known position to a callback as JSON holding latitude and longitude,
 * using Android's LocationManager. Each getInstance call builds a new object around the given
 * Context.
 */
package com.alritra.gamecenter.android.third;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.alritra.gamesdk.api.SDKCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This device's last known location.
 */
public class BaiduLoc {
	private final Context ctx;

	private BaiduLoc(Context ctx) {
		this.ctx = ctx;
	}

	public static BaiduLoc getInstance(Context ctx) {
		return new BaiduLoc(ctx);
	}

	public void getLocation(SDKCallBack.Base1 callback) {
		LocationManager lm = (LocationManager) ctx.getSystemService(Context.LOCATION_SERVICE);
		try {
			// Only enabled providers are tried, in the order the system lists them. The first one
			// with a cached fix wins, and no fresh fix is ever requested.
			for (String provider : lm.getProviders(true)) {
				Location loc = lm.getLastKnownLocation(provider);
				if (loc != null) {
					callback.callback(0, new JSONObject().put("latitude", loc.getLatitude())
							.put("longitude", loc.getLongitude()).toString());
					return;
				}
			}
		} catch (SecurityException | JSONException e) {
			// Code 1 marks a failure: a permission or JSON error passes its text, and having no
			// cached fix at all gives "no location".
			callback.callback(1, String.valueOf(e));
			return;
		}
		callback.callback(1, "no location");
	}
}
