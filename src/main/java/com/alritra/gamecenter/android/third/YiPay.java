/*
 * Drives the HPay SDK for carrier payments. init starts the SDK with a "version.build" string, and
 * thirdSDKPay keeps the order and starts a payment priced in cents. The HPaySdk callback sends two
 * listed product ids straight to the game's pay callback. Other products on success poll the
 * server for up to 60 s, and on failure or cancel are handed to PayManager.autoPayAgain, with
 * failures also recorded through ActionRecord.cancelOrder.
 */
package com.alritra.gamecenter.android.third;

import android.app.Activity;

import com.alritra.gamesdk.api.SDKCallBacks;
import com.alritra.gamesdk.api.SDKWrapper;
import com.alritra.gamesdk.event.data.PayEventData;
import com.alritra.gamesdk.pay.PayManager;
import com.alritra.gamesdk.pay.model.OrderInfo;
import com.alritra.gamesdk.util.ActionRecord;
import com.alritra.gamesdk.util.QueryOrder;
import com.alritra.gamesdk.util.SDKLog;
import com.alritra.gamesdk.util.SDKToast;
import com.alritra.pay100.HPaySdkAPI;
import com.alritra.pay100.HPaySdkCallback;
import com.alritra.pay100.HPaySdkResult;

import org.json.JSONObject;

public class YiPay{
	
	/**
	 * Static, so every instance shares the activity set by the most recent init.
	 */
	private static Activity _act = null;
	private static String _paytype = "yisdkpay";

	/**
	 * Static and overwritten by every payment. The queryOrder timeout and the status 2 branch read
	 * it, so a newer payment replaces the id they record.
	 */
	private static String orderPlatformId = "";

	private PayEventData.PayData payData;
	
	public void init(Activity activity) {
		_act = activity;
		String alritra_build_number = SDKWrapper.getInstance().getStringData("alritra_build_number");
		String alritra_version_number = SDKWrapper.getInstance().getStringData("alritra_version_number");
        // For example version "1.2" and build "34" give "1.2.34".
        HPaySdkAPI.initHPaySdkOnActivity(activity, alritra_version_number+"."+alritra_build_number);
	}

	public void thirdSDKPay(PayEventData.PayData payData) {
		this.payData = payData;
		doThirdSDKPay(payData);
	}
	
	private void doThirdSDKPay(PayEventData.PayData payData) {

		final OrderInfo orderInfo = payData.orderInfo;
		
		final String price = orderInfo.chargeTotal;
		JSONObject chargeData = orderInfo.chargeData;
		// Missing keys read as "" and 0.
		final String payid = chargeData.optString("msgOrderCode"); 
		final int codeType = chargeData.optInt("codeType"); 
		
		orderPlatformId = orderInfo.platformOrderId;
		final String goodName = orderInfo.buttonName;

		// 金额单位为分，元乘以100
		int money = Math.round(Float.valueOf(price) * 100);
		boolean isClosedConfirm = chargeData.optBoolean("isClosedConfirm");
		
		// The user id is passed as text together with the mobile number and an empty third value.
		HPaySdkAPI.setUserInfo(""+SDKWrapper.getInstance().getUid(), SDKWrapper.getInstance().getMobile(), "");
		
		//价格要乘以100
		HPaySdkAPI.startHPaySdk(_act, codeType, orderPlatformId, payid, money,
				goodName, isClosedConfirm, new HPaySdk());
	}
	

	public void exitGameWithoutUI() {
		HPaySdkAPI.unInitHPaySdk(_act);
	} 

	/**
	 * Static so that the timeout listener and the result callback can share it. It hands the order
	 * to PayManager for another attempt.
	 */
	public static void handleFailed(PayEventData.PayData payDataObj, String failCause){
		 PayManager.getIns().autoPayAgain(payDataObj, failCause);
	}
	
	//查询订单是否支付成功
	private void queryOrder(){
		QueryOrder queryorder = new QueryOrder(); 
		// 60 * 1000 = 60000 ms of polling.
		queryorder.setMaxtime(60*1000); //表示轮询查单60s
		queryorder.setOrderListener(new QueryOrder.OrderListener(){ 
			@Override
			public void onTimeOut(PayEventData.PayData payDataObj) {
				String failCause = "服务器开小差，未扣费成功。";
				handleFailed(payDataObj, failCause); 
				// The timeout is recorded with code 0, while the carrier-refusal branch records 2.
				ActionRecord.cancelOrder(orderPlatformId, _paytype, "no sms pay callback to yiPay", 0);
			} 
		}); 
		queryorder.queryOrderStatus(payData); 
	}
	

	class HPaySdk implements HPaySdkCallback {

		@Override
		public void payResult(HPaySdkResult sdkResult) {
			SDKLog.i("HPaySdkResult status="+sdkResult.getPayStatus()+" msg="+sdkResult.getFailedMsg());
			String failCause = "";
			// Reads the order stored by the latest thirdSDKPay on the enclosing instance.
			OrderInfo orderInfo = payData.orderInfo;
			String prodId = orderInfo.diamondId;
			// These two products skip server polling. Status 1 calls the game's pay callback with
			// 0 and the product id, and any other status only shows a failure toast without a
			// retry.
			if (prodId != null && (prodId.equals("TY9999R00021DJ") || prodId.equals("TY9999R00020DJ"))) {
				if(sdkResult.getPayStatus() == 1) {
					SDKLog.i("HPaySDK danji prodId="+prodId);
					if (SDKCallBacks.getIns().getPayCallBack() != null) {
						SDKLog.i("HPaySDK danji prodId callback");
						SDKCallBacks.getIns().getPayCallBack().callback(0, prodId);	
					}
					SDKToast.Toast("购买成功！");
				} else {
					SDKToast.Toast("支付失败,请稍后再试！");
				}
			} else {
				// 1 polls the server, 2 polls or fails depending on getQuery(), 3 counts as
				// cancelled, and any other status is ignored.
				switch (sdkResult.getPayStatus()) { 
	            case 1:{
	            	queryOrder(); 
	            	break;
	            }
	            case 2:{
	            	boolean isQueryToServer =  sdkResult.getQuery(); 
	            	if(isQueryToServer){
	            		queryOrder(); 
	            	}else{
		            	String msg = sdkResult.getFailedMsg();
		            	
	            		ActionRecord.cancelOrder(orderPlatformId, _paytype, msg, 2);
	            		
	            		failCause = "亲，抱歉，您所在的地区由于运营商或其他原因，暂不支持该支付方式，来试一下其他支付方式吧~";
	            		handleFailed(payData, failCause);
	            	}
	            	break;
	            }
	            case 3:{
            		failCause = "支付取消";
            		handleFailed(payData, failCause);
	            	
					break;
	            }
	            default:
	            	break;
				}
			}
		}
	}
}
