/*
 * Binds a FrameLayout page that stacks a WebView, a progress bar and an included network-error
 * layout. inflate inflates detached, attaches on request, and hands the root to bind. bind checks
 * the web view, the error layout and the progress bar in that order, and throws naming the first
 * one absent.
 */
package com.tortario.qanda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tortario.qanda.R;
import com.tortario.qanda.baseapp.databinding.LayoutNetworkErrorBinding;

/**
 * View binding of dialog_main_home_free_premium.xml, the home's free-premium (one-day trial) web page: the page,
 * its error page with a retry button and a progress bar. Written from MainHomeFreePremiumDialog.
 */
public final class DialogMainHomeFreePremiumBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final WebView webView;

    /**
     * Wraps the included error layout. It is bound only after all three lookups succeed, inside
     * the constructor call.
     */
    @NonNull
    public final LayoutNetworkErrorBinding layoutError;

    @NonNull
    public final ProgressBar progress;

    private DialogMainHomeFreePremiumBinding(@NonNull FrameLayout rootView, @NonNull WebView webView,
            @NonNull LayoutNetworkErrorBinding layoutError, @NonNull ProgressBar progress) {
        this.rootView = rootView;
        this.webView = webView;
        this.layoutError = layoutError;
        this.progress = progress;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogMainHomeFreePremiumBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent while leaving attachToRoot false yields layout params suited to that
        // parent without attaching yet. attachToParent true requires a non-null parent.
        View root = inflater.inflate(R.layout.dialog_main_home_free_premium, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogMainHomeFreePremiumBinding bind(@NonNull View rootView) {
        // id is updated before each lookup. A null at the progress bar step, say, leaves id at
        // R.id.progress, and that id feeds the error message.
        int id = R.id.web_view;
        WebView webView = ViewBindings.findChildViewById(rootView, id);
        if (webView != null) {
            id = R.id.layout_error;
            View layoutError = ViewBindings.findChildViewById(rootView, id);
            if (layoutError != null) {
                id = R.id.progress;
                ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
                if (progress != null) {
                    return new DialogMainHomeFreePremiumBinding((FrameLayout) rootView, webView,
                            LayoutNetworkErrorBinding.bind(layoutError), progress);
                }
            }
        }
        // Only reached after a null lookup. The NullPointerException carries the full resource
        // name of the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
