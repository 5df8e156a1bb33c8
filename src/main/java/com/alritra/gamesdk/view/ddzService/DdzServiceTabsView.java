/*
 * A WebView with only the context constructor; web_url is a static field shared by every instance.
 */
package com.alritra.gamesdk.view.ddzService;

import android.content.Context;
import android.webkit.WebView;

/**
 * The service page.
 */
public class DdzServiceTabsView extends WebView {
    public static String web_url;

    public DdzServiceTabsView(Context context) {
        super(context);
    }
}
