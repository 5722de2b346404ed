/*
 * Single-button dialog showing an order's shipping details. showOrder fetches the order detail by
 * id through OkGo using the shared OkgoCallback. On code 200 it shows the dialog with carrier and
 * waybill number on two lines, and 401 or 403 sends the user to login. Other codes toast the
 * server message, while a network error or a null body toasts a failure. The ok button reports
 * true to the listener, whose return value decides whether the dialog closes.
 */
package com.talneria.onemore.Dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.talneria.onemore.Base.BaseDialogFragment;
import com.talneria.onemore.Bean.OrderDetailBean;
import com.talneria.onemore.Callback.OkgoCallback;
import com.talneria.onemore.Http.HttpContant;
import com.talneria.onemore.Listener.OnOkDialogListener;
import com.talneria.onemore.R;
import com.talneria.onemore.Utils.MyToast;
import com.talneria.onemore.Utils.StringUtil;

/**
 * Only the empty constructor runs when the system re-creates the fragment, leaving text and
 * listener unset.
 */
@SuppressLint("ValidFragment")
public class LogisticsDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    private TextView tv_text;

    private TextView btn_ok;
    private OnOkDialogListener listener;
    private String text;

    public LogisticsDialogFragment() {
    }

    public LogisticsDialogFragment(String text) {
        this.text = text;
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        btn_ok = $(R.id.btn_ok);
        tv_text = $(R.id.tv_text);
        tv_text.setText(text);
        btn_ok.setOnClickListener(this);
    }

    public static void show(FragmentManager fm, String text, OnOkDialogListener listener) {
        LogisticsDialogFragment fragment = new LogisticsDialogFragment(text);
        fragment.listener = listener;
        fragment.text = text;

        fragment.show(fm, null);
    }

    /**
     * Shows the order's carrier and waybill number, read from the order detail. An order with no
     * carrier keeps the layout's notice.
     */
    public static void showOrder(final FragmentManager fm, Context context, int orderId, final OnOkDialogListener listener) {
        // Tagging with the context lets the request be cancelled later through OkGo's cancelTag
        // with the same context.
        OkGo.<OrderDetailBean>get(HttpContant.ORDER + "/" + orderId)
                .tag(context)
                .execute(new OkgoCallback<OrderDetailBean>(context, OrderDetailBean.class) {
                    @Override
                    public void onSuccess(Response<OrderDetailBean> response) {
                        // Null when the HTTP status was not 200 or the JSON failed to parse, as
                        // OkgoCallback.convertResponse returns.
                        if (response.body() == null) {
                            MyToast.showToast("请求失败");
                        } else if (response.body().code == 200) {
                            OrderDetailBean.DataBean data = response.body().data;
                            // A company "A" with sn "9" gives "A\n9". An empty deliveryCompany
                            // passes "" whatever deliverySn holds.
                            show(fm, StringUtil.isEmpty(data.deliveryCompany) ? "" : data.deliveryCompany + "\n" + data.deliverySn, listener);
                        } else if (response.body().code == 401 || response.body().code == 403) {
                            // goLoginI clears the stored user and opens the code login screen.
                            goLoginI();
                        } else {
                            MyToast.showToast(response.body().message);
                        }
                    }

                    @Override
                    public void onError(Response<OrderDetailBean> response) {
                        // super.onError is called so that OkgoCallback's base handling still runs
                        // before the toast.
                        super.onError(response);
                        MyToast.showToast("请求失败");
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Defaults to closing when no listener is set.
        boolean dismiss = true;
        if (listener != null) {
            switch (v.getId()) {
                case R.id.btn_ok:
                    dismiss = listener.onDialogClick(true);
                    break;

            }
        }
        if (dismiss) {
            dismiss();
        }
    }

    @Override
    public int getContentView() {
        return R.layout.framgent_logistics_dialogi;
    }
}
