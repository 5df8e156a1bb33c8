// Stand-in for the 360 game SDK (not available here): the activity that hosts its screens.
package com.qihoo.gamecenter.sdk.activity;

import android.app.Activity;

public class ContainerActivity extends Activity {
}
