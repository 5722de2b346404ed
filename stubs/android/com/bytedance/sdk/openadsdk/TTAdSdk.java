// Stands in for the Pangle ad SDK's TTAdSdk (com.bytedance.sdk.openadsdk), an ad service: after
// init, its manager loads one plain placeholder ad per request.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public final class TTAdSdk {
    private static TTAdManager manager;

    public static void init(Context context) {
        manager = new TTAdManager() {
            @Override
            public TTAdNative createAdNative(final Context context) {
                return new TTAdNative() {
                    @Override
                    public void loadNativeExpressAd(AdSlot slot, NativeExpressAdListener listener) {
                        load(context, slot, listener);
                    }

                    @Override
                    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
                        load(context, slot, listener);
                    }
                };
            }

            @Override
            public void requestPermissionIfNecessary(Context context) {
                // The placeholder ad needs no permission.
            }
        };
    }

    /** null until init. */
    public static TTAdManager getAdManager() {
        return manager;
    }

    /** Hands the listener one placeholder ad on the main thread, as the real loads do. */
    private static void load(final Context context, final AdSlot slot, final TTAdNative.NativeExpressAdListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                List<TTNativeExpressAd> ads = new ArrayList<>();
                ads.add(new PlaceholderAd(context, slot));
                listener.onNativeExpressAdLoad(ads);
            }
        });
    }
}
