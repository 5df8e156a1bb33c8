/*
 * request turns a path and key-value pairs into an Observable that posts them as a form and emits
 * the reply parsed as a JSONObject. The work runs on RxJava's io scheduler and results are
 * delivered through a main-looper Handler, so subscribers run on the UI thread. post does the
 * blocking HTTP exchange and parseJson the parsing; an exception from either reaches the
 * subscriber's error callback.
 */
package com.alritra.gamesdk.util;

import android.os.Handler;
import android.os.Looper;

import com.alritra.gamesdk.api.SDKWrapper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Scanner;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * Form POSTs to the SDK server.
 */
public class Http {
    private static final Handler main = new Handler(Looper.getMainLooper());

    public static Observable<JSONObject> request(String path, String... keyValues) {
        // Relative paths get the alritra_server_url string prepended; a path starting with http is
        // used as is.
        final String url = path.startsWith("http") ? path : SDKWrapper.getInstance().getStringData("alritra_server_url") + path;
        final Map<String, String> params = new LinkedHashMap<>();
        // Pairs are read two at a time, so an odd trailing key is dropped, e.g. ("a", "1", "b")
        // sends only a=1; a null value is sent as an empty string.
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            params.put(keyValues[i], keyValues[i + 1] == null ? "" : keyValues[i + 1]);
        }
        // fromCallable defers the request until subscription, so nothing is sent without a
        // subscriber.
        return Observable.fromCallable(() -> parseJson(post(url, params)))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.from(main::post));
    }

    public static JSONObject parseJson(String json) throws JSONException {
        return new JSONObject(json);
    }

    public static String post(String url, Map<String, String> params) throws IOException {
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            // Keys and values are URL-encoded in UTF-8 and joined with &, e.g. {a="x y", b="1"}
            // gives a=x+y&b=1.
            body.append(body.length() > 0 ? "&" : "").append(URLEncoder.encode(e.getKey(), "UTF-8"))
                    .append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        // The request body stream is closed before the response is read.
        try (OutputStream out = conn.getOutputStream()) {
            out.write(body.toString().getBytes("UTF-8"));
        }
        try (InputStream in = conn.getInputStream()) {
            // An HTTP error status makes getInputStream throw; otherwise the \A delimiter makes
            // next return the whole body as one token.
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }
}
