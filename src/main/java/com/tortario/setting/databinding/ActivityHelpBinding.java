/*
 * Binds the help screen's toolbar and web view. inflate inflates activity_help without attaching,
 * then bind looks up both views and returns the binding or throws naming the missing one.
 */
package com.tortario.setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tortario.setting.R;

/**
 * View binding of activity_help: a toolbar above the help page's web view.
 */
public final class ActivityHelpBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final WebView webview;

    private ActivityHelpBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull WebView webview) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.webview = webview;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityHelpBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityHelpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated unattached so the returned view is its own root. It is added to
        // parent afterwards, which needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_help, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityHelpBinding bind(@NonNull View rootView) {
        // id is set before each lookup, so on failure it holds the one that came back null. If the
        // toolbar is found but the webview is absent, id is left as R.id.webview.
        int id = R.id.toolbar;
        Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
        if (toolbar != null) {
            id = R.id.webview;
            WebView webview = ViewBindings.findChildViewById(rootView, id);
            if (webview != null) {
                // Reached only when both lookups succeed; the root has to be a LinearLayout or
                // this cast throws ClassCastException.
                return new ActivityHelpBinding((LinearLayout) rootView, toolbar, webview);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
