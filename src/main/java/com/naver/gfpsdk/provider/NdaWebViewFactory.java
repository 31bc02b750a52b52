/*
 * Creates NDA web views. On Android 6.0 (API 23, M) and below, the view gets a context built from
 * a new default Configuration instead of the caller's own context. On newer versions, the caller's
 * context is used directly.
 */
package com.naver.gfpsdk.provider;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;

import androidx.annotation.NonNull;

public final class NdaWebViewFactory implements NdaWebViewDelegate {
    @Override
    public final NdaWebViewBase create(
            @NonNull Context context
    ) {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            return new NdaWebView(context.createConfigurationContext(new Configuration()));
        } else {
            return new NdaWebView(context);
        }
    }
}
