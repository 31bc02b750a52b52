/*
 * Holds typed references to the views of the ad-free membership layout. These are a LinearLayout
 * root, two included layouts (network error and toolbar), a progress bar and a web view. Both
 * inflate overloads inflate the layout and pass the new root to bind. bind looks each view up by
 * id in a fixed order and builds the binding only when all four are found; otherwise it throws,
 * naming the first missing id.
 */
package com.tortario.premium.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tortario.premium.R;
import com.tortario.qanda.baseapp.databinding.LayoutNetworkErrorBinding;
import com.tortario.qanda.baseapp.databinding.LayoutToolbarBinding;

/**
 * View binding of actv_ad_free_membership.xml, the layout of AdFreeMemberhsipActivity: the app
 * bar over the membership web page, its progress bar and the error page. Written from its caller.
 */
public final class ActvAdFreeMembershipBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LayoutNetworkErrorBinding error;

    @NonNull
    public final ProgressBar progress;

    @NonNull
    public final LayoutToolbarBinding toolbar;

    @NonNull
    public final WebView webview;

    private ActvAdFreeMembershipBinding(@NonNull LinearLayout rootView,
            @NonNull LayoutNetworkErrorBinding error, @NonNull ProgressBar progress,
            @NonNull LayoutToolbarBinding toolbar, @NonNull WebView webview) {
        this.rootView = rootView;
        this.error = error;
        this.progress = progress;
        this.toolbar = toolbar;
        this.webview = webview;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActvAdFreeMembershipBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActvAdFreeMembershipBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated without attaching, and the root is added below only when asked.
        // attachToParent true therefore needs a non-null parent, or addView on null throws.
        View root = inflater.inflate(R.layout.actv_ad_free_membership, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActvAdFreeMembershipBinding bind(@NonNull View rootView) {
        // id always holds the id being looked up, so when a lookup fails it still names that view
        // in the exception. The order is error, progress, toolbar, webview.
        int id = R.id.error;
        View error = ViewBindings.findChildViewById(rootView, id);
        if (error != null) {
            // The included error and toolbar views are wrapped in their own bindings instead of
            // being stored as plain views.
            LayoutNetworkErrorBinding binding_error = LayoutNetworkErrorBinding.bind(error);
            id = R.id.progress;
            ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
            if (progress != null) {
                id = R.id.toolbar;
                View toolbar = ViewBindings.findChildViewById(rootView, id);
                if (toolbar != null) {
                    LayoutToolbarBinding binding_toolbar = LayoutToolbarBinding.bind(toolbar);
                    id = R.id.webview;
                    WebView webview = ViewBindings.findChildViewById(rootView, id);
                    if (webview != null) {
                        // Reached only when all four lookups succeeded. The cast requires the
                        // layout's root itself to be a LinearLayout, or it throws
                        // ClassCastException.
                        return new ActvAdFreeMembershipBinding((LinearLayout) rootView, binding_error,
                                progress, binding_toolbar, webview);
                    }
                }
            }
        }
        // Reached on the first null lookup, and later views are not checked. For example, if
        // progress is absent, id is R.id.progress and the message ends in its resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
