/*
 * Base dialog fragment that inflates the subclass layout in onCreateView and then calls
 * initContentView, where subclasses look up views with $. onStart clears the window background
 * each time the dialog starts, so only the layout's own drawing shows.
 */
package com.talneria.onemore.Base;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 居中、透明背景的对话框；只能用按钮关闭。
 */
public abstract class BaseDialogFragment extends DialogFragment {

    private View root;

    public abstract int getContentView();

    protected void initContentView() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
        setCancelable(false);
        // show() hands the text and listener over in fields, which a rebuilt screen does not bring back
        if (savedInstanceState != null) {
            // A fragment recreated from saved state is dismissed at once instead of being shown.
            dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(getContentView(), container, false);
        initContentView();
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    protected <T extends View> T $(int id) {
        // Only usable after onCreateView has set root; an earlier call throws a
        // NullPointerException.
        return root.findViewById(id);
    }
}
