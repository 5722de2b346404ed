// Stands in for the Pangle ad SDK's TTDislikeDialogAbstract (com.bytedance.sdk.openadsdk): the base
// of an app's own "not interested" dialog, shown by the ad's close mark.
package com.bytedance.sdk.openadsdk;

import android.app.Dialog;
import android.content.Context;

public abstract class TTDislikeDialogAbstract extends Dialog {

    public TTDislikeDialogAbstract(Context context) {
        super(context);
    }
}
