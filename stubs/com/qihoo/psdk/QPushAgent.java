// Stand-in for the 360 push SDK (not available here): nothing is pushed here.
package com.qihoo.psdk;

import android.content.Context;

public class QPushAgent {
    public static void init(Context ctx) {
    }
}
