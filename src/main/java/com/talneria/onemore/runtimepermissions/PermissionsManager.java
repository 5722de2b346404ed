package com.talneria.onemore.runtimepermissions;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

/**
 * Asks for runtime permissions with request code 1. When any one is missing the whole array is
 * asked for, in its order, and the answer arrives in the caller's onRequestPermissionsResult.
 * When all are granted already, action.onGranted() runs at once.
 */
public class PermissionsManager {

    private static final int REQUEST_CODE = 1;

    public void requestPermissionsIfNecessaryForResult(Activity activity, String[] permissions, PermissionsResultAction action) {
        if (allGranted(activity, permissions)) {
            action.onGranted();
        } else {
            ActivityCompat.requestPermissions(activity, permissions, REQUEST_CODE);
        }
    }

    /**
     * Asked through the Fragment, so the Fragment gets the answer.
     */
    public void requestPermissionsIfNecessaryForResult(Fragment fragment, String[] permissions, PermissionsResultAction action) {
        if (allGranted(fragment.getContext(), permissions)) {
            action.onGranted();
        } else {
            fragment.requestPermissions(permissions, REQUEST_CODE);
        }
    }

    private static boolean allGranted(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
