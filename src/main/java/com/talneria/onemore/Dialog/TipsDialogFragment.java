/*
 * Shows a message dialog with OK and cancel buttons, created only through show, which sets the
 * message and OnOkDialogListener before adding the fragment to the FragmentManager.
 * initContentView puts the message into tv_tipsContent and wires both buttons. A click reports
 * true for OK or false for cancel, and the listener's return value decides whether the dialog
 * closes.
 */
package com.talneria.onemore.Dialog;

import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import com.talneria.onemore.Base.BaseDialogFragment;
import com.talneria.onemore.Listener.OnOkDialogListener;
import com.talneria.onemore.R;

public class TipsDialogFragment extends BaseDialogFragment implements View.OnClickListener{

    private OnOkDialogListener listener;
    private String message;
    private TextView btn_ok;
    private TextView btn_cancel;
    private TextView tv_tipsContent;
    private TextView tv_title;
    private String title;

    @Override
    protected void initContentView() {
        super.initContentView();
        tv_title = $(R.id.tv_title);
        tv_tipsContent = $(R.id.tv_tipsContent);
        btn_ok = $(R.id.btn_ok);
        btn_cancel = $(R.id.btn_cancel);

        btn_ok.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);
        tv_tipsContent.setText(message);

    }

    public static void show(FragmentManager manager, String message, OnOkDialogListener listener) {
        // The fields are assigned directly after the no-arg constructor runs, so a fragment built
        // without show has a null message and no listener.
        TipsDialogFragment dialogFragment = new TipsDialogFragment();
        dialogFragment.message = message;
        dialogFragment.listener = listener;
        dialogFragment.show(manager, null);
    }


    @Override
    public void onClick(View v) {
        // With no listener, either button simply dismisses the dialog.
        boolean dismiss = true;
        if (listener != null) {
            int id = v.getId();

            switch (id) {

                case R.id.btn_cancel:
                    dismiss = listener.onDialogClick(false);
                    break;

                case R.id.btn_ok:
                    dismiss = listener.onDialogClick(true);
                    break;

                default:
                    break;
            }


        }

        if (dismiss) {
            dismiss();
        }
    }

    @Override
    public int getContentView() {
        return R.layout.framgent_tipsdialog;
    }


}
