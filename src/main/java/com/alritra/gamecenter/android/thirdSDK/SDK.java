/*
 * Lifecycle hooks that each third-party adapter implements, for base-context attach, application
 * creation and activity creation.
 */
package com.alritra.gamecenter.android.thirdSDK;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

public interface SDK {
	void onAttachBaseContext(Context baseContext,Application app);

	void onApplicationCreate(Application app);

	void onActivityCreate(Activity activity);
}
