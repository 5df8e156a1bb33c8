/*
 * Opens a named private shared-preferences file through the stored Application and wraps it in a
 * Reader. Each get builds a new Reader, though Android hands back the same preferences object for
 * the same name.
 */
package com.alritra.gamesdk.data;

import android.content.Context;

import com.alritra.gamesdk.api.SDKWrapper;

public class LocalKVReader {
    private static final LocalKVReader ins = new LocalKVReader();

    public static LocalKVReader getInstance() {
        return ins;
    }

    public Reader get(String name) {
        return new Reader(SDKWrapper.getInstance().getApp().getSharedPreferences(name, Context.MODE_PRIVATE));
    }
}
