/*
 * Shows a tabbed web view of service pages. It loads the URL passed in the intent, or the view's
 * default URL when none is given, then tells the game that the view has opened.
 */
package com.alritra.gamesdk.activity;

import android.app.Activity;
import android.os.Bundle;

import com.alritra.gamecenter.android.thirdSDK.GameService;
import com.alritra.gamesdk.api.AlriTra;
import com.alritra.gamesdk.view.ddzService.DdzServiceTabsView;

public class AlriTraMainActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DdzServiceTabsView view = new DdzServiceTabsView(this);
        setContentView(view);
        String url = getIntent().getStringExtra(GameService.SERVICE_URL);
        view.loadUrl(url != null ? url : DdzServiceTabsView.web_url);
        // The game's callback must be set through AlriTra.setUserActionCallback before this screen
        // opens.
        AlriTra.getUserActionCallback().onOpenServiceView();
    }
}
