/*
 * Shows the amount and a countdown for one unpaid order, sends the chosen payment method to the
 * server, and hands the server's answer to a payment SDK or to the result screen. initialize()
 * takes the order from whichever of three intent extras is present, and initView() shows the price
 * and starts a once-per-second countdown on handler. A click runs pay(), which posts the order id,
 * serial and payType, and on code 200 goPay() starts the flow kept in payBean. Outcomes arrive
 * through mHandler for PayTask, through the stored "wxpay" flag read in onResume(), or from
 * PayResultActivity in onActivityResult(), where a retry reuses payBean.
 */
package com.talneria.onemore.Ui.order;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.alipay.sdk.app.PayTask;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.talneria.onemore.Base.MyApplication;
import com.talneria.onemore.Base.MyTitleBaseActivity;
import com.talneria.onemore.Bean.OrderDetailBean;
import com.talneria.onemore.Bean.OrderListBean;
import com.talneria.onemore.Bean.OrderSubmitBean;
import com.talneria.onemore.Bean.PayBean;
import com.talneria.onemore.Callback.OkgoCallback;
import com.talneria.onemore.Dialog.BackTipDialogFragment;
import com.talneria.onemore.Helper.PayResult;
import com.talneria.onemore.Helper.WXPayHelper;
import com.talneria.onemore.Listener.OnOkDialogListener;
import com.talneria.onemore.R;
import com.talneria.onemore.Http.HttpContant;
import com.talneria.onemore.Utils.MyToast;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class PayActivity extends MyTitleBaseActivity implements View.OnClickListener {

    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.rb_ali_pay)
    RadioButton rbAliPay;
    @BindView(R.id.rb_wx_pay)
    RadioButton rbWxPay;
    @BindView(R.id.rb_cash_on_delivery)
    RadioButton rbCashOnDelivery;
    @BindView(R.id.tv_price1)
    TextView tvPrice1;
    @BindView(R.id.tv_pay)
    TextView tvPay;
    /**
     * tvPayYime shows the countdown and llPay is the pay button; runnable swaps both out for tvPay
     * once time runs out.
     */
    @BindView(R.id.tv_pay_yime)
    TextView tvPayYime;
    @BindView(R.id.ll_pay)
    LinearLayout llPay;
    private OrderSubmitBean orderInfo;
    private OrderListBean.DataBean.RowsBean orderInfo1;
    private OrderDetailBean orderInfo2;
    /**
     * Set to 1, 2 or 3 in pay(); if no radio button is checked it keeps its previous value, which
     * is 0 on the first call.
     */
    private int payType;
    private double payAmount;//实际支付金额
    private long timefromServer;//保存从服务器下发的时间
    /**
     * Payment deadline in epoch milliseconds, since getTimeDuring() subtracts Date().getTime()
     * from it.
     */
    private long chaoshitime;
    /**
     * Milliseconds left until chaoshitime; each tick of runnable lowers it by 1000.
     */
    private long countdownTime;
    /**
     * Last server reply with code 200; onActivityResult() reuses it to retry without a new
     * request.
     */
    private PayBean payBean;
    private FirebaseAnalytics mFirebaseAnalytics;

    Handler handler = new Handler();
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Each tick subtracts a second before formatting, so the first text shown is one
            // second below the starting value. For example, 90,000 ms left becomes 89,000, which
            // formats as 01:29 under a whole-hour zone offset and is shown as 00:01:29.
            countdownTime = countdownTime - 1000;
            String start = new SimpleDateFormat("mm:ss").format(countdownTime);
            tvPayYime.setText("00:"+start);
            // At zero or below the tick stops rescheduling itself, hides llPay and leaves tvPay
            // disabled, so pay() can no longer be started from the screen.
            if (countdownTime <= 0){
                llPay.setVisibility(View.GONE);
                tvPay.setVisibility(View.VISIBLE);
                tvPay.setText("付款超时");
                tvPay.setEnabled(false);
            }else {
                handler.postDelayed(this, 1000);
            }
        }
    };

    @Override
    protected int getContentView() {
        return R.layout.activity_pay_order;
    }

    @Override
    protected void initialize() {
        super.initialize();
        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // The extras are checked in the order orderInfo, orderInfo1, orderInfo2, and the first
        // non-null one is used. If none is present, the times and amount stay 0, so the countdown
        // starts far below zero and the first tick shows the timeout.
        orderInfo = (OrderSubmitBean) getIntent().getSerializableExtra("orderInfo");
        orderInfo1 = (OrderListBean.DataBean.RowsBean) getIntent().getSerializableExtra("orderInfo1");
        orderInfo2 = (OrderDetailBean) getIntent().getSerializableExtra("orderInfo2");
        if (orderInfo != null) {
            // createTime and payEndTime arrive as strings, and Long.parseLong throws
            // NumberFormatException if either is not a plain integer.
            timefromServer = Long.parseLong(orderInfo.data.createTime);
            chaoshitime = Long.parseLong(orderInfo.data.payEndTime);
            payAmount = orderInfo.data.payAmount;
        } else if(orderInfo1 != null){
            timefromServer = Long.parseLong(orderInfo1.createTime);
            chaoshitime = Long.parseLong(orderInfo1.payEndTime);
            payAmount = orderInfo1.payAmount;
        }else if(orderInfo2 != null){
            timefromServer = Long.parseLong(orderInfo2.data.createTime);
            chaoshitime = Long.parseLong(orderInfo2.data.payEndTime);
            payAmount = orderInfo2.data.payAmount;
        }

        // Starts with the pay button shown and the timeout label hidden; runnable reverses this at
        // the deadline.
        tvPay.setVisibility(View.GONE);
        llPay.setVisibility(View.VISIBLE);
        setTitle(getResources().getString(R.string.pay_order));
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reads a flag kept in MyApplication storage: -1 when unset, 1 for success, 0 for failure.
        // It is reset to -1 before the result screen opens, so each outcome is handled once, on
        // the first resume after it is stored.
        int wxpay = MyApplication.getValue("wxpay", -1);
        if (wxpay == 1){
            Map<String, Object> params = new HashMap<>();
            params.put("count", 1);
            MobclickAgent.onEventObject(PayActivity.this, "purchase", params);
            Bundle bundle = new Bundle();
            bundle.putInt("count", 1);
            mFirebaseAnalytics.logEvent("purchase", bundle);

            Map<String, Object> params2 = new HashMap<>();
            // The revenue value is the whole-number payAmount that pay() stored under "good_pricr"
            // before goPay(), or 0 if nothing was stored.
            params2.put("price", MyApplication.getValue("good_pricr",0));
            MobclickAgent.onEventObject(PayActivity.this, "revenue", params2);
            Bundle bundle2 = new Bundle();
            bundle2.putInt("price", MyApplication.getValue("good_pricr",0));
            mFirebaseAnalytics.logEvent("revenue", bundle2);

            MyApplication.saveValue("wxpay", -1);
            Intent intent = new Intent(PayActivity.this, PayResultActivity.class);
            intent.putExtra("type", 1);
            startActivity(intent);
        }else if(wxpay == 0){
            MyApplication.saveValue("wxpay", -1);
            Intent intent = new Intent(PayActivity.this, PayResultActivity.class);
            intent.putExtra("type", 2);
            // Opened for a result so that its retry button brings control back to
            // onActivityResult().
            startActivityForResult(intent, 404);
        }
    }

    private void initView() {
        llPay.setOnClickListener(this);
        tvPay.setOnClickListener(this);
        // Formatted to two decimals in the default locale; for example, 12.5 gives ¥ 12.50 where
        // the decimal mark is a dot.
        tvPrice.setText("¥ " + String.format("%.2f", payAmount));
        tvPrice1.setText("¥ " + String.format("%.2f", payAmount));
        getTimeDuring();
    }

    private void getTimeDuring(){
        // Remaining time is the deadline minus the device's current time. The first tick is posted
        // a second later rather than run at once, so tvPayYime keeps its layout text until then.
        countdownTime = chaoshitime - new Date().getTime();
        handler.postDelayed(runnable, 1000);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Both the pay button and the post-timeout label go through the same pay() request.
            case R.id.ll_pay:
                //确认付款
                pay();
                break;
            case R.id.tv_pay:
                //再支付
                pay();
                break;

        }
    }

    /**
     * 去支付
     */
    private void pay() {
        // The buttons are checked in this order and the first checked one sets payType; these
        // codes are sent to the server and come back as bean.data.payType in goPay().
        if (rbCashOnDelivery.isChecked()) {
            payType = 3;
        } else if (rbAliPay.isChecked()) {
            payType = 1;
        } else if (rbWxPay.isChecked()) {
            payType = 2;
        }

        Map<String, Object> map = new HashMap<>();
        // The order id and serial come from the extra the screen was opened with.
        map.put("orderId", orderInfo != null ? orderInfo.data.orderId : orderInfo1 != null ? orderInfo1.orderId : orderInfo2.data.orderId);
        map.put("orderSn", orderInfo != null ? orderInfo.data.orderSn : orderInfo1 != null ? orderInfo1.orderSn : orderInfo2.data.orderSn);
        map.put("payType", payType);
        // Tagged with the activity so the request can be found or cancelled by that tag; the map
        // is sent as a JSON body.
        PostRequest<PayBean> post = OkGo.<PayBean>post(HttpContant.PAY).tag(this);
        post.upJson(new Gson().toJson(map)).
                execute(new OkgoCallback<PayBean>(this.getActivity(), PayBean.class) {
                    @Override
                    public void onSuccess(Response<PayBean> response) {
                        if (response.body() == null) {
                            MyToast.showToast("请求失败");
                            return;
                        }
                        // Only code 200 stores payBean and the amount. Codes 401 and 403 both send
                        // the user to login, and any other code shows the server's message.
                        if (response.body().code == 200) {//请求成功code 200
                            payBean = response.body();
                            // Stored as an int, so 12.99 is saved as 12; onResume() reads it back
                            // for the revenue event after a "wxpay" outcome.
                            MyApplication.saveValue("good_pricr", (int) payAmount);
                            goPay(payBean);
                        } else if (response.body().code == 401) {//身份已过期 code 401

                            goLoginI();
                        } else if (response.body().code == 403) {//身份未认证 code 403

                            goLoginI();
                        } else {
                            MyToast.showToast(response.body().message, getActivity());
                        }
                    }

                    @Override
                    public void onError(Response<PayBean> response) {
                        super.onError(response);
                        // The error body may still carry a message to show, but here the HTTP
                        // status, not a body code, decides the login redirect.
                        dialogLoading.cancelDialog();
                        if (response.body() != null) {
                            MyToast.showToast(response.body().message, getActivity());
                        }
                        if (response.code() == 401) {//身份已过期 code 401

                            goLoginI();
                        } else if (response.code() == 403) {//身份未认证 code 403

                            goLoginI();
                        }
                    }
                });
    }

    /**
     * 去支付
     * @param bean
     */
    private void goPay(PayBean bean) {
        // Types 1 and 2 launch an SDK. Cash on delivery (3), once the server accepts it, opens the
        // success screen at once. Any other type does nothing further here.
        if (bean.data.payType == 1) {
            //支付宝
            aliPay(bean.data.alipayOrderString);
        } else if (bean.data.payType == 2) {
            //微信
            wxPay(bean.data.wxPayAppOrderResult);
        } else if (bean.data.payType == 3) {
            Intent intent = new Intent(PayActivity.this, PayResultActivity.class);
            intent.putExtra("type", 1);
            startActivity(intent);
        }
    }

    /**
     * 微信支付
     */
    private void wxPay(PayBean.DataBean.WxPayAppOrderResultBean wxPayAppOrderResultBean) {
       // This call returns no result; the only place this activity reads an outcome for this path
       // is the "wxpay" flag checked in onResume().
       new WXPayHelper(PayActivity.this)
               .setPrepayId(wxPayAppOrderResultBean.appId,
                       wxPayAppOrderResultBean.partnerId,
                       wxPayAppOrderResultBean.prepayId,
                       wxPayAppOrderResultBean.packageValue,
                       wxPayAppOrderResultBean.nonceStr,
                       wxPayAppOrderResultBean.timeStamp,
                       wxPayAppOrderResultBean.sign);
    }

    /**
     * 支付宝支付
     */
    private void aliPay(final String alipayOrderString) {
        // PayTask.pay blocks until the payment finishes, so it runs on a new thread and hands its
        // raw result string to mHandler for the UI work.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(PayActivity.this);
                String result = alipay.pay(alipayOrderString, true);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    private static final int SDK_PAY_FLAG = 1;

    /**
     * Created without a Looper during activity construction, so it runs on the main thread and can
     * show toasts and start activities.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
                switch (msg.what) {
                    case SDK_PAY_FLAG: {
                        PayResult payResult = new PayResult((String) msg.obj);
                        // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                        payResult.getResult();// 同步返回需要验证的信息
                        String resultStatus = payResult.getResultStatus();
                        // 判断resultStatus 为9000则代表支付成功
                        if (TextUtils.equals(resultStatus, "9000")) {
                            Map<String, Object> params = new HashMap<>();
                            params.put("count", 1);
                            MobclickAgent.onEventObject(PayActivity.this, "purchase", params);
                            Bundle bundle = new Bundle();
                            bundle.putInt("count", 1);
                            mFirebaseAnalytics.logEvent("purchase", bundle);

                            // Unlike the onResume() path, revenue here comes straight from
                            // payAmount, truncated to an int.
                            Map<String, Object> params2 = new HashMap<>();
                            params2.put("price", (int)payAmount);
                            MobclickAgent.onEventObject(PayActivity.this, "revenue", params2);
                            Bundle bundle2 = new Bundle();
                            bundle2.putInt("price", (int)payAmount);
                            mFirebaseAnalytics.logEvent("revenue", bundle2);

                            Intent intent = new Intent(PayActivity.this, PayResultActivity.class);
                            intent.putExtra("type", 1);
                            startActivity(intent);
                        } else {
                            // 判断resultStatus 为非“9000”则代表可能支付失败
                            // “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                            if (TextUtils.equals(resultStatus, "8000")) {
                                Toast.makeText(getApplication(), "支付结果确认中,请勿重复支付", Toast.LENGTH_SHORT).show();
                            } else {
                                // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                                Intent intent = new Intent(PayActivity.this, PayResultActivity.class);
                                intent.putExtra("type", 2);
                                // Opens the same failure screen as the onResume() path; its retry
                                // comes back through onActivityResult() with request code 404.
                                startActivityForResult(intent, 404);
                            }
                        }
                        break;
                    }
                    default:
                        break;
                }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // PayResultActivity supplies an Intent only from its retry button, so a back press or
        // other exit gives null data and is ignored.
        if (data == null)
            return;
        if (requestCode == 404 && resultCode == RESULT_OK){
            if (payBean != null){
                // Retries with the stored server reply, so no new request is sent and the same
                // order string or signed fields are reused.
                goPay(payBean);
            }
        }
    }

    @Override
    public void finish() {
        // Every finish() call, including the default back action, opens this dialog instead of
        // closing; only a false answer to the listener calls the real finish().
        BackTipDialogFragment.show(getSupportFragmentManager(), "确认要放弃付款吗？！",
                "继续支付", "再看看", new OnOkDialogListener() {
            @Override
            public boolean onDialogClick(boolean ok) {
                if (!ok) {
                    PayActivity.super.finish();
                }
                return true;
            }
        });
    }
}
