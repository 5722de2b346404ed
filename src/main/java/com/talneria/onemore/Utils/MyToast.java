package com.talneria.onemore.Utils;

import android.content.Context;
import android.widget.Toast;

import com.talneria.onemore.Base.MyApplication;

public class MyToast {

    /**
     * Shown with the application context.
     */
    public static void showToast(String msg) {
        Toast.makeText(MyApplication.context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * A null context (a fragment's getActivity() once detached) falls back to the application's.
     */
    public static void showToast(String msg, Context context) {
        Toast.makeText(context != null ? context : MyApplication.context, msg, Toast.LENGTH_SHORT).show();
    }
}
