/*
 * Drives a phone-binding screen. It reads a can-finish flag and an optional local account id from
 * the launching intent, loads that account from Realm, then shows one-key binding when a valid SIM
 * is present and the SMS form otherwise. The constructor subscribes to "NET_ONEKEY_BIND_FAILED" so
 * a failed one-key bind falls back to the SMS form; free() cancels that subscription and drops the
 * activity. With a loaded account whose id is not "0", the SMS button binds that account to the
 * entered phone; otherwise it requests a registration code, and submit verifies the code and logs
 * in with the returned token.
 */
package com.alritra.gamesdk.login.activity.presenter;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.alritra.gamesdk.event.EventBus;
import com.alritra.gamesdk.event.EventHandler;
import com.alritra.gamesdk.event.data.ViewEventData;
import com.alritra.gamesdk.login.LoginManager;
import com.alritra.gamesdk.login.activity.AlriTraBindMobAct;
import com.alritra.gamesdk.login.model.LocalLoginData;
import com.alritra.gamesdk.login.model.TokenResult;
import com.alritra.gamesdk.login.model.VerifyCodeModel;
import com.alritra.gamesdk.login.model.data.LocalLoginDataWrapper;
import com.alritra.gamesdk.login.network.LoginNetMsgCenter;
import com.alritra.gamesdk.util.SDKLog;
import com.alritra.gamesdk.util.SDKToast;
import com.alritra.gamesdk.util.SDKValid;
import com.alritra.gamesdk.util.AlriTraUtil;
import com.alritra.libs.game.SNS.SDKActionWrapper;

import io.realm.Realm;

import java.net.ConnectException;

import org.json.JSONObject;

import rx.Subscriber;
import rx.Subscription;

public class BindMobilePresenter {

    /**
     * Keys shared by the intent extras read in initViews and the state written in onDataSave.
     */
    private static final String KEY_CAN_FINISH = "can_finish";
    private static final String KEY_BIND_ID = "KEY_BIND_ID";

    /**
     * Kept so free() can cancel the event subscription made in the constructor.
     */
    private final Subscription subscription;
    private AlriTraBindMobAct activity;
    private boolean canFinish;
    private String bindId = null;
    /**
     * Stays null unless initViews finds a stored account for bindId; null sends onSmsCodeClick
     * down the plain code-request path.
     */
    private LocalLoginDataWrapper data = null;
    /**
     * Carries the entered phone, code type and SMS code into every network request made here.
     */
    private ViewEventData.LoginClick loginData = new ViewEventData.LoginClick();

    public BindMobilePresenter(final AlriTraBindMobAct activity) {
        this.activity = activity;

        // On one-key failure, switches to the SMS form and wires its listeners, the same steps as
        // the no-SIM branch of initViews.
        subscription = EventBus.subscribe("NET_ONEKEY_BIND_FAILED", new EventHandler<String>() {
            @Override
            public void call(String s) {
                BindMobilePresenter.this.activity.showBind();
                initBindContainer();
            }
        });
    }

    /**
     * initViews reads these keys only from the intent extras, not from this saved bundle.
     */
    public void onDataSave(Bundle data) {
        data.putBoolean(KEY_CAN_FINISH, canFinish);
        data.putString(KEY_BIND_ID, bindId);
    }

    public void initViews() {
        Bundle extras = activity.getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey(KEY_CAN_FINISH)) {
                canFinish = extras.getBoolean(KEY_CAN_FINISH);
                SDKLog.i("KEY_CAN_FINISH = " + canFinish);
            }
        }

        if (extras != null) {
            if (extras.containsKey(KEY_BIND_ID)) {
                bindId = extras.getString(KEY_BIND_ID);
                SDKLog.i("KEY_BIND_ID = " + bindId);
                if (!TextUtils.isEmpty(bindId)) {
                    // The record is read into the wrapper before realm.close(), because a managed
                    // Realm object cannot be used once its instance is closed.
                    Realm realm = Realm.getDefaultInstance();
                    LocalLoginData first = realm.where(LocalLoginData.class).equalTo("id", bindId).findFirst();
                    if (first != null) {
                        first.load();
                        if (data == null) {
                            data = new LocalLoginDataWrapper();
                        }
                        data.read(first);
                    }
                    realm.close();
                }
            }
        }
        activity.initTitle(canFinish);
        // Only the SMS branch calls initBindContainer here; the one-key branch reaches it later
        // only through the failure event.
        if (AlriTraUtil.isValidSIM()) {
            activity.showOneKey();
        } else {
            activity.showBind();
            initBindContainer();
        }
        // Unlike initBindContainer, this tip is also shown when the id is "0".
        if (data != null && !TextUtils.isEmpty(data.getId())) {
            String tip = activity.getString("sdk_login_tips_02") + data.getId();
            activity.setTipText(tip);
        }
    }

    public void initBindContainer() {
        // An id of "0" counts as no account, so the submit text and tip keep their defaults.
        if (data != null && !TextUtils.isEmpty(data.getId()) && !data.getId().equals("0")) {
            activity.setSubmitText(activity.getString("sdk_login_after_regist"));
            activity.showTipText(activity.getString("sdk_login_tips_02") + data.getId());
        }
        // Listeners are set on every call, including the one made from the failure event.
        activity.setListeners();
    }

    /*
        绑定手机号
    */
    public void onSmsCodeClick() {
        // Same account test as initBindContainer; e.g. id "123" sends phone, "123" and the stored
        // password to the bind request, while null data or id "0" requests a "register" code.
        if (data != null && !TextUtils.isEmpty(data.getId()) && !data.getId().equals("0")) {
            //绑定手机号码
            data.setPhone(loginData.account);
            requestBindTyIDCode(loginData.account, data.getId(), data.getPwd());
        } else {
            //获取验证码
            loginData.typeVerifyCode = "register";
            requestVerifyCode();
        }
    }

    /*
        一键绑定
    */
    public void onOneKeyBindClick() {
        // data may still be null here when no stored account was found.
        LoginManager.getInstance().oneKeyBindMobile(activity, data);
    }

    /*
        输入的手机号码
    */
    public void onAccountTextChanged(Editable s) {
        // Each edit is trimmed and validated without a toast, so typing only restyles the field.
        loginData.account = s.toString().trim();
        validateAcc(false);
    }

    /**
     * 请求绑定用户到通行证
     */
    public void requestBindTyIDCode(String phone, String id, String pwd) {
        // The bind reply is only shown as a toast; no state changes here.
        LoginNetMsgCenter.getInstance().requestBindTyIDCode(activity, phone, id, pwd).subscribe(new Subscriber<JSONObject>() {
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
                SDKToast.Toast(tokenResult.getInfo());
            }
        });
    }

    public void requestVerifyCode() {
        LoginNetMsgCenter.getInstance().requestVerifyCode(activity, loginData).subscribe(new Subscriber<JSONObject>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable throwable) {
                SDKLog.e(throwable.getLocalizedMessage(), throwable);
                // A ConnectException gets a fixed network message; any other error shows its own
                // message.
                if(throwable instanceof ConnectException){
                    SDKToast.Toast("网络异常");
                }else {
                    SDKToast.Toast(throwable.getMessage());
                }
            }

            @Override
            public void onNext(JSONObject jsonObject) {
                VerifyCodeModel model = new Gson().fromJson(jsonObject.toString(), VerifyCodeModel.class);
                onGetCode(model);
            }
        });
    }

    private void onGetCode(VerifyCodeModel model) {
        if (model != null) {
            // On code 0 a toast appears only if the returned mobile equals the currently entered
            // phone; any other code resets the code button and shows the server info.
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

    /**
     * Returns the phone check result; toasting is asked for only from submit.
     */
    public boolean validateAcc(boolean toast) {
        boolean result = SDKValid.validatePho(loginData.account);
        if (result) {
            activity.setAccountDefault();
        } else {
            activity.setAccountError();
            if (toast) {
                SDKToast.Toast(activity.getString("sdk_input_error_00"));
            }
        }
        return result;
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
                // A non-zero code shows the server info; code 0 with an empty token does nothing.
                if (tokenResult.getCode() != 0) {
                    SDKToast.Toast(tokenResult.getInfo(), android.widget.Toast.LENGTH_LONG);
                } else {
                    String token = tokenResult.token;
                    if (!TextUtils.isEmpty(token)) {
                        // Success is reported before the token login starts.
                        SDKActionWrapper.getInstance().bindMobileSuccess();
                        LoginManager.getInstance().loginByToken(activity, token);
                    }
                }
            }
        });
    }

    /**
     * The phone is checked, with a toast, before the code is checked for emptiness, so no request
     * is made unless both pass.
     */
    public void onSubmitClick(String smsCode) {
        loginData.smsCode = smsCode;
        if (this.validateAcc(true)) {
            if (!TextUtils.isEmpty(loginData.smsCode)) {
                validateSMSCode();
            } else {
                SDKToast.Toast("请输入验证码");
            }
        }
    }

    public void onBackPress() {
        // Without canFinish the presenter does nothing on back.
        if (canFinish) {
            activity.holdBackPressedEvent();
        }
    }

    /**
     * After this the presenter must not be used, since its UI methods dereference activity.
     */
    public void free() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        activity = null;
    }
}
