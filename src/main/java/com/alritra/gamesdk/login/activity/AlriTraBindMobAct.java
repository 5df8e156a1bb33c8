/*
 * Screen for binding a phone number to an account. It has a one-key panel and an SMS-code panel
 * and is driven by BindMobilePresenter. The Activity passes clicks, text edits, state saving, back
 * presses and destruction to the presenter, which calls back into the show, set and reset methods
 * to change the view. It adds itself to LoginManager's screens, so a later successful login
 * finishes it along with the others.
 */
package com.alritra.gamesdk.login.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alritra.gamesdk.api.SDKWrapper;
import com.alritra.gamesdk.login.LoginManager;
import com.alritra.gamesdk.login.activity.presenter.BindMobilePresenter;
import com.doudizhu.mainwild.R;

public class AlriTraBindMobAct extends Activity {
    private BindMobilePresenter presenter;
    private EditText account;
    private TextView tip;
    private final TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Each finished edit of the account field is passed whole to the presenter.
            presenter.onAccountTextChanged(s);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sdk_bind_mob);
        // Added to the shared list so that a successful login finishes this screen too.
        LoginManager.getInstance().screens.add(this);
        presenter = new BindMobilePresenter(this);
        account = findViewById(R.id.sdk_account);
        tip = findViewById(R.id.sdk_tip);
        findViewById(R.id.sdk_onekey_bind).setOnClickListener(v -> presenter.onOneKeyBindClick());
        // Runs after account and tip are looked up, because the view methods below use them.
        presenter.initViews();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        presenter.onDataSave(outState);
    }

    @Override
    protected void onDestroy() {
        // The presenter is freed before the Activity's own teardown.
        presenter.free();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The default back action runs only through holdBackPressedEvent, so the presenter decides
        // whether back closes the screen.
        presenter.onBackPress();
    }

    public void holdBackPressedEvent() {
        super.onBackPressed();
    }

    /**
     * Overloads Activity.getString with a String key, reading from SDKWrapper's string data
     * instead of resources.
     */
    public String getString(String name) {
        return SDKWrapper.getInstance().getStringData(name);
    }

    /**
     * canFinish chooses between two title texts.
     */
    public void initTitle(boolean canFinish) {
        ((TextView) findViewById(R.id.sdk_title)).setText(canFinish ? "绑定手机" : "请先绑定手机");
    }

    /**
     * Shows only the SMS bind panel, hiding the one-key panel.
     */
    public void showBind() {
        findViewById(R.id.sdk_onekey_container).setVisibility(View.GONE);
        findViewById(R.id.sdk_bind_container).setVisibility(View.VISIBLE);
    }

    /**
     * Shows only the one-key panel, hiding the SMS bind panel.
     */
    public void showOneKey() {
        findViewById(R.id.sdk_bind_container).setVisibility(View.GONE);
        findViewById(R.id.sdk_onekey_container).setVisibility(View.VISIBLE);
    }

    public void setListeners() {
        // Set again after each failed one-key bind, so the watcher is not added twice.
        account.removeTextChangedListener(watcher);
        account.addTextChangedListener(watcher);
        EditText code = findViewById(R.id.sdk_code);
        findViewById(R.id.sdk_get_code).setOnClickListener(v -> presenter.onSmsCodeClick());
        // The code is read when the button is tapped and trimmed of surrounding spaces before the
        // presenter sees it.
        findViewById(R.id.sdk_submit).setOnClickListener(v -> presenter.onSubmitClick(code.getText().toString().trim()));
    }

    public void setTipText(String text) {
        tip.setText(text);
    }

    /**
     * Unlike setTipText, this also makes the tip visible.
     */
    public void showTipText(String text) {
        tip.setText(text);
        tip.setVisibility(View.VISIBLE);
    }

    public void setSubmitText(String text) {
        ((Button) findViewById(R.id.sdk_submit)).setText(text);
    }

    /**
     * Re-enables the get-code button; nothing in this class disables it.
     */
    public void resetCodeBtn() {
        findViewById(R.id.sdk_get_code).setEnabled(true);
    }

    public void setAccountDefault() {
        account.setTextColor(Color.BLACK);
    }

    public void setAccountError() {
        account.setTextColor(Color.RED);
    }
}
