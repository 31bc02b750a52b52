/*
 * Binds the QnA home web screen: a FrameLayout holding an included network error layout, a
 * ProgressBar and a QandaWebView. The layout and ids come from the com.tortario.qanda R class, not
 * from the qna one used by the other QnA bindings here. bind looks up the three views in order and
 * binds the error layout through LayoutNetworkErrorBinding. It then either returns a binding with
 * every view set or throws, naming the first missing id.
 */
package com.tortario.qanda.qna.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding of activity_qna_home_web_view.xml: the Q&A home's web page, its progress view and the error page.
 */
public final class ActivityQnaHomeWebViewBinding implements ViewBinding {
    @NonNull
    private final android.widget.FrameLayout rootView;

    @NonNull
    public final com.tortario.qanda.baseapp.databinding.LayoutNetworkErrorBinding error;

    @NonNull
    public final android.widget.ProgressBar progress;

    @NonNull
    public final com.tortario.qanda.baseapp.ui.webview.QandaWebView webView;

    private ActivityQnaHomeWebViewBinding(@NonNull android.widget.FrameLayout rootView, @NonNull com.tortario.qanda.baseapp.databinding.LayoutNetworkErrorBinding error, @NonNull android.widget.ProgressBar progress, @NonNull com.tortario.qanda.baseapp.ui.webview.QandaWebView webView) {
        this.rootView = rootView;
        this.error = error;
        this.progress = progress;
        this.webView = webView;
    }

    @Override
    @NonNull
    public android.widget.FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityQnaHomeWebViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityQnaHomeWebViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // With attachToRoot false, the returned view is the layout's own FrameLayout rather than
        // parent. An attachToParent of true needs a non-null parent.
        View root = inflater.inflate(com.tortario.qanda.R.layout.activity_qna_home_web_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityQnaHomeWebViewBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = com.tortario.qanda.R.id.error;
            // Named error_ because the local error below holds the binding built from this view.
            View error_ = ViewBindings.findChildViewById(rootView, id);
            if (error_ == null) {
                break missingId;
            }
            // The error layout's own bind runs right after its root is found, before progress and
            // webView are looked up.
            com.tortario.qanda.baseapp.databinding.LayoutNetworkErrorBinding error = com.tortario.qanda.baseapp.databinding.LayoutNetworkErrorBinding.bind(error_);
            id = com.tortario.qanda.R.id.progress;
            android.widget.ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }
            id = com.tortario.qanda.R.id.webView;
            com.tortario.qanda.baseapp.ui.webview.QandaWebView webView = ViewBindings.findChildViewById(rootView, id);
            if (webView == null) {
                break missingId;
            }
            // The root must be a FrameLayout, or the cast throws ClassCastException.
            return new ActivityQnaHomeWebViewBinding((android.widget.FrameLayout) rootView, error, progress, webView);
        }
        // The message carries the resource name: if only the web view were absent, it would end
        // with :id/webView after the package name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
