/*
 * Banner adapter that renders ad markup in a web view and turns web view, JavaScript bridge and
 * MRAID events into adapter lifecycle calls. preRequestAd validates the response and builds the
 * final HTML, using full HTML markup as-is or filling a template with it. doRequestAd creates the
 * web view from a configured delegate or the default factory, attaches bridge, listener and
 * JavaScript interface, sizes the view and loads the HTML. Later callbacks drive load, click,
 * mute, error, command and resize handling through shared state such as adSize, responseSize and
 * isResizeCallbackCalled, and destroy releases the web view, MRAID controller and bridge.
 */
package com.naver.gfpsdk.provider;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.naver.gfpsdk.AdParam;
import com.naver.gfpsdk.BannerViewLayoutType;
import com.naver.gfpsdk.GfpBannerAdSize;
import com.naver.gfpsdk.GfpError;
import com.naver.gfpsdk.GfpSdk;
import com.naver.gfpsdk.HostParam;
import com.naver.gfpsdk.internal.EventReporter;
import com.naver.gfpsdk.internal.GfpLogger;
import com.naver.gfpsdk.internal.omid.OmidManager;
import com.naver.gfpsdk.internal.services.adcall.Ad;
import com.naver.gfpsdk.internal.services.adcall.AdChoice;
import com.naver.gfpsdk.internal.services.adcall.AdSize;
import com.naver.gfpsdk.internal.services.adcall.CreativeType;
import com.naver.gfpsdk.internal.services.adcall.RenderType;
import com.naver.gfpsdk.internal.util.Joiner;
import com.naver.gfpsdk.internal.util.StringUtils;
import com.naver.gfpsdk.internal.util.Validate;
import com.naver.gfpsdk.provider.internal.mraid.MraidCommand;
import com.naver.gfpsdk.provider.internal.mraid.NdaMraidController;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Pattern;

/**
 * Registers the adapter for banner creatives with either of the two listed render types.
 */
@Provider(creativeType = CreativeType.BANNER, renderType = {RenderType.NDA_BANNER, RenderType.NDA_BANNER_JS})
public class NdaBannerAdapter extends GfpBannerAdAdapter implements NdaWebViewListener {
    // Because a plain dot excludes line terminators, text before the opening html tag or after the
    // closing one must stay on one line for matches() to succeed, while [\s\S] lets the document
    // body span any number of lines.
    public static final Pattern ADM_HTML_REGEX = Pattern.compile(".*<html[\\s\\S]+</html>.*");
    public static final String MUTE_REPLACE_KEY = "%%MUTE_URL%%";
    public static final String PRIVACY_REPLACE_KEY = "%%PRIV_URL%%";
    // Slot in the template that receives the ad markup; preRequestAd fails when the template lacks
    // it.
    public static final String REPLACE_ADM_TARGET_STRING = "{{adm}}";
    private static final String GFP_JS = "gfpjs";
    private static final String LOG_TAG = NdaBannerAdapter.class.getSimpleName();
    // When present in the template, replaced by a script that sets a runtime marker on the page
    // before the ad code runs.
    public static final String SDK_INIT_CODE_REPLACE_KEY = "<!--{{SDK_INIT_CODE}}-->";
    public static final String SDK_INIT_CODE_REPLACE_VALUE = "<script>window.gladBridge = {RUNTIME: 'InApp'};</script>";
    public static final String THEME_KEY = "theme";
    // Final HTML passed to loadAd, built in preRequestAd: either the raw markup or the filled
    // template.
    public String adm;
    public GfpBannerAdSize adSize;
    // Created in doRequestAd; stays null before that or after a construction failure, and is reset
    // to null by destroy, so most users check it first.
    public NdaWebViewBase ndaWebView;
    // Set once the page reports a resize through the bridge or the legacy fluid-width probe
    // succeeds; it stops the legacy probe from resizing again.
    public boolean isResizeCallbackCalled;
    public NdaJavascriptBridge ndaJavascriptBridge;
    public NdaMraidController mraidController;
    // Validated response size with both sides positive; used as the initial layout size and as the
    // fallback when a resize reports an unusable dimension.
    public AdSize responseSize;

    public NdaBannerAdapter(@NonNull Context context,
            @NonNull AdParam adParam,
            @NonNull Ad ad,
            @NonNull EventReporter eventReporter,
            @NonNull Bundle extra) {
        super(context, adParam, ad, eventReporter, extra);
    }

    /**
     * Javascript Callback
     **/
    @Override
    public boolean adRenderedImpression() {
        boolean result = super.adRenderedImpression(); // check adRenderedImpression flag

        if (result && ndaJavascriptBridge != null) { // if it was called first., notify sdk rendered
            ndaJavascriptBridge.notifyRenderedCallback();
        }

        return result;
    }

    /**
     * Javascript Callback
     **/
    @Override
    public boolean adViewableImpression() {
        boolean result = super.adViewableImpression(); // check adViewableImpression flag

        if (result && ndaJavascriptBridge != null) { // if it was called first, notify sdk viewable
            ndaJavascriptBridge.notifyViewableCallback();
        }

        // The OMID impression applies only to the default NdaWebView type, which holds the
        // tracker; other web view types skip it.
        if (ndaWebView instanceof NdaWebView) {
            NdaWebView web = (NdaWebView) ndaWebView;
            // OMID impression
            if (OmidManager.isActivated() && web.omidTracker != null) {
                web.omidTracker.impression();
            }
        }

        return result;
    }

    // Only for FLUID_WIDTH layouts whose page has not resized itself yet: asks the page whether it
    // is fluid width and, on a "true" result, stretches the width to MATCH_PARENT while keeping
    // the response height.
    public void checkFluidWidthJsInterfaceForLegacy() {
        // Compatibility for legacy fluid width banners
        if (!isResizeCallbackCalled && ndaWebView != null && layoutType
                == BannerViewLayoutType.FLUID_WIDTH) {
            ndaWebView.evaluateJavascript("javascript:window.sdkInterface.isFluidWidth()",
                    value -> {
                        // The flag is checked again inside the asynchronous callback because a
                        // bridge resize may arrive before the script result does.
                        if (!isResizeCallbackCalled && StringUtils.isNotBlank(value)
                                && "true".equalsIgnoreCase(value)) {

                            isResizeCallbackCalled = true; // set fluid width callback flag
                            // call ad size change when previous ad size is handled for legacy
                            setAdSize(new AdSize(ViewGroup.LayoutParams.MATCH_PARENT,
                                    responseSize.getHeight()));
                            adSizeChanged();
                        }
                    });
        }
    }

    @Override
    public void destroy() {
        // The superclass is torn down first, then each owned object is destroyed and cleared so
        // later callbacks see null.
        super.destroy();
        if (ndaWebView != null) {
            ndaWebView.destroy();
            ndaWebView = null;
        }
        if (mraidController != null) {
            mraidController.destroy();
            mraidController = null;
        }
        if (ndaJavascriptBridge != null) { // Javascript Callback
            ndaJavascriptBridge.destroy();
            ndaJavascriptBridge = null;
        }
        adSize = null;
    }

    @Override
    public void doRequestAd() {
        // Default factory unless the provider options supply their own web view delegate.
        NdaWebViewDelegate ndaWebViewDelegate = new NdaWebViewFactory();
        GfpProviderOptions options = GfpSdk.getSdkProperties()
                .findProviderOptions(ProviderType.NDA);
        if (options instanceof NdaProviderOptions) {
            ndaWebViewDelegate = ((NdaProviderOptions) options).getNdaWebViewDelegate();
        }

        // A construction failure is only logged and returns early, so nothing below runs and
        // adRequested is not signalled.
        try {
            ndaWebView = ndaWebViewDelegate.create(context);
        } catch (Exception e) {
            GfpLogger.e(LOG_TAG, "Failed to construct AdView: %s", e.getMessage());
            return;
        }

        // The cast to NdaWebView and the MRAID controller are set up only with the default
        // factory; with a custom delegate mraidController stays null and MRAID commands are
        // ignored.
        if (ndaWebViewDelegate instanceof NdaWebViewFactory) {
            if (StringUtils.isNotBlank(getApsBaseUrl())) {
                ((NdaWebView) ndaWebView).baseUrl = getApsBaseUrl();
            }

            mraidController = new NdaMraidController(context, ndaWebView, this,
                    ndaWebViewDelegate);
        }

        // Javascript Callback
        ndaJavascriptBridge = new NdaJavascriptBridge(ndaWebView,
                new InnerNdaJavascriptBridgeListener());

        // set parent layout to ad info size
        setAdSize(responseSize);
        // set web view listener to control AdClicked()
        ndaWebView.setNdaWebViewListener(this);
        // Append js Interface
        ndaWebView.addJavaScriptInterface(new NdaJavaScriptInterface(), GFP_JS);
        // Render Ad
        ndaWebView.loadAd(adm);

        // Start Request Ad
        adRequested();
    }

    @Override
    public GfpBannerAdSize getAdSize() {
        return adSize;
    }

    @Override
    public View getAdView() {
        return ndaWebView != null ? ndaWebView.getView() : null;
    }

    @Nullable
    public String getApsBaseUrl() {
        // Null when the ad parameters carry no APS parameter.
        return adParam.getApsParam() != null ? adParam.getApsParam().getHostUrl() : null;
    }

    // Joins repeated values with commas, e.g. ?a=1&a=2&b=3 gives {a="1,2", b="3"}; an opaque URI
    // makes the query lookup throw UnsupportedOperationException, and the map built so far (empty)
    // is returned after a warning.
    @NonNull
    public Map<String, String> getQueryParams(@NonNull Uri uri) {
        Map<String, String> params = new HashMap<>();
        try {
            for (String param : uri.getQueryParameterNames()) {
                if (param == null) {
                    continue;
                }
                String value = Joiner.on(",").join(uri.getQueryParameters(param));
                params.put(param, value);
            }
        } catch (UnsupportedOperationException e) {
            GfpLogger.w(LOG_TAG, "mraid url isn't a hierarchical URI.");
        }
        return params;
    }

    // The theme from the provider options is overridden by a theme entry in the host meta
    // parameters; the result is an empty string when neither exists.
    public String getTheme() {
        GfpProviderOptions options = GfpSdk.getSdkProperties()
                .findProviderOptions(ProviderType.NDA);
        String theme = "";
        if (options instanceof NdaProviderOptions) {
            theme = ((NdaProviderOptions) options).getTheme().getTheme();
        }

        if (hostParam != null && hostParam.getMetaParam().containsKey(THEME_KEY)) {
            theme = (String) hostParam.getMetaParam().get(THEME_KEY);
        }

        return theme;
    }

    // Each failed precondition only logs and returns. The command name is the URI host and its
    // arguments are the query parameters; the web view's touched flag is passed so the command can
    // check for user interaction, and adClicked follows only for commands that declare it.
    public void handleMraidCommand(Uri uri) {
        if (mraidController == null) {
            GfpLogger.w(LOG_TAG, "cannot execute MRAID command, because MRAID controller is null.");
            return;
        }

        if (uri == null) {
            GfpLogger.w(LOG_TAG, "cannot execute MRAID command, because URI on AdCommand is null.");
            return;
        }

        MraidCommand mraidCommand = MraidCommand.findByCommand(uri.getHost());
        if (mraidCommand == null) {
            GfpLogger.w(LOG_TAG, "Unspecified MRAID command.");
            return;
        }

        NdaWebViewBase ndaWebView = mraidController.getAttachedNdaWebView();
        if (ndaWebView instanceof NdaWebView) {
            AtomicBoolean touched = ((NdaWebView) ndaWebView).touched;
            if (touched == null) {
                GfpLogger.w(LOG_TAG, "userInteractive cannot be null.");
                return;
            }

            mraidCommand.execute(getQueryParams(uri), touched, mraidController);
            if (mraidCommand.shouldNotifyAdClicked()) {
                adClicked();
            }
        } else {
            GfpLogger.w(LOG_TAG, "there is no attached NdaWebView for supporting MRAID.");
        }
    }

    // WebViewClient Callback
    @Override
    public void onAdClicked(@NonNull String clickUrl) {
        GfpLogger.d(LOG_TAG, "onAdClicked");
        // The click counts only if the S2S click handler accepts the URL and the user touched the
        // view; web views without a touched flag get a fresh true flag, so every accepted click
        // counts. The flag is then cleared so the next click needs a new touch.
        if (getS2sClickHandler().handleClick(context, clickUrl)) {
            final AtomicBoolean touched;
            if (ndaWebView instanceof NdaWebView) {
                touched = ((NdaWebView) ndaWebView).touched; // get touched flag
            } else {
                touched = new AtomicBoolean(true);
            }

            if (touched.get()) { // check touched flag
                adClicked(); // if touched is true, adClicked.
            }
            touched.set(false);
        }
    }

    // WebViewClient Callback
    @Override
    public void onAdCommanded(Uri uri) {
        // Custom-scheme URLs from the page go to the JavaScript bridge or the MRAID handler
        // depending on their scheme; any other scheme is ignored.
        NdaWebViewSchemeType schemeType = NdaWebViewSchemeType.valueOfScheme(uri.getScheme());
        if (schemeType == NdaWebViewSchemeType.GLAD_SCHEME) {
            if (ndaJavascriptBridge != null) { // Javascript Callback
                ndaJavascriptBridge.handleCommand(uri);
            }
            return;
        }

        if (schemeType == NdaWebViewSchemeType.MRAID_SCHEME) {
            handleMraidCommand(uri);
        }
    }

    // WebViewClient Callback
    @Override
    public void onAdLoaded() {
        // Skipped when the MRAID controller reports a two-part expand ad, so adLoaded is not
        // reported for that load; the page-load notice to the controller below still runs.
        if (mraidController == null || !mraidController.isTwoPartExpandAd()) {
            GfpLogger.d(LOG_TAG, "onAdLoaded");
            try {
                // Replaces the size set in doRequestAd with one built from the response size; a
                // missing response size is caught and only logged.
                this.adSize = new GfpBannerAdSize(adInfo.getResponseSize().getWidth(), adInfo.getResponseSize().getHeight());
            } catch (NullPointerException e) {
                GfpLogger.e(LOG_TAG, "Null ResponseSize - " + e.getMessage());
            }

            if (ndaJavascriptBridge != null) {
                ndaJavascriptBridge.notifySdkReady(); // Javascript Callback

                // With host params the meta is forwarded as is; without them, a non-blank theme is
                // wrapped in a new meta map under the theme key so the page still receives it, and
                // a blank theme sends nothing.
                String theme = getTheme();
                if (hostParam != null) {
                    ndaJavascriptBridge.notifyHostMeta(hostParam.getMetaParameter()); // Javascript Callback
                    ndaJavascriptBridge.setAdMuteDarkMode(theme);
                } else if (StringUtils.isNotBlank(theme)) {
                    HostParam newHostParam = new HostParam.Builder()
                            .addMetaParam(THEME_KEY, theme).build();
                    ndaJavascriptBridge.notifyHostMeta(newHostParam.getMetaParameter());

                    ndaJavascriptBridge.setAdMuteDarkMode(theme);
                }

                ndaJavascriptBridge.addAdMuteEventListener();
            }

            // The probe is asynchronous, so it may resize the view after adLoaded below has been
            // reported.
            checkFluidWidthJsInterfaceForLegacy();

            adLoaded();
        }

        // pageLoaded is read only from the default web view type, so other web views never forward
        // page load to the MRAID controller.
        if (ndaWebView instanceof NdaWebView && ((NdaWebView) ndaWebView).pageLoaded
                && mraidController != null) {
            mraidController.onPageLoaded();
        }

    }

    // WebViewClient Callback
    @Override
    public void onAdMuted() {
        GfpLogger.d(LOG_TAG, "onAdMuted");
        adMuted();
    }

    // WebViewClient Callback
    @Override
    public void onError(GfpError error) {
        GfpLogger.e(LOG_TAG, "onError errorCode: %d, errorSubCode: %s, errorMessage: %s",
                error.getErrorCode(), error.getErrorSubCode(), error.getErrorMessage());
        adError(error);
    }

    @Override
    public void preRequestAd() throws Exception {
        // Superclass checks run first; any Validate failure below throws and stops the request.
        super.preRequestAd();

        // Blank markup throws here; trimmed markup that is a full HTML document is used directly,
        // anything else needs a template.
        String adm = Validate.checkStringNotBlank(adInfo.getAdm(), "Adm is blank.").trim();
        if (ADM_HTML_REGEX.matcher(adm).matches()) {
            this.adm = adm;
        } else {
            String template = Validate.checkStringNotBlank(adInfo.getTemplate(),
                    "Template is blank.");

            // Placeholders absent from the template are left alone; replace() substitutes every
            // occurrence of the ones present.
            if (template.contains(SDK_INIT_CODE_REPLACE_KEY)) {
                template = template
                        .replace(SDK_INIT_CODE_REPLACE_KEY, SDK_INIT_CODE_REPLACE_VALUE);
            }

            AdChoice adChoice = adInfo.getAdChoice();

            // Without ad choice data the privacy and mute placeholders become empty strings.
            String privacy = adChoice != null ? adChoice.getPrivacy() : "";
            String mute = adChoice != null ? adChoice.getMute() : "";

            if (template.contains(PRIVACY_REPLACE_KEY)) {
                template = template.replace(PRIVACY_REPLACE_KEY, privacy);
            }
            if (template.contains(MUTE_REPLACE_KEY)) {
                template = template.replace(MUTE_REPLACE_KEY, mute);
            }

            // A template without the markup slot fails the request instead of silently dropping
            // the markup.
            Validate.checkState(template.contains(REPLACE_ADM_TARGET_STRING),
                    "Template has no target string for replacing adm.");

            template = template.replace(REPLACE_ADM_TARGET_STRING, adm);
            this.adm = template;
        }

        // Both sides must be positive here, so 0 or -1 from the response fails, although later
        // resizes may still use -1 for fluid axes.
        responseSize = Validate.checkNotNull(adInfo.getResponseSize(), "Response size is null.");
        Validate.checkState(responseSize.getWidth() > 0 && responseSize.getHeight() > 0,
                "Invalid response size.");
    }

    // Set Parents Layout Size.
    public void setAdSize(AdSize adSize) { // Layout Size About WebView

        // Ignored before the web view exists or when no size is given.
        if (ndaWebView == null || adSize == null) {
            return;
        }

        int widthPixels, heightPixels;

        // -1 marks a fluid dimension and maps to MATCH_PARENT; other values are converted to
        // pixels for this context by the AdSize helpers.
        if (adSize.getWidth() == -1) {
            widthPixels = FrameLayout.LayoutParams.MATCH_PARENT;
        } else {
            widthPixels = adSize.getWidthInPixels(context);
        }

        if (adSize.getHeight() == -1) {
            heightPixels = FrameLayout.LayoutParams.MATCH_PARENT;
        } else {
            heightPixels = adSize.getHeightInPixels(context);
        }

        // Layout params must match the parent's type: a RelativeLayout parent gets a centering
        // rule, any other parent gets FrameLayout params with center gravity.
        if (ndaWebView.getView().getParent() instanceof RelativeLayout) {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(widthPixels,
                    heightPixels);
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
            ndaWebView.getView().setLayoutParams(lp);
        } else {
            ndaWebView.getView()
                    .setLayoutParams(new FrameLayout.LayoutParams(widthPixels, heightPixels,
                            Gravity.CENTER));
        }

        // The third argument marks the size as fluid when the width became MATCH_PARENT; e.g.
        // AdSize(-1, 50) gives width MATCH_PARENT and the flag true, while AdSize(320, 50) gives
        // false.
        this.adSize = new GfpBannerAdSize(adSize.getWidth(), adSize.getHeight(),
                widthPixels == FrameLayout.LayoutParams.MATCH_PARENT);
    }

    // For GLAD JavascriptInterface
    public class NdaJavaScriptInterface {
        /**
         * JavaScript interface methods are called on a background thread, so this handler moves
         * the work to the main thread.
         */
        private final Handler handler = new Handler(Looper.getMainLooper());

        @JavascriptInterface
        public void onAppEvent() {
            // Reports a page-triggered event as a click that had no user action.
            handler.post(() -> {
                clickWithoutUserAction();
            });
        }
    }

    // Inner JavascriptBridge Listener
    public class InnerNdaJavascriptBridgeListener implements NdaJavascriptBridgeListener {

        // Javascript Callback
        @Override
        public void onAdMetaChanged(Map<String, String> param) {
            GfpLogger.d(LOG_TAG, "onAdMetaParams");
            adMetaChanged(param);
        }

        // Javascript Callback
        @Override
        public void onResize(int width, int height) {
            // The flag is set before the null check, so the legacy probe is disabled even when
            // this resize is otherwise ignored.
            isResizeCallbackCalled = true;
            if (adSize == null) {
                return;
            }

            int w = adSize.getWidth();
            int h = adSize.getHeight();

            // Positive sizes are taken as reported, -1 is accepted only on the fluid axes of the
            // layout, and anything else falls back to the response size. Example with response
            // 320x100 in FLUID_WIDTH: onResize(-1, 0) gives w=-1, h=100.
            switch (layoutType) {
                case FIXED:
                    w = width > 0 ? width : responseSize.getWidth();
                    h = height > 0 ? height : responseSize.getHeight();
                    break;
                case FLUID_WIDTH:
                    w = width == -1 || width > 0 ? width : responseSize.getWidth();
                    h = height > 0 ? height : responseSize.getHeight();
                    break;
                case FLUID_HEIGHT:
                    w = width > 0 ? width : responseSize.getWidth();
                    h = height == -1 || height > 0 ? height : responseSize.getHeight();
                    break;
                case FLUID:
                    w = width == -1 || width > 0 ? width : responseSize.getWidth();
                    h = height == -1 || height > 0 ? height : responseSize.getHeight();
                    break;
            }

            // Only a real change resizes the view and fires adSizeChanged, so repeated identical
            // reports do nothing.
            if (w != adSize.getWidth() || h != adSize.getHeight()) {
                setAdSize(new AdSize(w, h));
                adSizeChanged();
            }
        }
    }
}
