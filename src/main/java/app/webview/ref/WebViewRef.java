/*
 * Holds a WebView through a weak reference that alone doesn't keep it reachable.
 */
package app.webview.ref;

import android.webkit.WebView;

import java.lang.ref.WeakReference;

public class WebViewRef extends WeakReference<WebView> {

    public WebViewRef(WebView view) {
        super(view);
    }
}
