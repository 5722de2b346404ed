/*
 * Shows a one-button dialog whose message comes from the String passed to show. Tapping the OK
 * button reports true to an OnOkDialogListener, and the listener's return value decides whether
 * the dialog closes. The static show method is the entry point: it builds the fragment, attaches
 * the listener and text, and hands it to the FragmentManager, after which initContentView binds
 * the views.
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
 * The lint suppression covers the extra String constructor, which Android's ValidFragment check
 * reports on fragments.
 */
@SuppressLint("ValidFragment")
public class PermissionDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    private OnOkDialogListener listener;
    private String text;
    private TextView tv_text;
    private TextView btn_ok;

    public PermissionDialogFragment() {
    }

    public PermissionDialogFragment(String text) {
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

    public static void show(FragmentManager manager, String title, OnOkDialogListener listener) {
        PermissionDialogFragment dialogFragment = new PermissionDialogFragment(title);
        dialogFragment.listener = listener;
        dialogFragment.text = title;
        dialogFragment.show(manager, null);
    }


    @Override
    public void onClick(View v) {
        // The dialog closes by default, so without a listener any click dismisses it.
        boolean dismiss = true;
        if (listener != null) {
            int id = v.getId();
            if (id == R.id.btn_ok) {
                dismiss = listener.onDialogClick(true);
            }
        }
        if (dismiss) {
            dismiss();
        }
    }

    @Override
    public int getContentView() {
        return R.layout.framgent_permission_dialog;
    }


}
