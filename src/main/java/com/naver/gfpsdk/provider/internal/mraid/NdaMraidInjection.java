/*
 * Serves the app's bundled mraid.js asset as the WebView response to any request whose URL's last
 * path segment contains "mraid.js".
 */
package com.naver.gfpsdk.provider.internal.mraid;

import android.content.Context;
import android.net.Uri;
import android.webkit.WebResourceResponse;

import androidx.annotation.NonNull;

import com.naver.gfpsdk.internal.GfpLogger;

import java.io.InputStream;
import java.util.Locale;

/**
 * Injects the bundled mraid.js into a WebView in place of requests for mraid.js.
 */
public final class NdaMraidInjection {

    private static final String LOG_TAG = NdaMraidInjection.class.getSimpleName();

    private static final String MRAID_JS = "mraid.js";

    private NdaMraidInjection() {
    }

    public static WebResourceResponse createMraidInjectionResponse(Context context) {
        try {
            InputStream is = context.getAssets()
                    .open(MRAID_JS);

            // The WebView reads the opened asset stream as the response body; when the asset
            // cannot be opened, a warning is logged and null is returned.
            return new WebResourceResponse("text/javascript", "UTF-8", is);
        } catch (Exception e) {
            GfpLogger.w(LOG_TAG, "cannot open 'mraid.js' file.");
        }
        return null;
    }

    public static boolean matchesMraidUrl(@NonNull String url) {
        // mraid.js uri
        String last = Uri.parse(url.toLowerCase(Locale.US))
                .getLastPathSegment();
        // Example: "/ads/MRAID.JS" gives the segment "mraid.js" and matches. Because contains is
        // used, "mraid.js.map" matches too.
        return last != null && last.contains(MRAID_JS);
    }

}
