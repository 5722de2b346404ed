package com.talneria.onemore.Widget;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * A spinner with a "please wait" message that the user cannot cancel.
 */
public class MyProgressDialog extends ProgressDialog {

    public MyProgressDialog(Context context) {
        super(context);
        setMessage("请稍候...");
        setCancelable(false);
    }
}
