/*
 * Thin string access over shared preferences. read gives null for a missing key, and write saves
 * in the background through apply and returns itself for chaining.
 */
package com.alritra.gamesdk.data;

import android.content.SharedPreferences;

public class Reader {
    private final SharedPreferences prefs;

    Reader(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public String read(String key) {
        return prefs.getString(key, null);
    }

    public Reader write(String key, String value) {
        prefs.edit().putString(key, value).apply();
        return this;
    }
}
