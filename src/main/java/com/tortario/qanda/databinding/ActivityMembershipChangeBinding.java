/*
 * Gives the membership change screen typed access to a coin toolbar and a web view. inflate
 * inflates the layout and passes the root to bind. bind first finds the toolbar include and wraps
 * it in ToolbarCoinBinding from this package, then finds the web view. It builds the object only
 * when both exist and otherwise throws NullPointerException naming the absent id.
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
 * View binding of activity_membership_change.xml: the membership change page: toolbar and the coin membership web page.
 */
public final class ActivityMembershipChangeBinding implements ViewBinding {
    @NonNull
    private final android.widget.LinearLayout rootView;

    /**
     * Unlike the toolbars of the other screens, which come from the baseapp package, this one is a
     * ToolbarCoinBinding from com.tortario.qanda.databinding.
     */
    @NonNull
    public final com.tortario.qanda.databinding.ToolbarCoinBinding toolbar;

    @NonNull
    public final com.tortario.qanda.baseapp.ui.webview.QandaWebView webView;

    private ActivityMembershipChangeBinding(@NonNull android.widget.LinearLayout rootView, @NonNull com.tortario.qanda.databinding.ToolbarCoinBinding toolbar, @NonNull com.tortario.qanda.baseapp.ui.webview.QandaWebView webView) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.webView = webView;
    }

    @Override
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMembershipChangeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMembershipChangeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(com.tortario.qanda.R.layout.activity_membership_change, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMembershipChangeBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = com.tortario.qanda.R.id.toolbar;
            View toolbar_ = ViewBindings.findChildViewById(rootView, id);
            if (toolbar_ == null) {
                break missingId;
            }
            // The include view is wrapped right after its null check, so a missing web_view
            // afterwards still throws with this binding unused.
            com.tortario.qanda.databinding.ToolbarCoinBinding toolbar = com.tortario.qanda.databinding.ToolbarCoinBinding.bind(toolbar_);
            id = com.tortario.qanda.R.id.web_view;
            // The view with id web_view is assigned as a QandaWebView; a plain WebView or any
            // other class there throws ClassCastException.
            com.tortario.qanda.baseapp.ui.webview.QandaWebView webView = ViewBindings.findChildViewById(rootView, id);
            if (webView == null) {
                break missingId;
            }
            return new ActivityMembershipChangeBinding((android.widget.LinearLayout) rootView, toolbar, webView);
        }
        // Resolves the failed id, for example to a name ending in id/web_view, for the exception
        // text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
