// Stands in for the Pangle ad SDK's TTAdManager (com.bytedance.sdk.openadsdk), an ad service.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public interface TTAdManager {

    TTAdNative createAdNative(Context context);

    void requestPermissionIfNecessary(Context context);
}
