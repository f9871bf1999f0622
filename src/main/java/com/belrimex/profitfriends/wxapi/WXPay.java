/*
 * Copies each PayInfoModel field one to one into a WeChat PayReq, registers the order's appid and
 * sends the request; the same appid creates the API object, is registered and fills req.appId.
 */
package com.belrimex.profitfriends.wxapi;

import android.app.Activity;

import com.belrimex.profitfriends.utils.MyToastUtils;
import com.belrimex.profitfriends.view.model.PayInfoModel;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付：用服务端返回的订单参数调起微信；没有安装微信时只提示，不发请求
 */
public class WXPay {

    public static void pay(Activity activity, PayInfoModel payInfo) {
        IWXAPI api = WXAPIFactory.createWXAPI(activity, payInfo.getAppid());
        if (!api.isWXAppInstalled()) {
            MyToastUtils.showShort("检查微信没有安装，请先安装微信客户端");
            return;
        }
        api.registerApp(payInfo.getAppid());
        PayReq req = new PayReq();
        req.appId = payInfo.getAppid();
        req.partnerId = payInfo.getPartnerid();
        req.prepayId = payInfo.getPrepayid();
        req.packageValue = payInfo.getPackageValue();
        req.nonceStr = payInfo.getNoncestr();
        req.timeStamp = payInfo.getTimestamp();
        req.sign = payInfo.getSign();
        // sendReq only hands the request to the WeChat app, so pay returns before anything is paid
        // and the payment result comes back outside this method.
        api.sendReq(req);
    }
}
