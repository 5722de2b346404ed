/*
 * Single-button notice dialog. show() sets the message and listener, and tapping tv_ok calls the
 * listener with true; its return value decides whether the dialog closes.
 */
package com.talneria.onemore.Dialog;

import android.annotation.SuppressLint;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import com.talneria.onemore.Base.BaseDialogFragment;
import com.talneria.onemore.Listener.OnOkDialogListener;
import com.talneria.onemore.R;

/**
 * Only the empty constructor runs when the system re-creates the fragment, leaving text and
 * listener unset.
 */
@SuppressLint("ValidFragment")
public class GetCouponDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    private TextView tv_text;
    private TextView tv_ok;
    private OnOkDialogListener listener;
    private String text;

    public GetCouponDialogFragment() {
    }

    public GetCouponDialogFragment(String text) {
        this.text = text;
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        tv_ok = $(R.id.tv_ok);
        tv_text = $(R.id.tv_text);
        tv_text.setText(text);
        tv_ok.setOnClickListener(this);
    }

    public static void show(FragmentManager fm, String text, OnOkDialogListener listener) {
        GetCouponDialogFragment fragment = new GetCouponDialogFragment(text);
        fragment.listener = listener;
        fragment.text = text;

        fragment.show(fm, null);
    }

    @Override
    public void onClick(View v) {
        // Without a listener the dialog always closes. Only tv_ok has this click handler, so the
        // single case is the only path to the listener.
        boolean dismiss = true;
        if (listener != null) {
            switch (v.getId()) {
                case R.id.tv_ok:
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
        return R.layout.framgent_get_coupon_dialogi;
    }
}
