/*
 * Binds the three views of fragment_tutor under a FrameLayout root: a nested binding built from
 * the error view, a ProgressBar under loading_view and a QandaWebView under webview. Both inflate
 * overloads inflate the layout and call bind, which checks these ids in that order. The first one
 * absent ends in a NullPointerException carrying its resource name.
 */
package com.tortario.qanda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding of fragment_tutor.xml: the tutor tab: the tutor web page, its loading view and the error page.
 */
public final class FragmentTutorBinding implements ViewBinding {
    @NonNull
    private final android.widget.FrameLayout rootView;

    /**
     * Built in bind by passing the view under R.id.error to LayoutNetworkErrorBinding.bind, so it
     * is a binding object, not a View.
     */
    @NonNull
    public final com.tortario.qanda.baseapp.databinding.LayoutNetworkErrorBinding error;

    @NonNull
    public final android.widget.ProgressBar loadingView;

    @NonNull
    public final com.tortario.qanda.baseapp.ui.webview.QandaWebView webview;

    private FragmentTutorBinding(@NonNull android.widget.FrameLayout rootView, @NonNull com.tortario.qanda.baseapp.databinding.LayoutNetworkErrorBinding error, @NonNull android.widget.ProgressBar loadingView, @NonNull com.tortario.qanda.baseapp.ui.webview.QandaWebView webview) {
        this.rootView = rootView;
        this.error = error;
        this.loadingView = loadingView;
        this.webview = webview;
    }

    @Override
    @NonNull
    public android.widget.FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentTutorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentTutorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot stays false so the inflater returns this layout, not parent, for bind; with
        // attachToParent true, parent must be non-null for addView.
        View root = inflater.inflate(com.tortario.qanda.R.layout.fragment_tutor, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentTutorBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = com.tortario.qanda.R.id.error;
            // Looked up as a plain View and null-checked before the nested bind, so a missing
            // error view is reported with id still set to R.id.error.
            View error_ = ViewBindings.findChildViewById(rootView, id);
            if (error_ == null) {
                break missingId;
            }
            com.tortario.qanda.baseapp.databinding.LayoutNetworkErrorBinding error = com.tortario.qanda.baseapp.databinding.LayoutNetworkErrorBinding.bind(error_);
            id = com.tortario.qanda.R.id.loading_view;
            android.widget.ProgressBar loadingView = ViewBindings.findChildViewById(rootView, id);
            if (loadingView == null) {
                break missingId;
            }
            id = com.tortario.qanda.R.id.webview;
            com.tortario.qanda.baseapp.ui.webview.QandaWebView webview = ViewBindings.findChildViewById(rootView, id);
            if (webview == null) {
                break missingId;
            }
            // Reached only once all three lookups succeed; the cast throws ClassCastException for
            // a root that is not a FrameLayout.
            return new FragmentTutorBinding((android.widget.FrameLayout) rootView, error, loadingView, webview);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
