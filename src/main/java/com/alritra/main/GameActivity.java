package com.alritra.main;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.alritra.gamesdk.api.AlriTra;
import com.alritra.gamesdk.login.LoginManager;
import com.alritra.libs.game.SNS.SDKActionWrapper;

/**
 * The game screen; the engine's view is a plain view here.
 */
public class GameActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(new View(this));
		AlriTra.onActivityCreate(this);
		SDKActionWrapper.getInstance();
		LoginManager.getInstance().showLoginWays();
	}

	@Override
	protected void onDestroy() {
		AlriTra.onActivityDestroy(this);
		super.onDestroy();
	}
}
