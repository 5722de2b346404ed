package com.talneria.onemore.runtimepermissions;

/**
 * Told when every permission asked for is already granted.
 */
public abstract class PermissionsResultAction {

    public abstract void onGranted();

    public abstract void onDenied(String permission);
}
