/*
 * Connects an NDA ad web view with native code in both directions. handleCommand reads command
 * URIs coming from the page (resize, exposure monitoring on or off, ad meta changes) and passes
 * the results to the listener. The notify and set methods push events into the page by evaluating
 * JavaScript through injectJavascript. While exposure monitoring is on, a ViewObserver watches the
 * web view and reports each changed exposure percentage back into the page. After destroy clears
 * the web view, injected scripts are only logged.
 */
package com.naver.gfpsdk.provider;

import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.webkit.ValueCallback;

import androidx.annotation.NonNull;

import com.naver.gfpsdk.GfpSdk;
import com.naver.gfpsdk.ViewObserver;
import com.naver.gfpsdk.internal.GfpLogger;
import com.naver.gfpsdk.internal.util.CollectionUtils;
import com.naver.gfpsdk.internal.util.Joiner;
import com.naver.gfpsdk.internal.util.NumberUtils;
import com.naver.gfpsdk.internal.util.StringUtils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Set;

public final class NdaJavascriptBridge {
    private static final String LOG_TAG = NdaJavascriptBridge.class.getSimpleName();

    public final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Set to null by destroy; while it is null, scripts are logged instead of run and exposure
     * monitoring cannot start.
     */
    public NdaWebViewBase ndaWebView;

    public NdaJavascriptBridgeListener ndaJavascriptBridgeListener;

    /**
     * A new observer replaces this one on every start; stopping only disconnects it and keeps the
     * reference.
     */
    public ViewObserver viewObserver;

    public ViewObserver.ObserverContextListener observerContextListener;

    public ViewObserver.ExposureChangeObserverContext exposureChangeObserverContext;

    public NdaJavascriptBridge(@NonNull NdaWebViewBase ndaWebView, @NonNull NdaJavascriptBridgeListener ndaJavascriptBridgeListener) {
        this.ndaWebView = ndaWebView;
        this.ndaJavascriptBridgeListener = ndaJavascriptBridgeListener;
    }

    /**
     * Stops monitoring before dropping the web view, so no later exposure change can try to inject
     * into a detached view.
     */
    public void destroy() {
        stopViewLocationMonitor();
        exposureChangeObserverContext = null;
        if (ndaWebView != null) {
            ndaWebView = null;
        }
    }

    public void handleCommand(@NonNull Uri commandUri) {
        String host = commandUri.getHost();
        if ("resize".equals(host)) {
            try {
                // Width and height are parsed as floats and truncated, so "320.7" becomes 320; a
                // missing or non-numeric value throws, is caught and logged, and onResize is not
                // called.
                String width = commandUri.getQueryParameter("width");
                String height = commandUri.getQueryParameter("height");
                ndaJavascriptBridgeListener.onResize(Float.valueOf(width).intValue(), Float.valueOf(height).intValue());
            } catch (Exception e) {
                GfpLogger.w(LOG_TAG, e.getMessage());
            }
        } else if ("exposureChangeSetting".equals(host)) {
            try {
                // Only "true", in any case, turns monitoring on; any other value, including a
                // missing parameter, turns it off.
                if ("true".equalsIgnoreCase(commandUri.getQueryParameter("enable"))) {
                    startViewLocationMonitor();
                } else {
                    stopViewLocationMonitor();
                }
            } catch (Exception e) {
                GfpLogger.w(LOG_TAG, e.getMessage());
            }
        } else if ("adMetaChanged".equals(host)) {
            try {
                HashMap<String, String> parameterMap = new HashMap<>();
                Set<String> keys = commandUri.getQueryParameterNames();
                // Blank keys and keys with no values are skipped; repeated keys are joined with
                // commas, so "?a=1&a=2" maps "a" to "1,2".
                for (String key : keys) {
                    if (StringUtils.isNotBlank(key) && CollectionUtils.isNotEmpty(commandUri.getQueryParameters(key))) {
                        parameterMap.put(key, Joiner.on(",").join(commandUri.getQueryParameters(key)));
                    }
                }
                ndaJavascriptBridgeListener.onAdMetaChanged(parameterMap);
            } catch (Exception e) {
                GfpLogger.w(LOG_TAG, e.getMessage());
            }
        }
    }

    public void notifyRenderedCallback() {
        // The callback gets the page's result as a string; unless it is "true", for example when
        // the call fails, the sdkInterface callback is tried as a fallback.
        injectJavascript("gladmediator.notifyRenderedImpression()", value -> {
            if (!"true".equalsIgnoreCase(value)) {
                injectJavascript("window.sdkInterface.renderedCallback()", null);
            }
        });
    }

    public void notifyViewableCallback() {
        // Same fallback as the rendered notification, but for the viewable impression.
        injectJavascript("gladmediator.notifyViewableImpression()", value -> {
            if (!"true".equalsIgnoreCase(value)) {
                injectJavascript("window.sdkInterface.viewableCallback()", null);
            }
        });
    }

    public void notifySdkReady() {
        // The protocol version is the fixed "1.0", and the OS version comes from
        // Build.VERSION.RELEASE; the page's reply is ignored.
        injectJavascript(String.format("gladmediator.notifyReadyEvent({'version':'%s','sdkVersion':'%s','os':'%s','osVersion':'%s'})",
                "1.0", GfpSdk.getSdkProperties().getSdkVersion(), "Android", Build.VERSION.RELEASE),
                value -> {
                });
    }

    public void notifyHostMeta(@NonNull String hostMetaString) {
        if (StringUtils.isNotBlank(hostMetaString)) {
            // The string is inserted without quotes, so it must already be a JavaScript expression
            // such as an object literal; blank input sends nothing.
            injectJavascript(String.format("gladmediator.notifyHostMetaChanged(%s)", hostMetaString), null);
        }
    }

    public void setAdMuteDarkMode(String darkModel) {
        if (StringUtils.isNotBlank(darkModel)) {
            // The theme is placed inside single quotes as a string argument; blank input sends
            // nothing.
            injectJavascript(String.format("gladAdMute.setAdTheme('%s');", darkModel), null);
        }
    }

    public void addAdMuteEventListener() {
        // The page script calls gfpjs.onAppEvent() when ad mute completes, so an object with that
        // name must be reachable from the page.
        injectJavascript("gladAdMute.getAdMuteController().addEventListener('AD_MUTE_COMPLETED', () => {\n" +
                "   gfpjs.onAppEvent();\n" +
                "});", null);
    }

    public void startViewLocationMonitor() {
        if (ndaWebView != null) {
            // Disconnects any earlier observer first, so at most one observer started here stays
            // connected.
            stopViewLocationMonitor();
            viewObserver = new ViewObserver();
            observerContextListener = (oldEntry, newEntry) -> forwardExposureChange(this, oldEntry, newEntry);
            exposureChangeObserverContext = new ViewObserver.ExposureChangeObserverContext(observerContextListener);
            viewObserver.observe(ndaWebView.getView(), exposureChangeObserverContext);
        }
    }

    public void stopViewLocationMonitor() {
        if (viewObserver != null) {
            viewObserver.disconnect();
        }
    }

    public void notifyExposureChanged(double intersectRatioBy100P) {
        // Locale.US keeps a dot as the decimal mark inside the JavaScript literal, and one decimal
        // is kept, so 57.36 is sent as 57.4.
        injectJavascript(String.format(Locale.US, "gladmediator.notifyExposureChanged({'exposedPercentage':%.1f})", intersectRatioBy100P), null);
    }

    public void injectJavascript(@NonNull String script, ValueCallback<String> resultCallback) {
        if (ndaWebView == null) {
            GfpLogger.d(LOG_TAG, "Attempted to inject Javascript into WebView while was not attached:\n\t" + script);
        } else {
            GfpLogger.d(LOG_TAG, "Injecting Javascript into WebView:\n\t" + script);
            // The script gets a "javascript:" prefix; the result callback may be null when no
            // reply is needed.
            ndaWebView.evaluateJavascript("javascript:" + script, resultCallback);
        }
    }

    // Notifies the ad only when the exposed ratio actually changed.
    private static void forwardExposureChange(NdaJavascriptBridge ndaJavascriptBridge, ViewObserver.ObserverEntry oldEntry, ViewObserver.ObserverEntry newEntry) {
        if (!NumberUtils.equalsDouble(oldEntry.getIntersectingRatioBy100P(), newEntry.getIntersectingRatioBy100P())) {
            ndaJavascriptBridge.notifyExposureChanged(newEntry.getIntersectingRatioBy100P());
        }
    }
}
