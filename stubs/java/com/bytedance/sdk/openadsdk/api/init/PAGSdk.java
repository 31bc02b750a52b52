package com.bytedance.sdk.openadsdk.api.init;

import android.content.Context;

/**
 * Stand-in for the Pangle ads SDK entry point, which Maven does not serve: only the members the app
 * calls. No ads network is reached; init reports at once, through the callback, that the SDK is not
 * available.
 */
public final class PAGSdk {

    private PAGSdk() {
    }

    public interface PAGInitCallback {
        void success();

        void fail(int code, String msg);
    }

    public static void init(Context context, PAGConfig config, PAGInitCallback callback) {
        if (callback != null) {
            callback.fail(-1, "Pangle SDK not available");
        }
    }
}
