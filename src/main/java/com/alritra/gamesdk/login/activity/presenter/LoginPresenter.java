/*
 * Drives an SMS-code login screen. The entered phone is trimmed into loginData and validated on
 * each edit, a code of type "register" is requested, and submit checks the code with the server
 * and logs in with the returned token. Intent extras may carry a stored account and a
 * hide-password flag; whether that account is present decides what back does, and it is handed on
 * to the password login screen.
 */
package com.alritra.gamesdk.login.activity.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.alritra.gamesdk.api.SDKWrapper;
import com.alritra.gamesdk.event.data.ViewEventData;
import com.alritra.gamesdk.login.LoginManager;
import com.alritra.gamesdk.login.activity.AlriTraLoginAct;
import com.alritra.gamesdk.login.activity.AlriTraPwdLoginAct;
import com.alritra.gamesdk.login.model.TokenResult;
import com.alritra.gamesdk.login.model.VerifyCodeModel;
import com.alritra.gamesdk.login.model.data.LocalLoginDataWrapper;
import com.alritra.gamesdk.login.model.data.LoginConfig;
import com.alritra.gamesdk.login.network.LoginNetMsgCenter;
import com.alritra.gamesdk.util.SDKLog;
import com.alritra.gamesdk.util.SDKToast;
import com.alritra.gamesdk.util.SDKValid;

import java.net.ConnectException;

import org.json.JSONObject;

import rx.Subscriber;

public class LoginPresenter {

    /**
     * Keys used both for the intent extras read in initViews and for the bundle written in
     * onDataSaved.
     */
    private static final String LOCAL_LOGIN_DATA = "local_login_data";
    private static final String HIDE_PWD_LOGIN = "hide_pwd_login";

    private AlriTraLoginAct activity;

    private ViewEventData.LoginClick loginData = new ViewEventData.LoginClick();

    /**
     * Null when launched without a stored account; back then returns to the login-ways chooser.
     */
    private LocalLoginDataWrapper data = null;
    private boolean hidePwd = false;

    public LoginPresenter(AlriTraLoginAct activity) {
        this.activity = activity;
    }

    /**
     * Both values are saved only when data is non-null, so hidePwd is not saved without an
     * account.
     */
    public void onDataSaved(Bundle bundle) {
        if (data != null) {
            bundle.putSerializable(LOCAL_LOGIN_DATA, data);
            bundle.putBoolean(HIDE_PWD_LOGIN, hidePwd);
        }
    }


    public void onAccountTextChanged(Editable s) {
        loginData.account = s.toString().trim();
        this.validateAcc(false);
    }

    /**
     * Returns the SDKValid phone result and only toasts when asked, which submit does and typing
     * does not.
     */
    public boolean validateAcc(boolean toast) {
        boolean result = SDKValid.validatePho(loginData.account);
        if (result) {
            activity.showAccountNormalStyle();
        } else {
            activity.showAccountErrorStyle();
            if (toast) {
                SDKToast.Toast(activity.getString("sdk_input_error_00"));
            }
        }
        return result;
    }

    /*
        点击登录按钮
    */
    public void onLoginClick(String smsCode) {
        loginData.smsCode = smsCode;
        // E.g. a valid phone with an empty code shows the code prompt; an invalid phone shows the
        // error style and toast, and no request is sent.
        if (this.validateAcc(true)) {
            if (!TextUtils.isEmpty(loginData.smsCode)) {
                validateSMSCode();
            } else {
                SDKToast.Toast("请输入验证码");
            }
        }
    }

    public void initViews(Intent intent) {
        if (intent != null && intent.getExtras() != null) {
            Bundle args = intent.getExtras();
            if (args.containsKey(LOCAL_LOGIN_DATA)) {
                // The cast needs the extra to have been put as a LocalLoginDataWrapper; any other
                // type throws ClassCastException.
                data = (LocalLoginDataWrapper) args.getSerializable(LOCAL_LOGIN_DATA);
            }
            if (args.containsKey(HIDE_PWD_LOGIN)) {
                hidePwd = args.getBoolean(HIDE_PWD_LOGIN);
            }
        }

        LoginConfig loginConfig = SDKWrapper.getInstance().getLoginConfig();

        // The entry is hidden only when the config enables account login and hidePwd is true;
        // otherwise the password login is shown.
        if (loginConfig != null && loginConfig.account) {
            if (hidePwd) {
                activity.hidePwdLogin();
            } else {
                activity.showPwdLogin();
            }
        } else {
            activity.showPwdLogin();
        }
    }

    public void onPwdLoginClick() {
        // data may be null when this screen was opened without an account.
        AlriTraPwdLoginAct.start(activity, data);
    }

    public void requestVerifyCode() {
        // The code type is set before each request, as loginData is shared with validateSMSCode.
        loginData.typeVerifyCode = "register";
        LoginNetMsgCenter.getInstance().requestVerifyCode(activity, loginData).subscribe(new Subscriber<JSONObject>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable throwable) {
                SDKLog.e(throwable.getLocalizedMessage(), throwable);
                if(throwable instanceof ConnectException){
                    SDKToast.Toast("网络异常");
                }else {
                    SDKToast.Toast(throwable.getMessage());
                }
                // The code button is reset on every failure, and also on a non-zero reply in
                // onGetCode.
                activity.resetCodeBtn();
            }

            @Override
            public void onNext(JSONObject jsonObject) {
                VerifyCodeModel model = new Gson().fromJson(jsonObject.toString(), VerifyCodeModel.class);
                onGetCode(model);
            }
        });
    }

    public void onGetCode(VerifyCodeModel model) {
        if (model != null) {
            // Code 0 toasts only when the returned mobile equals the current input; any other code
            // resets the button and shows the info.
            if (model.getResult().getCode() == 0) {
                String phoneNum = model.getResult().getMobile();
                if (!TextUtils.isEmpty(phoneNum) && phoneNum.equals(loginData.account)) {
                    SDKToast.Toast(model.getResult().getInfo());
                }
            } else {
                activity.resetCodeBtn();
                SDKToast.Toast(model.getResult().getInfo());
            }
        }
    }

    public void validateSMSCode() {
        LoginNetMsgCenter.getInstance().checkSmsVerifyCode(activity, loginData).subscribe(new Subscriber<JSONObject>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable throwable) {
                SDKLog.e(throwable.getLocalizedMessage(), throwable);
                SDKToast.Toast(throwable.getMessage());
            }

            @Override
            public void onNext(JSONObject jsonObject) {
                SDKLog.d("JSON====>" + jsonObject.toString());
                TokenResult tokenResult = new TokenResult().parse(jsonObject.toString());
                // Code 0 with an empty token neither toasts nor logs in.
                if (tokenResult.getCode() != 0) {
                    SDKToast.Toast(tokenResult.getInfo(), android.widget.Toast.LENGTH_LONG);
                } else {
                    String token = tokenResult.token;
                    if (!TextUtils.isEmpty(token)) {
                        LoginManager.getInstance().loginByToken(activity, token);
                    }
                }
            }
        });
    }

    public void onBackPressed() {
        // With a stored account the activity handles back; without one, the login-ways chooser is
        // shown.
        if (data != null) {
            activity.holdBackPressedEvent();
        } else {
            LoginManager.getInstance().showLoginWays();
        }
    }

    public void free() {
        // Only the activity reference is dropped; requests already running are not cancelled here.
        activity = null;
    }

}
