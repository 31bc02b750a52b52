/*
 * Binds activity_academy_report to typed fields. inflate inflates the layout unattached and passes
 * it to bind. bind checks the error include, the progress bar, the toolbar and the web view in
 * that order, and builds the binding only when all four exist.
 */
package com.tortario.qanda.academy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tortario.qanda.academy.R;
import com.tortario.qanda.baseapp.databinding.LayoutNetworkErrorBinding;

/**
 * View binding of activity_academy_report.xml, the layout of AcademyReportActivity: a toolbar over
 * the report web view, its progress bar and the included error page. Written from its caller.
 */
public final class ActivityAcademyReportBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LayoutNetworkErrorBinding error;

    @NonNull
    public final ProgressBar progress;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final WebView webview;

    private ActivityAcademyReportBinding(@NonNull LinearLayout rootView,
            @NonNull LayoutNetworkErrorBinding error, @NonNull ProgressBar progress,
            @NonNull Toolbar toolbar, @NonNull WebView webview) {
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
    public static ActivityAcademyReportBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and does not attach.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAcademyReportBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Not attached during inflation so the root keeps the parent's layout params; attaching
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_academy_report, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAcademyReportBinding bind(@NonNull View rootView) {
        // id holds the id of the lookup in progress, so after a failed lookup it names the view
        // that was missing.
        int id = R.id.error;
        View error = ViewBindings.findChildViewById(rootView, id);
        if (error != null) {
            // The include is wrapped in its own binding before the remaining views are checked.
            LayoutNetworkErrorBinding binding_error = LayoutNetworkErrorBinding.bind(error);
            id = R.id.progress;
            ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
            if (progress != null) {
                id = R.id.toolbar;
                Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
                if (toolbar != null) {
                    id = R.id.webview;
                    WebView webview = ViewBindings.findChildViewById(rootView, id);
                    if (webview != null) {
                        // The root is cast to LinearLayout, so the layout's top view must be one.
                        return new ActivityAcademyReportBinding((LinearLayout) rootView, binding_error,
                                progress, toolbar, webview);
                    }
                }
            }
        }
        // For example, with error and progress found but no toolbar, id is R.id.toolbar here and
        // the message ends with its full resource name; the web view is never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
