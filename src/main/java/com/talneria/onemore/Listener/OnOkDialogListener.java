/*
 * Callback that receives a refresh flag after a dialog and returns a boolean.
 */
package com.talneria.onemore.Listener;

public interface OnOkDialogListener {
    boolean onDialogClick(boolean isRefresh);
}
