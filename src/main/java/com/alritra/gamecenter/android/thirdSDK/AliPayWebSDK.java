/*
 * Handles the Alipay web (wap) payment channel through the shared order flow of SDKPayImpl. At
 * application creation it registers itself with PaySDKs under two pay-type keys. When an order
 * response arrives, it parses it with OrderInfoResult4WX instead of the base OrderInfoResult and
 * copies the order info onto the pay data. If it is still the SDK registered for that pay type, it
 * then passes the data to the AliPayWeb singleton, which onActivityCreate must already have
 * initialised with an activity.
 */
package com.alritra.gamecenter.android.thirdSDK;

import android.app.Activity;
import android.app.Application;

import com.alritra.gamecenter.android.third.AliPayWeb;
import com.alritra.gamecenter.android.thirdSDK.manager.PaySDKs;
import com.alritra.gamesdk.dialog.DialogFactory;
import com.alritra.gamesdk.event.data.PayEventData;
import com.alritra.gamesdk.pay.model.response.OrderInfoResult4WX;

/**
 * wap 支付宝接入方式
 * <li>支付宝网页支付{@link AliPayWeb#alipayWeb(PayEventData.PayData)}
 */

public class AliPayWebSDK extends SDKPayImpl {

    private static AliPayWeb aliPayWeb = AliPayWeb.getIns();

    private String payType = "alipaywap";

    @Override
    public void onActivityCreate(Activity act) {
        // The singleton is fetched again on each activity creation, so init runs on the current
        // instance; a null instance or a null activity skips init.
        aliPayWeb = AliPayWeb.getIns();
        if (aliPayWeb != null && act != null) {
            aliPayWeb.init(act);
        }
    }

    @Override
    public void onApplicationCreate(Application app) {
        PaySDKs.get().regist(payType, this);
        PaySDKs.get().regist("pingxiang.aliwap", this);
    }

    @Override
    protected void onOrderBack(PayEventData.PayData payData) {
        OrderInfoResult4WX info = new OrderInfoResult4WX().parse((String) payData.obj);
        if (info != null && info.getCode() == 0 && info.orderInfo != null) {
            payData.orderInfo = info.orderInfo;
            if(PaySDKs.get().getSDK(payData.payType.paytype).equals(this)){
                pay(payData);
            }
        } else {
            DialogFactory.createOneButtonDialog(info.getInfo(), null);
        }
    }

    @Override
    public void pay(PayEventData.PayData data) {
        aliPayWeb.alipayWeb(data);
    }
}
