/*
 * Shows the verification-code login screen and passes each user action to a LoginPresenter, which
 * can drive the screen back through the public show, hide and reset methods below. onCreate adds
 * the activity to LoginManager's screens, builds the presenter, wires the account watcher and the
 * three buttons, and only then asks the presenter to fill the views from the launch intent. The
 * presenter also receives the saved-state bundle and the back key, and is freed in onDestroy.
 */
package com.alritra.gamesdk.login.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.alritra.gamesdk.api.SDKWrapper;
import com.alritra.gamesdk.login.LoginManager;
import com.alritra.gamesdk.login.activity.presenter.LoginPresenter;
import com.doudizhu.mainwild.R;

public class AlriTraLoginAct extends Activity {
    private LoginPresenter presenter;
    private EditText account;
    private View codeBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sdk_login);
        LoginManager.getInstance().screens.add(this);
        presenter = new LoginPresenter(this);
        account = findViewById(R.id.sdk_account);
        codeBtn = findViewById(R.id.sdk_get_code);
        EditText code = findViewById(R.id.sdk_code);
        account.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                presenter.onAccountTextChanged(s);
            }
        });
        codeBtn.setOnClickListener(v -> {
            // The button is disabled before validation so repeated taps cannot start a second
            // request; it is re-enabled here only when validation fails, and otherwise stays
            // disabled until resetCodeBtn runs.
            v.setEnabled(false);
            if (presenter.validateAcc(true)) {
                presenter.requestVerifyCode();
            } else {
                v.setEnabled(true);
            }
        });
        // The code field is read and trimmed at click time, so the presenter gets its current
        // content.
        findViewById(R.id.sdk_login).setOnClickListener(v -> presenter.onLoginClick(code.getText().toString().trim()));
        findViewById(R.id.sdk_pwd_login).setOnClickListener(v -> presenter.onPwdLoginClick());
        // Runs after the listeners are attached, so if the presenter sets the account text,
        // onAccountTextChanged already sees it.
        presenter.initViews(getIntent());
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The presenter adds its entries after the framework has written the view state.
        presenter.onDataSaved(outState);
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before the activity's own teardown, while its views still
        // exist.
        presenter.free();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // This override does not close the screen by itself; the presenter decides through
        // holdBackPressedEvent.
        presenter.onBackPressed();
    }

    /**
     * Gives the presenter access to the default back behaviour that onBackPressed overrides.
     */
    public void holdBackPressedEvent() {
        super.onBackPressed();
    }

    /**
     * Overloads Activity.getString with a lookup by name in SDKWrapper's string data instead of a
     * resource id.
     */
    public String getString(String name) {
        return SDKWrapper.getInstance().getStringData(name);
    }

    public void showAccountNormalStyle() {
        account.setTextColor(Color.BLACK);
    }

    public void showAccountErrorStyle() {
        account.setTextColor(Color.RED);
    }

    public void hidePwdLogin() {
        findViewById(R.id.sdk_pwd_login).setVisibility(View.GONE);
    }

    public void showPwdLogin() {
        findViewById(R.id.sdk_pwd_login).setVisibility(View.VISIBLE);
    }

    public void resetCodeBtn() {
        codeBtn.setEnabled(true);
    }
}
