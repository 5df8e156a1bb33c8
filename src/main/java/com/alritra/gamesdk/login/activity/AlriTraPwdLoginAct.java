/*
 * Shows the id-and-password login screen, prefilled when a stored local account comes in the
 * launch intent. Tapping login posts the fields to /login/pwd; code 0 hands the returned token to
 * LoginManager.loginByToken, while any other code or a request error is shown as a toast.
 */
package com.alritra.gamesdk.login.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.alritra.gamesdk.login.LoginManager;
import com.alritra.gamesdk.login.model.TokenResult;
import com.alritra.gamesdk.login.model.data.LocalLoginDataWrapper;
import com.alritra.gamesdk.login.network.LoginNetMsgCenter;
import com.alritra.gamesdk.util.SDKToast;
import com.doudizhu.mainwild.R;

public class AlriTraPwdLoginAct extends Activity {

    /**
     * The wrapper is Serializable, so it travels as an intent extra under the key that onCreate
     * reads back.
     */
    public static void start(Context ctx, LocalLoginDataWrapper data) {
        ctx.startActivity(new Intent(ctx, AlriTraPwdLoginAct.class).putExtra("local_login_data", data));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sdk_pwd_login);
        LoginManager.getInstance().screens.add(this);
        EditText id = findViewById(R.id.sdk_id);
        EditText pwd = findViewById(R.id.sdk_pwd);
        // Null when started without the extra, in which case both fields stay empty.
        LocalLoginDataWrapper data = (LocalLoginDataWrapper) getIntent().getSerializableExtra("local_login_data");
        if (data != null) {
            id.setText(data.getId());
            pwd.setText(data.getPwd());
        }
        // The id is trimmed but the password is sent as typed, so spaces in a password are kept.
        findViewById(R.id.sdk_login).setOnClickListener(v -> LoginNetMsgCenter.getInstance()
                .post("/login/pwd", "id", id.getText().toString().trim(), "pwd", pwd.getText().toString())
                .subscribe(json -> {
                    // A missing or malformed "result" object leaves the code at -1, which takes
                    // the toast branch.
                    TokenResult result = new TokenResult().parse(json.toString());
                    if (result.getCode() == 0) {
                        LoginManager.getInstance().loginByToken(this, result.token);
                    } else {
                        SDKToast.Toast(result.getInfo());
                    }
                }, e -> SDKToast.Toast(e.getMessage())));
    }
}
