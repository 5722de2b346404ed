package com.talneria.onemore.Helper;

import android.app.Activity;
import android.content.Intent;

import com.talneria.onemore.Base.MyApplication;
import com.talneria.onemore.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Starts a WeChat payment. WeChat answers wxapi.WXPayEntryActivity, which saves the result. When
 * WeChat cannot take the request, "wxpay" is saved as 0 (not paid) and the entry activity is opened
 * and closes at once, so the caller's onResume reads the result as after WeChat's answer.
 */
public class WXPayHelper {

    private final Activity activity;

    public WXPayHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * Sends the pay request built from the server's order.
     */
    public void setPrepayId(String appId, String partnerId, String prepayId, String packageValue,
                               String nonceStr, String timeStamp, String sign) {
        IWXAPI api = WXAPIFactory.createWXAPI(activity, appId);
        api.registerApp(appId);
        PayReq req = new PayReq();
        req.appId = appId;
        req.partnerId = partnerId;
        req.prepayId = prepayId;
        req.packageValue = packageValue;
        req.nonceStr = nonceStr;
        req.timeStamp = timeStamp;
        req.sign = sign;
        if (!api.sendReq(req)) {
            MyApplication.saveValue("wxpay", 0);
            activity.startActivity(new Intent(activity, WXPayEntryActivity.class));
        }
    }
}
