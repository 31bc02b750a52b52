/*
 * Contract for a web view that hosts NDA ad markup. It loads the markup, runs scripts with an
 * optional result callback, exposes Java objects under a JavaScript namespace, and reports events
 * to a listener. destroy releases the view.
 */
package com.naver.gfpsdk.provider;

import android.view.View;
import android.webkit.ValueCallback;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface NdaWebViewBase {
    void loadAd(@NonNull String adMarkup);

    View getView();

    /**
     * Pass a null callback when the script's result is not needed.
     */
    void evaluateJavascript(
            @NonNull String script,
            @Nullable ValueCallback<String> resultCallback
    );

    void addJavaScriptInterface(
            @NonNull Object javascriptInterface,
            @NonNull String namespace
    );

    void destroy();

    void setNdaWebViewListener(@NonNull NdaWebViewListener webViewListener);
}
