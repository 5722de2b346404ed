// Stands in for the Alipay SDK's PayTask (com.alipay.sdk.app), a pay service: no Alipay client or
// pay server is reachable here, so every payment ends unpaid, in Alipay's result format.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /** Always 4000 (payment failed); never 9000 or 8000. */
    public String pay(String orderInfo, boolean showLoading) {
        return "resultStatus={4000};memo={没有可用的支付宝客户端，支付未完成};result={}";
    }
}
