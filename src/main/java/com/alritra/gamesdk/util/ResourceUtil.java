/*
 * Looks up a drawable's id by name in the context's package; getIdentifier returns 0 when no such
 * drawable exists.
 */
package com.alritra.gamesdk.util;

import android.content.Context;

public class ResourceUtil {
    public static int getDrawableId(Context ctx, String name) {
        return ctx.getResources().getIdentifier(name, "drawable", ctx.getPackageName());
    }
}
