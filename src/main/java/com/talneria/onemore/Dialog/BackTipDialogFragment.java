/*
 * Confirmation dialog with a message and two buttons whose labels come from the caller. show()
 * builds the fragment, stores the texts and listener, and displays it; initContentView then copies
 * the texts into the views. Ok reports true and cancel reports false to the listener, whose return
 * value decides whether the dialog closes; with no listener every click closes it.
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
 * Lint is silenced because of the argument constructor. When the system re-creates the fragment
 * only the empty constructor runs, which leaves the texts and listener unset.
 */
@SuppressLint("ValidFragment")
public class BackTipDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    private TextView tv_text;
    private TextView btn_ok;
    private TextView btn_cancel;
    private OnOkDialogListener listener;
    private String text;
    private String ok;
    private String cancel;

    public BackTipDialogFragment() {
    }

    public BackTipDialogFragment(String text, String ok, String cancel) {
        this.text = text;
        this.ok = ok;
        this.cancel = cancel;

    }

    @Override
    protected void initContentView() {
        super.initContentView();
        btn_ok = $(R.id.btn_ok);
        tv_text = $(R.id.tv_text);
        btn_cancel = $(R.id.btn_cancel);
        tv_text.setText(text);
        btn_ok.setText(ok);
        btn_cancel.setText(cancel);
        btn_ok.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);
    }

    public static void show(FragmentManager fm, String text, String ok, String cancel, OnOkDialogListener listener) {
        BackTipDialogFragment fragment = new BackTipDialogFragment(text, ok, cancel);
        fragment.listener = listener;
        // These assignments repeat what the constructor did. The listener has no constructor
        // parameter, so this is the only place it is set.
        fragment.text = text;
        fragment.ok = ok;
        fragment.cancel = cancel;
        fragment.show(fm, null);
    }

    @Override
    public void onClick(View v) {
        // Defaults to closing, so a click with no listener, or on an unmatched view id, dismisses
        // the dialog.
        boolean dismiss = true;
        if (listener != null) {
            switch (v.getId()) {
                case R.id.btn_ok:
                    dismiss = listener.onDialogClick(true);
                    break;
                case R.id.btn_cancel:
                    dismiss = listener.onDialogClick(false);
                    break;
            }
        }
        if (dismiss) {
            dismiss();
        }
    }

    @Override
    public int getContentView() {
        return R.layout.framgent_back_tip_dialogi;
    }
}
