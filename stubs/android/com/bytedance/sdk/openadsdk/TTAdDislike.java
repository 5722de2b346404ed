// Stands in for the Pangle ad SDK's TTAdDislike (com.bytedance.sdk.openadsdk): the ad's "not
// interested" menu and its outcome.
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {

    interface DislikeInteractionCallback {
        void onSelected(int position, String value);

        void onCancel();

        void onRefuse();
    }
}
