// Stand-in for the 360 statistics SDK (not available here): nothing is counted here.
package com.qihoo.stat;

import android.content.Context;

public class QHStatDo {
    public static void init(Context ctx) {
    }

    public static void OnExit() {
    }
}
