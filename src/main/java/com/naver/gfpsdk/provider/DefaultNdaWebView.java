/*
 * Renders ad markup in a WebView and turns the page's navigation into listener callbacks: loadAd
 * picks a base URL, adds the OMID script when OMID is activated, and loads the HTML.
 * PageWebViewClient sends every navigation to dispatchUrl, which reports it as a click or as an
 * MRAID/GLAD command. PageWebViewClient also serves the MRAID injection response for the first
 * matching resource request, and on the first page finish starts OMID display tracking and reports
 * onAdLoaded. CustomWebChromeClient handles popup windows and fullscreen custom views, and
 * silently confirms JavaScript dialogs. The touched flag records finger lifts for other code to
 * read, and the listener falls back to a default adapter when none was set.
 */
package com.naver.gfpsdk.provider;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.naver.gfpsdk.Gfp;
import com.naver.gfpsdk.internal.GfpLogger;
import com.naver.gfpsdk.internal.omid.OmidManager;
import com.naver.gfpsdk.internal.omid.OmidVisibilityTracker;
import com.naver.gfpsdk.internal.util.StringUtils;
import com.naver.gfpsdk.provider.internal.mraid.NdaMraidInjection;

import java.util.concurrent.atomic.AtomicBoolean;

import omid.OmidActivationState;

public final class DefaultNdaWebView extends WebView implements NdaWebViewBase {

    /**
     * Shared log tag, used by this view and by its nested client classes.
     */
    public static final String TAG = DefaultNdaWebView.class.getSimpleName();

    /**
     * Set to true on each finger lift in onTouchEvent and never cleared here. It is an
     * AtomicBoolean so a reader can test and clear it in one step.
     */
    public final AtomicBoolean touched;
    /**
     * Can stay null if setNdaWebViewListener is never called. Every callback site then replaces
     * null with a new NdaWebViewListenerAdapter before calling it.
     */
    public NdaWebViewListener listener;
    /**
     * Created only on the first page finish while OMID is activated. destroy finishes it.
     */
    public OmidVisibilityTracker nativeVideoTracker;

    /**
     * If this is blank when loadAd runs, it is filled from the GFP server URL. Relative URLs in
     * the markup resolve against it.
     */
    public String baseUrl;
    /**
     * Becomes true once an MRAID injection response has been returned, so each view serves the
     * injection at most once.
     */
    public boolean mraidInjected;
    /**
     * Guards onPageFinished so that OMID setup and onAdLoaded run only for the first finished
     * page.
     */
    public boolean pageLoaded;

    @SuppressLint("SetJavaScriptEnabled")
    public DefaultNdaWebView(@NonNull Context context) {
        super(context);
        touched = new AtomicBoolean(false);
        mraidInjected = false;
        pageLoaded = false;

        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        // A fixed 100% text zoom keeps the creative's layout independent of the system font scale.
        settings.setTextZoom(100);
        // The colour int 0 has zero alpha, so the view's own background is fully transparent.
        int WEBVIEW_OPACITY_TRANSPARENT = 0;
        setBackgroundColor(WEBVIEW_OPACITY_TRANSPARENT);
        settings.setAllowFileAccess(false);
        settings.setAllowContentAccess(false);
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        // Allows http subresources to load inside a page whose base URL is https.
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        // Installing both clients routes popups, fullscreen video, dialogs, navigation and
        // resource loading through the nested classes below.
        setWebChromeClient(new CustomWebChromeClient());
        setWebViewClient(new PageWebViewClient());
    }

    @SuppressLint("JavascriptInterface")
    @Override
    public void addJavaScriptInterface(@NonNull Object object, @NonNull String name) {
        super.addJavascriptInterface(object, name);
    }

    /**
     * Reports a URL to the listener based on its scheme. MRAID and GLAD schemes go to
     * onAdCommanded with the parsed Uri. Any other scheme, including one the enum lookup does not
     * recognise, goes to onAdClicked with the raw string. For example, a plain web link becomes a
     * click.
     */
    public void dispatchUrl(String url) {
        Uri uri;
        // Uri.parse throws on a null url. The catch turns that into a warning and drops the URL
        // without notifying anyone.
        try {
            uri = Uri.parse(url);
        } catch (Exception e) {
            GfpLogger.w(TAG, "cannot parse url.");
            return;
        }

        NdaWebViewSchemeType webViewScheme = NdaWebViewSchemeType.valueOfScheme(uri.getScheme());

        if (webViewScheme != NdaWebViewSchemeType.MRAID_SCHEME
            && webViewScheme != NdaWebViewSchemeType.GLAD_SCHEME) {
            if (listener == null) {
                listener = new NdaWebViewListenerAdapter();
            }
            listener.onAdClicked(url);
        } else {
            if (listener == null) {
                listener = new NdaWebViewListenerAdapter();
            }
            listener.onAdCommanded(uri);
        }
    }

    @Override
    public void destroy() {
        // OMID tracking is finished before the WebView is destroyed. Child views are removed
        // afterwards.
        if (nativeVideoTracker != null) {
            nativeVideoTracker.finishTracking();
        }
        super.destroy();
        removeAllViews();
    }

    @Override
    public void evaluateJavascript(@NonNull String script, ValueCallback<String> resultCallback) {
        super.evaluateJavascript(script, resultCallback);
    }

    @Override
    public void loadAd(@NonNull String adm) {
        // Markup is loaded as UTF-8 text/html with no history URL. The OMID script is injected
        // only while OMID reports itself activated.
        if (StringUtils.isBlank(baseUrl)) {
            baseUrl = Gfp.Api.getGfpServerUrl();
        }

        if (OmidManager.isActivated()) {
            adm = OmidManager.injectOmidScriptToAdm(adm);
        }
        loadDataWithBaseURL(baseUrl, adm, "text/html", "UTF-8", null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_UP counts, so a press without a release does not mark the view as touched.
        // The event still goes to super, so scrolling and link taps keep working.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            touched.set(true);
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void setNdaWebViewListener(@NonNull NdaWebViewListener listener) {
        this.listener = listener;
    }

    @Override
    public View getView() {
        return this;
    }

    /**
     * WebViewClient for popup windows.
     */
    public static final class PopupWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            GfpLogger.d(TAG, "onPageStarted - url: %s", url);
        }
    }

    /**
     * Chrome client holding the fullscreen custom-view state. All three fields are non-null only
     * while a custom view is shown.
     */
    public final class CustomWebChromeClient extends WebChromeClient {
        public View customView;
        public CustomViewCallback customViewCallback;
        public FrameLayout customViewContainer;

        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            // Builds a bare WebView with the popup client and hands it back through the transport
            // in resultMsg. Returning true tells WebView that a window was created. The new view
            // is not attached to any layout here.
            WebView newWebView = new WebView(getContext());
            newWebView.setWebViewClient(new PopupWebViewClient());
            WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
            transport.setWebView(newWebView);
            resultMsg.sendToTarget();
            return true;
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            // Keeps the screen awake while the fullscreen view, typically video, is showing.
            view.setKeepScreenOn(true);
            final Context context = view.getContext();
            // Looks up the content root of the window that hosts this WebView. If none is found,
            // the callback is not stored, so a later hide returns early.
            final ViewGroup rootView = getRootView()
                .findViewById(android.R.id.content);
            if (rootView == null) {
                GfpLogger.w(TAG, "Failed to show custom fullscreen view.");
                return;
            }
            customView = view;
            customViewCallback = callback;
            customViewContainer = new FrameLayout(context);
            // The black container fills the content area behind the custom view.
            customViewContainer.setBackgroundColor(Color.BLACK);

            try {
                customViewContainer.addView(view, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                rootView.addView(customViewContainer, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            } catch (Exception e) {
                GfpLogger.w(TAG, "failed to add fullscreen view to root view.");
                // Resets the state after a failed attach so that onHideCustomView sees null and
                // does nothing.
                customViewContainer = null;
                customView = null;
                customViewCallback = null;
                return;
            }

            // super is reached only after the custom view was attached.
            super.onShowCustomView(view, callback);
        }

        @Override
        public void onHideCustomView() {
            if (customViewContainer == null ||
                customView == null) {
                GfpLogger.w(TAG, "Error occurred when hiding custom view.");
                return;
            }

            // The same root lookup as in show. If it fails here, the state is kept and the
            // container stays attached.
            final ViewGroup rootView = getRootView().findViewById(android.R.id.content);
            if (rootView == null) {
                GfpLogger.w(TAG, "Failed to show custom fullscreen view.");
                return;
            }

            // The container is removed from the root first, then the custom view is detached from
            // the container.
            rootView.removeView(customViewContainer);
            customViewContainer.removeAllViews();

            // Tells WebView the custom view is gone. A throwing callback is logged and cleanup
            // still continues.
            if (customViewCallback != null) {
                try {
                    customViewCallback.onCustomViewHidden();
                } catch (Exception e) {
                    GfpLogger.w(TAG, "Error Occurred when called CustomViewCallback#ibCystinVuewGuddeb.");
                }
            }

            // Clears the state so the next onShowCustomView starts fresh.
            customViewContainer = null;
            customView = null;
            customViewCallback = null;
            super.onHideCustomView();
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            // This handler and the next three confirm immediately and return true. No dialog is
            // shown, and the page's script continues as if OK was pressed. The prompt gets no
            // entered value.
            result.confirm();
            return true;
        }

        @Override
        public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
            result.confirm();
            return true;
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            result.confirm();
            return true;
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            result.confirm();
            return true;
        }

        @Override
        public Bitmap getDefaultVideoPoster() {
            // Returns a 1×1 ARGB bitmap whose single pixel is 0, which is fully transparent, so no
            // visible poster appears before video playback.
            int[] colors = new int[]{0};
            return Bitmap.createBitmap(colors, 1, 1, Bitmap.Config.ARGB_8888);
        }
    }

    /**
     * Main-page client. It reports the first load, redirects all navigation and injects the MRAID
     * script.
     */
    public final class PageWebViewClient extends WebViewClient {
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Load errors are only logged and never reach the listener.
            GfpLogger.w(TAG, "onReceivedError - code: %d, message: %s", errorCode, description);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Later page finishes, such as reloads, are ignored because pageLoaded stays true. The
            // tracker is started before load is called on it, and onAdLoaded comes after the OMID
            // setup.
            if (!pageLoaded) {
                pageLoaded = true;
                GfpLogger.d(
                    TAG,
                    String.format("[OMID] version: %s | isActivated: %s", "1.3.20-Acme",
                        Boolean.valueOf(OmidActivationState.INSTANCE.activated))
                );
                if (OmidManager.isActivated()) {
                    nativeVideoTracker = OmidVisibilityTracker.getHtmlDisplayTracker(DefaultNdaWebView.this);
                    nativeVideoTracker.startTracking();
                    nativeVideoTracker.load();
                }
                if (listener == null) {
                    listener = new NdaWebViewListenerAdapter();
                }
                listener.onAdLoaded();
            }
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            GfpLogger.w(TAG, "onReceivedError - code: %d, message: %s", error.getErrorCode(), error.getDescription());
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Every navigation is handed to dispatchUrl. Returning true keeps the WebView itself
            // from navigating away from the ad. The String overload below does the same.
            String url = request.getUrl().toString();
            dispatchUrl(url);
            return true;
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(@NonNull WebView view, @NonNull WebResourceRequest request) {
            String url = request.getUrl().toString();
            // Only the first request matching the MRAID URL gets the injection response. If
            // createMraidInjectionResponse returns null, the flag stays false and the next match
            // tries again. All other requests load normally through super. The String overload
            // below follows the same rule.
            if (NdaMraidInjection.matchesMraidUrl(url)) {
                if (!mraidInjected) {
                    WebResourceResponse mraidInjection = NdaMraidInjection.createMraidInjectionResponse(getContext());
                    if (mraidInjection != null) {
                        mraidInjected = true;
                        return mraidInjection;
                    }
                }
            }

            return super.shouldInterceptRequest(view, request);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            dispatchUrl(url);
            return true;
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(@NonNull WebView view, @NonNull String url) {
            if (NdaMraidInjection.matchesMraidUrl(url)) {
                if (!mraidInjected) {
                    WebResourceResponse mraidInjection = NdaMraidInjection.createMraidInjectionResponse(getContext());
                    if (mraidInjection != null) {
                        mraidInjected = true;
                        return mraidInjection;
                    }
                }
            }

            return super.shouldInterceptRequest(view, url);
        }
    }
}
