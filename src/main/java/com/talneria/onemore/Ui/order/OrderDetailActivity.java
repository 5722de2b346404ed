/*
 * Loads one order from the server by its id and shows its items, status, payment, delivery,
 * receiver and amounts, then offers actions on it: pay, buy again, cancel, delete and calling
 * customer service. The `data` field holds the last successful GET response, and the click
 * handlers read their items and the order from it. `initialize` starts the GET and then builds the
 * views; when the response arrives, `setData` fills them in. For an unpaid order, `setData` also
 * starts a `Handler` countdown to the pay deadline that swaps the pay bar for the buy-again button
 * when it reaches zero. Cancelling reloads the order through the same GET, and deleting leaves the
 * screen.
 */
package com.talneria.onemore.Ui.order;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.talneria.onemore.Adapter.OrderDetailGoodsAdapter;
import com.talneria.onemore.Base.CarBean;
import com.talneria.onemore.Base.MyApplication;
import com.talneria.onemore.Base.MyTitleBaseActivity;
import com.talneria.onemore.Bean.ErrorBean;
import com.talneria.onemore.Bean.OrderDetailBean;
import com.talneria.onemore.Callback.OkgoCallback;
import com.talneria.onemore.Dialog.DelDialogFragment;
import com.talneria.onemore.Dialog.PermissionDialogFragment;
import com.talneria.onemore.Listener.OnOkDialogListener;
import com.talneria.onemore.R;
import com.talneria.onemore.Ui.good.GoodDetailActivity;
import com.talneria.onemore.Ui.popupWindow.CallPhonePopupWindow;
import com.talneria.onemore.Utils.MyToast;
import com.talneria.onemore.Utils.StringUtil;
import com.talneria.onemore.Utils.TimeUtil;
import com.talneria.onemore.Widget.MyListView;
import com.talneria.onemore.runtimepermissions.PermissionsManager;
import com.talneria.onemore.Http.HttpContant;
import com.talneria.onemore.runtimepermissions.PermissionsResultAction;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class OrderDetailActivity extends MyTitleBaseActivity implements View.OnClickListener{

    @BindView(R.id.ll_pay)
    LinearLayout llPay;
    @BindView(R.id.tv_buy_again)
    TextView tvBuyAgain;
    @BindView(R.id.mMyListView)
    MyListView mMyListView;
    @BindView(R.id.tv_goods_tatol)
    TextView tvGoodsTatol;
    @BindView(R.id.tv_coupon_price)
    TextView tvCouponPrice;
    @BindView(R.id.tv_tatol_price)
    TextView tvTatolPrice;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_peisong_type)
    TextView tvPeisongType;
    @BindView(R.id.tv_quxiao_order)
    TextView tvQuxiaoOrder;
    @BindView(R.id.tv_del_order)
    TextView tvDelOrder;
    @BindView(R.id.tv_lianxi_kefu)
    TextView tvLianxiKefu;
    @BindView(R.id.tv_pay_yime)
    TextView tvPayYime;
    @BindView(R.id.tv_order_time)
    TextView tvOrderTime;
    @BindView(R.id.tv_order_no)
    TextView tvOrderNo;
    @BindView(R.id.tv_yunfei)
    TextView tvYunfei;
    @BindView(R.id.tv_zhongliang)
    TextView tvZhongliang;
    @BindView(R.id.tv_pay_type)
    TextView tvPayType;
    @BindView(R.id.tv_pay_time)
    TextView tvPayTime;
    @BindView(R.id.tv_bianhao)
    TextView tvBianhao;
    @BindView(R.id.tv_peisong_time)
    TextView tvPeisongTime;
    @BindView(R.id.tv_zhifufangshi)
    TextView tvZhifufangshi;
    @BindView(R.id.tv_zhifushijian)
    TextView tvZhifushijian;
    @BindView(R.id.tv_peisongtype)
    TextView tvPeisongtype;
    @BindView(R.id.tv_peisongshijian)
    TextView tvPeisongshijian;
    @BindView(R.id.tv_shangpinzonge)
    TextView tvShangpinzonge;
    @BindView(R.id.tv_xiadanshijian)
    TextView tvXiadanshijian;
    @BindView(R.id.ll)
    LinearLayout ll;
    /**
     * Order id from the launching intent's "id" extra, or -1 when it is absent. It forms the path
     * of the GET, the PUT cancel and the DELETE requests.
     */
    private int id;
    /**
     * Milliseconds left until the pay deadline. `getTimeDuring` sets it and the runnable lowers it
     * by 1000 on each tick.
     */
    private long countdownTime;
    /**
     * Pay deadline in epoch milliseconds, parsed from `payEndTime`. It is set only for status 0.
     */
    private long chaoshitime;
    private long timefromServer;
    /**
     * The no-argument `Handler` binds to the looper of the thread that builds the activity, so
     * every tick of the runnable runs on the UI thread and may touch views.
     */
    Handler handler = new Handler();
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // handler自带方法实现定时器
            countdownTime = countdownTime - 1000;
            // The count is formatted as if it were a date, so `mm:ss` takes only its minute and
            // second fields, and the hour is always shown as a fixed "00:". For example, 125000 ms
            // shows "00:02:05", and a count of an hour or more wraps, so 3725000 ms also shows
            // "00:02:05".
            SimpleDateFormat formatter = new SimpleDateFormat("mm:ss");
            String time = formatter.format(countdownTime);

            tvPayYime.setText("00:" + time);
            // Reposting is the only thing that keeps the chain alive, so returning here stops the
            // countdown for good and leaves the buy-again button in place of the pay bar.
            if (countdownTime <= 0) {
                llPay.setVisibility(View.GONE);
                tvBuyAgain.setVisibility(View.VISIBLE);
            } else {
                handler.postDelayed(this, 1000);
            }
        }
    };
    private OrderDetailGoodsAdapter orderDetailGoodsAdapter;
    /**
     * Null until the first successful GET. The item click, pay and buy-again handlers all read it.
     */
    private OrderDetailBean data;
    private CallPhonePopupWindow callPhonePopupWindow;

    @Override
    protected void initialize() {
        super.initialize();
        isNeedLoading = true;
        setTitle(getResources().getString(R.string.order_detail));

        id = getIntent().getIntExtra("id", -1);
        // `initData` only starts an asynchronous request, so `initView` still creates the adapter
        // that `setData` needs before the response is handled.
        initData();

        initView();
    }

    private void initView() {

        orderDetailGoodsAdapter = new OrderDetailGoodsAdapter(this, null);
        mMyListView.setAdapter(orderDetailGoodsAdapter);

        mMyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                Intent intent = new Intent(OrderDetailActivity.this, GoodDetailActivity.class);
                // The position maps straight into `data.data.items` because `setData` gave the
                // adapter that same list.
                intent.putExtra("id", data.data.items.get(position).goodsId);
                startActivity(intent);
            }
        });
        tvDelOrder.setOnClickListener(this);
        tvQuxiaoOrder.setOnClickListener(this);
        tvLianxiKefu.setOnClickListener(this);
        tvBuyAgain.setOnClickListener(this);
        llPay.setOnClickListener(this);
    }

    private void initData() {

        // The request is tagged with the activity. Success and error are then told apart twice: by
        // the body's own `code` in `onSuccess`, and by the HTTP status in `onError`.
        OkGo.<OrderDetailBean>get(HttpContant.ORDER + "/" + id)
                .tag(this)
                .execute(new OkgoCallback<OrderDetailBean>(getActivity(), OrderDetailBean.class) {
                    @Override
                    public void onSuccess(Response<OrderDetailBean> response) {
                        // The loading dialog is closed first, so it goes away on every outcome,
                        // including an empty body.
                        dialogLoading.cancelDialog();
                        if (response.body() == null) {
                            MyToast.showToast("请求失败");
                            return;
                        }
                        if (response.body().code == 200) {
                            data = response.body();
                            if (data != null) {
                                setData();
                            }

                        } else if (response.body().code == 401) {
                            // Both 401 and 403 send the user to log in instead of showing the
                            // message.
                            goLoginI();
                        } else if (response.body().code == 403) {
                            goLoginI();
                        } else {
                            MyToast.showToast(response.body().message, getActivity());
                        }


                    }

                    @Override
                    public void onError(Response<OrderDetailBean> response) {
                        super.onError(response);
                        dialogLoading.cancelDialog();
                        if (response.body() == null) {
                            MyToast.showToast("请求失败");
                        } else {
                            MyToast.showToast(response.body().message, getActivity());
                        }
                        // An HTTP 401 or 403 sends the user to log in, after the toast above has
                        // already been shown.
                        if (response.code() == 401) {
                            goLoginI();
                        } else if (response.code() == 403) {
                            goLoginI();

                        }
                    }
                });
    }

    private void setData() {
        // This local shadows the field of the same name; from here on, `data` is the inner
        // `DataBean`.
        OrderDetailBean.DataBean data = this.data.data;


        orderDetailGoodsAdapter.setData(data.items);
        tvOrderNo.setText(data.orderSn);
        tvCouponPrice.setText(data.couponAmount + "元");
        // `createTime` must be a numeric string of epoch milliseconds, or `Long.parseLong` throws.
        // The same holds for `payTime` and `deliveryTime` when they are not empty.
        tvOrderTime.setText(TimeUtil.getDateToString(Long.parseLong(data.createTime), "yyyy-MM-dd HH:mm:ss"));
        // Status codes: 0 awaiting payment, 1 to send, 2 to receive, 3 completed, 4 closed. Only
        // status 0 shows the pay bar and reads payEndTime, and it must then be numeric. A reload
        // stops the countdown of the previous load first.
        handler.removeCallbacks(runnable);
        // Every status other than 0 ends with the pay bar hidden and buy-again shown, including a
        // reload after a cancel. A status outside 0 to 4 keeps the previous status text.
        llPay.setVisibility(View.GONE);
        tvBuyAgain.setVisibility(View.VISIBLE);
        if (data.status == 0) {
            tvStatus.setText(context.getResources().getString(R.string.pay));
            tvStatus.setTextColor(context.getResources().getColor(R.color.color_B3B));
            llPay.setVisibility(View.VISIBLE);
            tvBuyAgain.setVisibility(View.GONE);
            timefromServer = Long.parseLong(data.createTime);
            chaoshitime = Long.parseLong(data.payEndTime);
        } else if (data.status == 1) {
            tvStatus.setText(context.getResources().getString(R.string.send));
            tvStatus.setTextColor(context.getResources().getColor(R.color.color_B3B));
        } else if (data.status == 2) {
            tvStatus.setText(context.getResources().getString(R.string.get));
            tvStatus.setTextColor(context.getResources().getColor(R.color.color_B3B));
        } else if (data.status == 3) {
            tvStatus.setText(context.getResources().getString(R.string.yiwancheng));
            tvStatus.setTextColor(context.getResources().getColor(R.color.color_B3B));
        } else if (data.status == 4) {
            tvStatus.setText(context.getResources().getString(R.string.guanbi));
            tvStatus.setTextColor(context.getResources().getColor(R.color.color999));
        }

        // Pay types: 0 not paid, 1 Alipay, 2 WeChat, 3 cash on delivery. Any other value leaves the
        // label unchanged.
        if (data.payType == 0) {
            tvPayType.setText(getResources().getString(R.string.no_pay));
        } else if (data.payType == 1) {
            tvPayType.setText(getResources().getString(R.string.ali));
        } else if (data.payType == 2) {
            tvPayType.setText(getResources().getString(R.string.weixin));
        } else if (data.payType == 3) {
            tvPayType.setText(getResources().getString(R.string.cash_on_delivery));
        }

        // An empty pay time leaves the label with whatever text it already had.
        if (!StringUtil.isEmpty(data.payTime)) {
            tvPayTime.setText(TimeUtil.getDateToString(Long.parseLong(data.payTime), "yyyy-MM-dd HH:mm:ss"));
        }

        tvPeisongType.setText(data.deliveryCompany);
        if (!StringUtil.isEmpty(data.deliveryTime)) {
            tvPeisongTime.setText(TimeUtil.getDateToString(Long.parseLong(data.deliveryTime), "yyyy-MM-dd HH:mm:ss"));
        }

        OrderDetailBean.DataBean.ReceiverAddressBean receiverAddress = data.receiverAddress;
        tvName.setText(receiverAddress.name);
        String phone = receiverAddress.phone;
        // Characters 3 to 6 are replaced by four asterisks, so "13812345678" becomes
        // "138****5678". The phone must have at least seven characters.
        phone = phone.substring(0, 3) + "****" + phone.substring(7, phone.length());
        tvPhone.setText(phone);
        tvAddress.setText(receiverAddress.province + " " + receiverAddress.city + " " + receiverAddress.region + " " + receiverAddress.detailAddress);

        // The amounts are shown with two decimals after a "¥ " sign, using the default locale's
        // decimal separator.
        tvGoodsTatol.setText("¥ " + String.format("%.2f", data.totalAmount));
        tvYunfei.setText("¥ " + String.format("%.2f", data.freightAmount));
        // The weight is divided by 1000 and rounded to one decimal, then put into the `yunfei`
        // string; a `totalWeight` of 1500 gives "1.5".
        tvZhongliang.setText(String.format(getResources().getString(R.string.yunfei), String.format("%.1f", data.totalWeight / 1000.0)));
        tvTatolPrice.setText("¥ " + String.format("%.2f", data.payAmount));

        if(data.status==0){
            getTimeDuring();
        }

    }

    private void getTimeDuring(){
        // 支付截止时间 - 手机当前时间
        Date today = new Date();
        // The deadline is measured against the device clock, so a wrong phone clock shifts the
        // countdown. With a deadline of 1000900000 and a current time of 1000000000, the count is
        // 900000 ms, and the first tick, one second later, shows "00:14:59". A deadline already
        // past gives a negative count, so the first tick hides the pay bar.
        countdownTime = chaoshitime - today.getTime();
        handler.postDelayed(runnable, 1000);
        // 每间隔1秒实现倒计时
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_pay:
                //去支付
                Intent intent = new Intent(this,PayActivity.class);
                // The whole loaded response is passed to the payment screen under "orderInfo2".
                intent.putExtra("orderInfo2", data);
                startActivity(intent);
                break;
            case R.id.tv_buy_again:
                //再次购买
                ArrayList<CarBean.DataBean.ItemsBean>  goods = new ArrayList<>();
                for (int i = 0; i <data.data.items.size() ; i++) {
                    CarBean.DataBean.ItemsBean itemsBean = new CarBean.DataBean.ItemsBean();
                    itemsBean.goodsImgUrl=data.data.items.get(i).goodsImgUrl;
                    itemsBean.goodsName=data.data.items.get(i).goodsName;
                    itemsBean.goodsDescription=data.data.items.get(i).goodsDescription;
                    itemsBean.goodsSkuPrice=data.data.items.get(i).goodsSkuPrice;
                    itemsBean.goodsSkuId=data.data.items.get(i).goodsSkuId;
                    itemsBean.goodsCount=data.data.items.get(i).goodsCount;
                    itemsBean.goodsId=data.data.items.get(i).goodsId;
                    itemsBean.classifyName="";
                    goods.add(itemsBean);
                }
                Intent intent1 = new Intent(this,SettlementActivity.class);
                intent1.putExtra("goods", goods);
                startActivity(intent1);
                break;
            case R.id.tv_del_order:
                //删除订单
                DelDialogFragment.show(getSupportFragmentManager(), "确定删除该订单？", new OnOkDialogListener() {
                    @Override
                    public boolean onDialogClick(boolean isOk) {
                        if (isOk) {
                            delOrder();
                        }
                        return true;
                    }
                });
                break;
            case R.id.tv_lianxi_kefu:
                kefu();
                break;
            case R.id.tv_quxiao_order:
                //取消订单
                DelDialogFragment.show(getSupportFragmentManager(), "确定取消该订单？", new OnOkDialogListener() {
                    @Override
                    public boolean onDialogClick(boolean isOk) {
                        if (isOk) {
                            cancelOrder();
                        }
                        return true;
                    }
                });
                break;
        }
    }

    private void callPhone() {
        callPhonePopupWindow = new CallPhonePopupWindow(this, new OnOkDialogListener() {
            @Override
            public boolean onDialogClick(boolean isOk) {
                if (isOk) {

                    kefu();
                }
                return true;
            }
        });
        callPhonePopupWindow.showPop(ll);
    }

    private void kefu() {

        int perm = ContextCompat.checkSelfPermission(MyApplication.context, Manifest.permission.CALL_PHONE);
        if (perm != PackageManager.PERMISSION_GRANTED) {
            // Without the `CALL_PHONE` permission, an explanation dialog is shown first instead of
            // placing the call.
            PermissionDialogFragment.show(getSupportFragmentManager(), "为保证您正常拨打客服电话，示例商城需要获取电话权限,请允许", new OnOkDialogListener() {
                @Override
                public boolean onDialogClick(boolean isOk) {
                    // `isOk` is not checked, so the permission is requested whichever way the
                    // dialog is closed.
                    final PermissionsManager permissionsManager = new PermissionsManager();
                    permissionsManager.requestPermissionsIfNecessaryForResult(OrderDetailActivity.this, new String[]{
                            Manifest.permission.CALL_PHONE,
                    }, new PermissionsResultAction() {
                        // Both result callbacks are empty, so after a grant the call is placed
                        // only by `onRequestPermissionsResult`, for request code 1.
                        @Override
                        public void onGranted() {

                        }

                        @Override
                        public void onDenied(String permission) {
                        }
                    });
                    return true;
                }
            });
        } else {
//已经拥有电话权限，该干嘛干嘛
            Intent intent=new Intent();
            // `ACTION_CALL` dials the service number straight away, without the dialer's
            // confirmation, which is why the permission must be held first.
            intent.setAction(Intent.ACTION_CALL);
            intent.setData(Uri.parse("tel:"+getString(R.string.kefu_phone)));
            startActivity(intent);
        }
    }

    /**
     * 取消订单
     */
    private void cancelOrder() {

        // The loading dialog shown here is closed in both callbacks before any follow-up.
        dialogLoading.showDialog();
        OkGo.<ErrorBean>put(HttpContant.ORDER + "/" + id + "/cancel")
                .tag(this)
                .execute(new OkgoCallback<ErrorBean>(getActivity(), ErrorBean.class) {
                    @Override
                    public void onSuccess(Response<ErrorBean> response) {
                        dialogLoading.cancelDialog();
                        if (response.body() == null) {
                            MyToast.showToast("请求失败");
                            return;
                        }
                        if (response.body().code == 200) {

                            // Reloading runs `setData` again, which refreshes the status and stops
                            // any running countdown.
                            initData();
                        } else if (response.body().code == 401) {
                            goLoginI();
                        } else if (response.body().code == 403) {
                            goLoginI();
                        } else {
                            MyToast.showToast(response.body().message, getActivity());
                        }
                    }

                    @Override
                    public void onError(Response<ErrorBean> response) {
                        super.onError(response);
                        dialogLoading.cancelDialog();
                        if (response.body() == null) {
                            MyToast.showToast("请求失败");
                        } else {
                            MyToast.showToast(response.body().message, getActivity());
                        }
                        if (response.code() == 401) {
                            goLoginI();
                        } else if (response.code() == 403) {
                            goLoginI();

                        }
                    }
                });
    }

    /**
     * 删除订单
     */
    private void delOrder() {

        dialogLoading.cancelDialog();
        // The DELETE uses the same order path as the GET, without a suffix.
        OkGo.<ErrorBean>delete(HttpContant.ORDER + "/" + id)
                .tag(this)
                .execute(new OkgoCallback<ErrorBean>(getActivity(), ErrorBean.class) {
                    @Override
                    public void onSuccess(Response<ErrorBean> response) {
                        dialogLoading.cancelDialog();
                        if (response.body() == null) {
                            MyToast.showToast("请求失败");
                            return;
                        }
                        if (response.body().code == 200) {
                            // After a successful delete, the user is told and the screen is left,
                            // since the order no longer exists.
                            MyToast.showToast(getResources().getString(R.string.del_success));
                            onBackPressed();
                            finish();
                        } else if (response.body().code == 401) {
                            goLoginI();
                        } else if (response.body().code == 403) {
                            goLoginI();
                        } else {
                            MyToast.showToast(response.body().message, getActivity());
                        }
                    }

                    @Override
                    public void onError(Response<ErrorBean> response) {
                        super.onError(response);
                        dialogLoading.cancelDialog();
                        if (response.body() == null) {
                            MyToast.showToast("请求失败");
                        } else {
                            MyToast.showToast(response.body().message, getActivity());
                        }
                        if (response.code() == 401) {
                            goLoginI();
                        } else if (response.code() == 403) {
                            goLoginI();

                        }
                    }
                });
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 1 is handled; results for other codes are ignored.
        switch (requestCode) {
            case 1: {
                // The catch also covers an empty `grantResults`, which Android delivers when a
                // request is interrupted, and any failure to start the call.
                try {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        Intent intent=new Intent();
                        intent.setAction(Intent.ACTION_CALL);
                        intent.setData(Uri.parse("tel:"+getString(R.string.kefu_phone)));
                        startActivity(intent);
                    } else { // Permission was denied
                        MyToast.showToast("没有权限，不能使用拨打客服电话");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife looks each `@BindView` id up in the activity's current content view, so
        // binding must come after that view is set. A required id missing from the layout makes
        // `bind` throw.
        ButterKnife.bind(this);
    }

    @Override
    protected int getContentView() {
        // This is the layout whose ids the `@BindView` fields above name.
        return R.layout.activity_order_detail;
    }
}
