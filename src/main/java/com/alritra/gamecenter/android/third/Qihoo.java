/*
 * Wraps the 360 game SDK for login, account switching, payment and exit, and init must run first
 * because it stores the activity, starts Matrix, statistics and push, and builds the two shared
 * dispatcher callbacks. login and switchLogin store a listener and open ContainerActivity, and the
 * login callback pulls access_token out of the returned JSON and forwards it to SDKSnsLogin with a
 * "360token:" prefix. thirdSDKPay reads isAccessTokenValid to choose between logging in first and
 * paying straight away. _access_token, _qihooid and that flag are shared across all of these
 * flows, and the pay callback changes the flag.
 */
package com.alritra.gamecenter.android.third;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.qihoo.gamecenter.sdk.activity.ContainerActivity;
import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;
import com.qihoo.gamecenter.sdk.matrix.Matrix;
import com.qihoo.psdk.QPushAgent;
import com.qihoo.stat.QHStatDo;
import com.alritra.gamesdk.android.SDKSnsLogin;
import com.alritra.gamesdk.api.SDKCallBack;
import com.alritra.gamesdk.api.SDKWrapper;
import com.alritra.gamesdk.event.data.PayEventData;
import com.alritra.gamesdk.login.LoginManager;
import com.alritra.gamesdk.login.model.LoginResult;
import com.alritra.gamesdk.pay.model.OrderInfo;
import com.alritra.gamesdk.util.QueryOrder;
import com.alritra.gamesdk.util.SDKLog;
import com.alritra.gamesdk.util.SDKToast;
import com.alritra.gamesdk.util.SDKValid;

import org.json.JSONException;
import org.json.JSONObject;

public class Qihoo {
	/**
	 * Set only by init, and every intent and Matrix call below reads it, so these methods depend
	 * on init having run.
	 */
	private Activity _act = null;
	// true 横屏调用客户端
	// false 竖屏调用客户端
	private boolean isLandScape = true;
	// true 背景全透明的Dialog调用客户端
	// false 整个界面的Dialog 调用客户端
	private boolean isBgTransparent = false;

	/**
	 * Replaced by each login or switchLogin call, and the shared login callback returns early
	 * while it is null.
	 */
	private SDKCallBack.Login _listener = null;

	private IDispatcherCallback mLoginCallback = null;
	private IDispatcherCallback mPayCallback = null;
	private String _qihooid = null;
	private String _username = null;
	private String _access_token = null;
	/**
	 * Decides in thirdSDKPay whether a login runs before paying. It becomes true after a token is
	 * parsed or when the pay callback gets -1, -2 or 1, and false on 4010201.
	 */
	private boolean isAccessTokenValid = false;
	private String _orderPlatformId = "";
	private String _paytype = "360pay";

	/**
	 * Kept so that mPayCallback can query the order that thirdSDKPay most recently started.
	 */
	private PayEventData.PayData payData;

	// 定义常量
	protected final String RESPONSE_TYPE_CODE = "code";

	public void init(Activity act, boolean isBgTransparent) {
		_act = act;
		this.isBgTransparent = isBgTransparent;
		Matrix.init(_act);
		QHStatDo.init(_act); // 360统计初始化
		QPushAgent.init(_act); // 360推送初始化
		// The callbacks are built once here and reused by login, switchLogin and doThirdPay.
		initCallbacks();
	}

	private void initCallbacks() {

		mLoginCallback = new IDispatcherCallback() {

			@Override
			public void onFinished(String data) {
				if (_listener == null) {
					SDKLog.e("_listener is null");
					return;
				}
				// Data that is invalid or the literal text "null" is dropped without calling the
				// listener.
				if (SDKValid.IsValidString(data) && !data.equals("null")) {
					SDKLog.d("mLoginCallback, data is " + data);
					String access_token = Qihoo.this.getAccessToken(data);
					
					// getAccessToken gives null when errno is not 0 or the JSON fails to parse, so
					// the listener then gets -1 and an empty string.
					if (TextUtils.isEmpty(access_token))
					{
						_listener.callback(-1, "");
						return;
					}
					_access_token = access_token;
					isAccessTokenValid = true;
					
					// The token is forwarded without a result callback, unlike the pay-first login
					// path.
					SDKSnsLogin.getIns().snsLogin("360token:"+access_token);
				}
			}
		};

		mPayCallback = new IDispatcherCallback() {
			/**
			 * 支付回调，处理360SDK返回的JSON数据
			 */
			@Override
			public void onFinished(String data) {
				SDKLog.d("mPayCallback, data is " + data);
				if (TextUtils.isEmpty(data))
					return;
				
				boolean isCallbackParseOk = false;
				JSONObject jsonRes;
				try {
					jsonRes = new JSONObject(data);
					// error_code 状态码
					int errorCode = jsonRes.optInt("error_code");
					isCallbackParseOk = true;
					// Codes not listed here, for example 5, match no case and leave the state
					// unchanged.
					switch (errorCode) {
					case 0: // 支付成功，向服务器查单
						QueryOrder queryorder = new QueryOrder(); 
				        queryorder.queryOrderStatus(payData); 
						break;
					case -1:
					case -2:
					case 1:
					
						isAccessTokenValid = true;
						String errorMsg = jsonRes.optString("error_msg"); // 状态描述
						SDKLog.i("状态码:" + errorCode + ", 状态描述:" + errorMsg);
						SDKToast.Toast(errorMsg);
						break;
					case 4010201: // access_token过期失效
						isAccessTokenValid = false;
						SDKToast.Toast("AccessToken已失效，请重新登录");
						break;
					}
				} catch (JSONException e) {
					e.printStackTrace();
					// 360SDK返回的充值结果参数格式不是标准JSON数据格式
				}
			}
		};
	}

	/**
	 * 登录接口
	 * 
	 * <pre>
	 * screen_orientation 屏幕方向 true，横屏；   false：竖屏
	 * function_code 功能代码  257：登录
	 * </pre>
	 * */
	private Intent getLoginIntent(boolean isLandScape) {
		Bundle bundle = new Bundle();
		bundle.putBoolean("screen_orientation", isLandScape);
		bundle.putInt("function_code", 257);
 
		// The login and switch intents differ only in function_code, 257 against 258.
		Intent intent = new Intent(this._act, ContainerActivity.class);
		intent.putExtras(bundle);
		return intent;
	}

	/**
	 * 换号
	 *
	 * <pre>
	 * screen_orientation 屏幕方向 true，横屏；   false：竖屏
	 * function_code 功能代码  258：切换账号
	 * </pre>
	 * */
	private Intent getSwitchAccountIntent(boolean isLandScape) {
		Bundle bundle = new Bundle();
		bundle.putBoolean("screen_orientation", isLandScape);
		bundle.putInt("function_code", 258);

		Intent intent = new Intent(this._act, ContainerActivity.class);
		intent.putExtras(bundle);
		return intent;
	}

	/**
	 * Follows the same steps as getAccessToken but reads data.code. For example
	 * {"errno":0,"data":{"code":"abc"}} gives "abc". getInt and getString throw on a missing key,
	 * which is caught and gives null.
	 */
	private String parseAuthorizationCode(String data) {
		String authorizationCode = null;
		
		if (!TextUtils.isEmpty(data)) {

			try {
				JSONObject json = new JSONObject(data);

				int errCode = json.getInt("errno");
				if (errCode == 0) {
					JSONObject content = json.getJSONObject("data");

					if (content != null) {
						authorizationCode = content.getString("code");
					}
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		return authorizationCode;
	}
	
	/**
	 * For example {"errno":0,"data":{"access_token":"t"}} gives "t", while {"errno":1} or text
	 * that is not JSON gives null.
	 */
	private String getAccessToken(String data) {
		String access_token = null;
		if (!TextUtils.isEmpty(data)) {

			try {
				JSONObject json = new JSONObject(data);

				int errCode = json.getInt("errno");
				if (errCode == 0) {
					JSONObject content = json.getJSONObject("data");

					if (content != null) {
						access_token = content.getString("access_token");
					}
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return access_token;
	}

	public void login(SDKCallBack.Login listener) {
		this._listener = listener;

		// The launch is posted to the UI thread, so login may be called from any thread.
		this._act.runOnUiThread(new Runnable() {
			public void run() {
				Intent intent = getLoginIntent(isLandScape);
				Matrix.invokeActivity(_act, intent, mLoginCallback);
			}
		});
	}
	
	public void switchLogin(SDKCallBack.Login login) {
		this._listener = login;

		this._act.runOnUiThread(new Runnable() {
			public void run() {
				Intent intent = getSwitchAccountIntent(isLandScape);
				Matrix.invokeActivity(_act, intent, mLoginCallback);
			}
		});
	}

	public void thirdSDKPay(PayEventData.PayData payData) {
		// Stored before branching so that the success code in mPayCallback can query this order.
		this.payData = payData;
		if (!isAccessTokenValid) {
			loginAndThirdPay(payData);
		} else {
			doThirdPay(payData);
		}
	}

	/**
	 * Uses its own callback instead of mLoginCallback, so _listener is not involved. Payment
	 * starts only once the sns login reports rc 0.
	 */
	protected void loginAndThirdPay(final PayEventData.PayData payData) {
		this._act.runOnUiThread(new Runnable() {
			public void run() {
				Intent intent = getLoginIntent(isLandScape);
				Matrix.invokeActivity(_act, intent, new IDispatcherCallback() {
					@Override
					public void onFinished(String data) {
						if (SDKValid.IsValidString(data) && !data.equals("null")) {
							SDKLog.d("mLoginCallback, data is " + data);
							String access_token = getAccessToken(data);
							if (access_token != null) {
								_access_token = access_token;
								isAccessTokenValid = true;
								SDKSnsLogin.getIns().snsLogin("360token:"+access_token, 
										new SDKCallBack.Sns(){
											@Override
											public int callback(int rc, String result) {
												switch(rc){
												case 0:
													try {
														// Drops the first four characters of result.snsId,
														// for example "abcd1234" gives "1234", and that
														// value is then sent as qihoo_user_id.
														_qihooid = new JSONObject(result).optJSONObject("result").optString("snsId").substring(4);
													} catch (JSONException e) {
														e.printStackTrace();
													}
													
													doThirdPay(payData);
													break;
												}
												return 17;
											}
								});
							}							
						}
					}
				});
			}
		});

	}

	protected void doThirdPay(PayEventData.PayData payData) {
		Intent intent = null;
		try {
			intent = getPayIntent(isLandScape, true, payData);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// getPayIntent sets no function_code, so it is added here before the launch.
		intent.putExtra("function_code", 1025);
		Matrix.invokeActivity(_act, intent, mPayCallback);
	}

	protected Intent getPayIntent(boolean isLandScape, boolean isFixed, PayEventData.PayData payData)
			throws JSONException {
		OrderInfo orderInfo = payData.orderInfo;
		JSONObject jo = orderInfo.chargeData;
		// Building the intent also records the order id and charge type in fields, as a side
		// effect.
		_orderPlatformId = orderInfo.platformOrderId;
		_paytype = orderInfo.chargeType;
		LoginResult loginResult = LoginManager.getInstance().getLoginResult(); 
		// When no id was taken from the sns login, it falls back to the stored login result's
		// snsId with four characters dropped. Without a login result it stays unset.
		if (TextUtils.isEmpty(_qihooid))
		{
			if(loginResult != null)
			{
				_qihooid = loginResult.loginInfo.snsId.substring(4);
				SDKLog.i("_qihooid:[" + _qihooid +"]");
			}
		}
		Bundle bundle = new Bundle();
		bundle.putBoolean("screen_orientation", isLandScape);

		// 登录返回的参数
		bundle.putString("access_token", _access_token);
		bundle.putString("qihoo_user_id", _qihooid);
 

		//金额
		bundle.putString("amount", jo.optString("amount"));
		
		//兑换比例
		bundle.putString("rate", jo.optString("rate"));
		
		//商品名称
		bundle.putString("product_name", jo.optString("productName"));
		
		//商品ID
		bundle.putString("product_id", jo.optString("productId"));
		
		//商户服务器通知地址
		bundle.putString("notify_uri", jo.optString("notifyUrl"));

		//应用名称
		bundle.putString("app_name", SDKWrapper.getInstance().getStringData("app_name"));
		
		//用户名
		bundle.putString("app_user_name", loginResult == null ? "" : loginResult.loginInfo.userName);
		
		//用户ID
		bundle.putString("app_user_id", String.valueOf(SDKWrapper.getInstance().getUid()));
		
		//商户自定义参数1
		bundle.putString("app_ext_1", SDKWrapper.getInstance().getClientId());
		
		//订单号
		bundle.putString("app_order_id", _orderPlatformId);
		

		Intent intent = new Intent(this._act, ContainerActivity.class);
		intent.putExtras(bundle);
		return intent;
	}

	/**
	 * Shuts down Matrix and statistics without showing any exit dialog.
	 */
	public void exitGameWithoutUI() {
		Matrix.destroy(_act);
		QHStatDo.OnExit();
	}
	/**
	 * 弹出360退出界面，选择退出游戏或解析失败时回调 0。
	 * @param callback
	 */
	public void exitGame(final SDKCallBack.Exit callback){
		SDKLog.d("AlriTra", "Exit with 360 SDK");
		Bundle bundle = new Bundle();
		bundle.putBoolean("screen_orientation", isLandScape);
		bundle.putInt("function_code", 2050);
		Intent intent = new Intent(_act, ContainerActivity.class);
		intent.putExtras(bundle);
		
		Matrix.invokeActivity(_act, intent, new IDispatcherCallback() {
			@Override
			public void onFinished(String data) {
				SDKLog.d("AlriTra", "360 SDK exit with " + data);
				try {
				JSONObject jsonObj = new JSONObject(data);
					// A missing "which" reads as 0, so only an explicit 2 reports exit. Any parse
					// exception also reports 0.
					int which = jsonObj.optInt("which");
					if(which == 2) {//which  0:继续游戏  2:退出游戏.
						callback.callback(0);
					}
				} catch (Exception e) {
					e.printStackTrace();
					callback.callback(0);
				}
			}
		});
	}
}
