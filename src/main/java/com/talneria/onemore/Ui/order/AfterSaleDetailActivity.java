/*
 * Shows one after-sale request, fetched by the id from the intent, and lets the user cancel it or
 * phone customer service. initialize sets up the picture list and click listeners before it sends
 * the request, because setData writes into that adapter when the response arrives. A successful
 * fetch stores the payload in data, and setData copies it into the views. A successful cancel POST
 * fetches again so the screen shows the new status. Calling goes through a popup and then a
 * runtime check of the CALL_PHONE permission.
 */
package com.talneria.onemore.Ui.order;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.talneria.onemore.Adapter.SelectAfterSaleReasonPictureListAdapter;
import com.talneria.onemore.Base.MyApplication;
import com.talneria.onemore.Base.MyTitleBaseActivity;
import com.talneria.onemore.Bean.AfterSaleDetailBean;
import com.talneria.onemore.Bean.ErrorBean;
import com.talneria.onemore.Callback.OkgoCallback;
import com.talneria.onemore.Dialog.DelDialogFragment;
import com.talneria.onemore.Dialog.PermissionDialogFragment;
import com.talneria.onemore.Listener.OnOkDialogListener;
import com.talneria.onemore.R;
import com.talneria.onemore.Ui.popupWindow.CallPhonePopupWindow;
import com.talneria.onemore.Utils.GlideUtil;
import com.talneria.onemore.Utils.MyToast;
import com.talneria.onemore.Utils.StringUtil;
import com.talneria.onemore.runtimepermissions.PermissionsManager;
import com.talneria.onemore.Http.HttpContant;
import com.talneria.onemore.runtimepermissions.PermissionsResultAction;

import java.util.ArrayList;
import java.util.List;

public class AfterSaleDetailActivity extends MyTitleBaseActivity implements View.OnClickListener {
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_address_tip)
    TextView tvAddressTip;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.ll_address)
    LinearLayout llAddress;
    @BindView(R.id.iv_pic)
    ImageView ivPic;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_danjia)
    TextView tvDanjia;
    @BindView(R.id.tv_danjia_price)
    TextView tvDanjiaPrice;
    @BindView(R.id.tv_shuliang)
    TextView tvShuliang;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tv_remark)
    TextView tvRemark;
    @BindView(R.id.v_1)
    View v1;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.ll_remark)
    LinearLayout llRemark;
    @BindView(R.id.tv_shenqing_time)
    TextView tvShenqingTime;
    @BindView(R.id.tv_shenqing_time_text)
    TextView tvShenqingTimeText;
    @BindView(R.id.tv_shenqing_yuanyin1)
    TextView tvShenqingYuanyin1;
    @BindView(R.id.tv_shenqing_yuanyin1_text)
    TextView tvShenqingYuanyin1Text;
    @BindView(R.id.tv_reture_type)
    TextView tvRetureType;
    @BindView(R.id.tv_reture_detail)
    TextView tvRetureDetail;
    @BindView(R.id.tv_tuikuanzonge)
    TextView tvTuikuanzonge;
    @BindView(R.id.tv_reture_price)
    TextView tvReturePrice;
    @BindView(R.id.tv_reture_tip)
    TextView tvRetureTip;
    @BindView(R.id.rl_reture_detail)
    RelativeLayout rlRetureDetail;
    @BindView(R.id.tv_quxiao_shenqing)
    TextView tvQuxiaoShenqing;
    @BindView(R.id.tv_kefu)
    TextView tvKefu;

    /**
     * Created once in initView with a null list; setData later hands it the parsed picture URLs.
     */
    private SelectAfterSaleReasonPictureListAdapter selectAfterSaleReasonPictureListAdapter;
    /**
     * Reused on each refresh: setData clears it before adding, so pictures from an earlier fetch
     * are not kept.
     */
    private List<String> imageUrls = new ArrayList<>();
    /**
     * Payload of the latest fetch. It is assigned before the result code is checked, so a non-200
     * reply also replaces it.
     */
    private AfterSaleDetailBean.DataBean data;
    /**
     * Request id from the intent, used in the path of both the detail GET and the cancel POST.
     */
    private int id;

    @Override
    protected void initialize() {
        super.initialize();
        // With no "id" extra this stays -1, and the request path ends in "/-1".
        id = getIntent().getIntExtra("id", -1);
        setTitle(getResources().getString(R.string.after_sale_detail));
        // Must run before initData: the adapter and listeners it creates are used once the
        // response comes back.
        initView();
        initData();
    }

    private void initData() {
        OkGo.<AfterSaleDetailBean>get(HttpContant.ORDER_AFTERSALE_APPLY + "/" + id)
                .tag(this)
                .execute(new OkgoCallback<AfterSaleDetailBean>(getActivity(), AfterSaleDetailBean.class) {

                    @Override
                    public void onSuccess(Response<AfterSaleDetailBean> response) {
                        if (response.body() == null) {
                            MyToast.showToast("请求失败");
                            return;
                        }

                        data = response.body().data;

                        // This checks the code field in the body, not the HTTP status. 401 and 403
                        // both send the user to login, and any other code shows the server's
                        // message.
                        if (response.body().code == 200) {
                            setData();

                        } else if (response.body().code == 401) {
                            goLoginI();
                        } else if (response.body().code == 403) {
                            goLoginI();
                        } else {
                            MyToast.showToast(response.body().message,getActivity());
                        }
                    }

                    @Override
                    public void onError(Response<AfterSaleDetailBean> response) {
                        // Dismisses the loading dialog held by the base class and shows the
                        // server's message when a body was parsed. HTTP status 401 or 403 sends
                        // the user to login.
                        super.onError(response);
                        dialogLoading.cancelDialog();
                        if (response.body() != null) {
                            MyToast.showToast(response.body().message,getActivity());
                        }
                        if (response.code() == 401) {
                            goLoginI();
                        } else if (response.code() == 403) {
                            goLoginI();
                        }
                    }

                });
    }

    private void setData() {
        tvCode.setText(data.sn);

        // Statuses 0 to 2 keep the cancel button visible and 3 to 5 hide it. Any other value
        // leaves both the status text and the button as they were.
        if (data.status == 0){// 待处理
            tvStatus.setText("待处理");
            tvQuxiaoShenqing.setVisibility(View.VISIBLE);
        }else if (data.status == 1){// 待退款
            tvStatus.setText("待退款");
            tvQuxiaoShenqing.setVisibility(View.VISIBLE);
        }else if (data.status == 2){// 退款中
            tvStatus.setText("退款中");
            tvQuxiaoShenqing.setVisibility(View.VISIBLE);
        }else if (data.status == 3){// 已完成
            tvStatus.setText("已完成");
            tvQuxiaoShenqing.setVisibility(View.GONE);
        }else if (data.status == 4){// 已拒绝
            tvStatus.setText("已拒绝");
            tvQuxiaoShenqing.setVisibility(View.GONE);
        }else if (data.status == 5){// 已取消
            tvStatus.setText("已取消");
            tvQuxiaoShenqing.setVisibility(View.GONE);
        }

        tvAddress.setText(data.returnAddress);
        tvName.setText(data.goodsName);
        GlideUtil.setGlideImg(this, data.goodsImgUrl, ivPic);
        // Formats to two decimals: a price of 12.5 shows as "¥ 12.50".
        tvDanjiaPrice.setText("¥ " + String.format("%.2f",data.goodsSkuPrice));
        // Concatenating with "" turns the count into text. TextView.setText with a bare int would
        // treat it as a string resource id.
        tvNum.setText(data.returnCount + "");
        tvRemark.setText(data.remark);
        tvShenqingTimeText.setText(data.createTime);
        tvShenqingYuanyin1Text.setText(data.reason);
        tvRetureType.setText(data.refundMethod);
        tvReturePrice.setText("¥ " + String.format("%.2f",data.returnAmount));

        // Proof pictures arrive as one comma-separated string: "a.jpg,b.jpg" becomes two items.
        // The divider and the list are shown only when the string is not empty. The parts replace
        // those in imageUrls, which is then passed to the adapter.
        if (!StringUtil.isEmpty(data.imgUrls)){
            v1.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.VISIBLE);
            // 凭证图片
            String []array = data.imgUrls.split(",");
            imageUrls.clear();
            for (int i = 0; i < array.length; i++) {
                imageUrls.add(array[i]);
            }

            selectAfterSaleReasonPictureListAdapter.setData(imageUrls);
        }

    }

    private void initView() {
        // Pictures are laid out in one row that scrolls sideways.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        selectAfterSaleReasonPictureListAdapter = new SelectAfterSaleReasonPictureListAdapter(1, null);
        mRecyclerView.setAdapter(selectAfterSaleReasonPictureListAdapter);

        tvQuxiaoShenqing.setOnClickListener(this);
        tvKefu.setOnClickListener(this);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_after_sale_detail;
    }

    @Override
    public void onClick(View v) {
        // Both handled views are registered in initView; any other id does nothing.
        switch (v.getId()) {
            case R.id.tv_kefu :// 联系客服
                callPhone();
                break;
            case R.id.tv_quxiao_shenqing :// 取消售后
                cancalTip();
                break;
        }
    }

    private void cancalTip() {
        // Only a confirmed choice sends the cancel request; the listener returns true either way.
        DelDialogFragment.show(getSupportFragmentManager(), "确定取消售后申请？", new OnOkDialogListener() {
            @Override
            public boolean onDialogClick(boolean ok) {
                if (ok) {
                    cancal();
                }
                return true;
            }
        });
    }

    private CallPhonePopupWindow callPhonePopupWindow;
    @BindView(R.id.ll)
    LinearLayout ll;

    /**
     * A new popup is built on each tap and anchored to ll; confirming it leads to call.
     */
    private void callPhone() {
        callPhonePopupWindow = new CallPhonePopupWindow(this, new OnOkDialogListener() {
            @Override
            public boolean onDialogClick(boolean ok) {
                if (ok) {
                    call();
                }
                return true;
            }
        });

        callPhonePopupWindow.showPop(ll);
    }

    private void call() {
        // Without CALL_PHONE, an explanation dialog is shown and no call is placed here. With the
        // permission, ACTION_CALL dials the kefu_phone number directly instead of opening the
        // dialer.
        if (ContextCompat.checkSelfPermission(MyApplication.context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            PermissionDialogFragment.show(getSupportFragmentManager(),"为保证您正常拨打客服电话，示例商城需要获取电话权限,请允许",new OnOkDialogListener() {
                @Override
                public boolean onDialogClick(boolean ok) {
                    // Runs whatever the ok flag is. The result callbacks below do nothing, so any
                    // follow-up is left to onRequestPermissionsResult.
                    PermissionsManager pm = new PermissionsManager();
                    pm.requestPermissionsIfNecessaryForResult(AfterSaleDetailActivity.this, new String[]{Manifest.permission.CALL_PHONE}, new PermissionsResultAction() {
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
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_CALL);
            intent.setData(Uri.parse("tel:" + getString(R.string.kefu_phone)));
            startActivity(intent);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Acts only on request code 1. It dials when the first result is granted and otherwise
        // shows a toast saying calling is not possible.
        if (requestCode == 1) {
            // The catch covers an empty grantResults array, which Android delivers when the
            // request is interrupted, and a failing startActivity.
            try {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_CALL);
                    intent.setData(Uri.parse("tel:" + getString(R.string.kefu_phone)));
                    startActivity(intent);
                } else {
                    MyToast.showToast("没有权限，不能使用拨打客服电话");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    private void cancal() {
        // Uses the same path as the detail GET, sent as a POST with no parameters.
        OkGo.<ErrorBean>post(HttpContant.ORDER_AFTERSALE_APPLY + "/" + id)
                .tag(this)
                .execute(new OkgoCallback<ErrorBean>(getActivity(), ErrorBean.class) {

                    @Override
                    public void onSuccess(Response<ErrorBean> response) {

                        if (response.body() == null) {
                            MyToast.showToast("请求失败");
                            return;
                        }

                        if (response.body().code == 200) {
                            MyToast.showToast(getResources().getString(R.string.submit_success));
                            // Fetches the detail again so setData redraws the status and the
                            // cancel button from the server's reply.
                            initData();
                        } else if (response.body().code == 401) {
                            goLoginI();
                        } else if (response.body().code == 403) {
                            goLoginI();
                        } else {
                            MyToast.showToast(response.body().message,getActivity());
                        }
                    }

                    @Override
                    public void onError(Response<ErrorBean> response) {
                        // Handles errors the same way as initData.
                        super.onError(response);
                        dialogLoading.cancelDialog();
                        if (response.body() != null) {
                            MyToast.showToast(response.body().message,getActivity());
                        }
                        if (response.code() == 401) {
                            goLoginI();
                        } else if (response.code() == 403) {
                            goLoginI();
                        }
                    }

                });
    }
}
