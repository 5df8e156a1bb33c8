/*
 * Shows the screen where a login method is chosen, using four fixed slot views plus a single-login
 * button and a local-accounts button. PreLoginPresenter gets the slot list in initLoginWays, and
 * the public methods below let it fill, hide or bind each slot and toggle the buttons and tips.
 * showForceLoginStyle narrows the display to one named method by handing the presenter a
 * one-element list. The activity adds itself to LoginManager's screens and frees the presenter in
 * onDestroy.
 */
package com.alritra.gamesdk.login.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alritra.gamesdk.api.SDKWrapper;
import com.alritra.gamesdk.login.LoginManager;
import com.alritra.gamesdk.login.activity.presenter.PreLoginPresenter;
import com.alritra.gamesdk.login.model.data.LoginConfig;
import com.doudizhu.mainwild.R;

import java.util.ArrayList;
import java.util.Collections;

public class AlriTraPreLoginAct extends Activity {
    private PreLoginPresenter presenter;
    /**
     * Holds the slot views in layout order, sdk_way1 to sdk_way4; the same list goes to the
     * presenter in initLoginWays and in showForceLoginStyle.
     */
    private final ArrayList<TextView> ways = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sdk_pre_login);
        LoginManager.getInstance().screens.add(this);
        presenter = new PreLoginPresenter(this);
        for (int id : new int[]{R.id.sdk_way1, R.id.sdk_way2, R.id.sdk_way3, R.id.sdk_way4}) {
            ways.add(findViewById(id));
        }
        findViewById(R.id.sdk_single).setOnClickListener(v -> presenter.onSingleLogin());
        findViewById(R.id.sdk_local).setOnClickListener(v -> presenter.onLocalClick());
        // Called after all four slots are collected, so the presenter sees the complete list.
        presenter.initLoginWays(ways);
    }

    @Override
    protected void onDestroy() {
        presenter.free();
        super.onDestroy();
    }

    public void showForceLoginStyle(String name) {
        LoginConfig.SdkInfo way = null;
        // The loop does not stop at a match, so with duplicate names the last entry in sdks wins.
        for (LoginConfig.SdkInfo info : SDKWrapper.getInstance().getLoginConfig().sdks) {
            if (info.name.equals(name)) {
                way = info;
            }
        }
        // An unknown name still gets an entry, with only its name set and a null label.
        if (way == null) {
            way = new LoginConfig.SdkInfo();
            way.name = name;
        }
        // Passes a one-element ArrayList with the chosen entry together with the same four slot
        // views, e.g. name "x" with no match yields one SdkInfo whose name is "x".
        presenter.showLoginWays(ways, new ArrayList<>(Collections.singletonList(way)));
    }

    // The way views were filled by showLoginWays already.
    public void updateWays(ArrayList<LoginConfig.SdkInfo> way2Show) {
    }

    public void bindViewClick(View way) {
        // The tag is read and cast at click time, so it must hold a String or null when the slot
        // is tapped, or the cast throws.
        way.setOnClickListener(v -> presenter.onWayClick((String) v.getTag()));
    }

    public void showLoginWay(TextView way, LoginConfig.SdkInfo info) {
        // Label and background both come from the presenter; the background is looked up by the
        // entry's name alone.
        way.setText(presenter.getWayLabel(info));
        way.setBackgroundResource(presenter.getLoginWayBg(info.name));
        way.setVisibility(View.VISIBLE);
    }

    public void hideLoginWay(TextView way) {
        way.setVisibility(View.GONE);
    }

    public void initSingleLoginBtn(boolean show) {
        show(R.id.sdk_single, show);
    }

    public void showLocalAccounts() {
        show(R.id.sdk_local, true);
    }

    public void hideLocalAccounts() {
        show(R.id.sdk_local, false);
    }

    public void showTips(String tips) {
        ((TextView) findViewById(R.id.sdk_tips)).setText(tips);
        show(R.id.sdk_tips, true);
    }

    public void hideTips() {
        show(R.id.sdk_tips, false);
    }

    /**
     * Reads the checkbox state at call time; nothing here stores it.
     */
    public boolean isProtocolChecked() {
        return ((CheckBox) findViewById(R.id.sdk_protocol)).isChecked();
    }

    private void show(int id, boolean visible) {
        findViewById(id).setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
