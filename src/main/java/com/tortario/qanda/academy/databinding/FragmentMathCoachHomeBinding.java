/*
 * Gives typed access to a FrameLayout-rooted layout with a web view, a progress bar and an
 * included network error page. Both inflate overloads end in bind. bind looks up error, progress
 * and web_view in nested checks and returns the binding once all three exist. Otherwise it throws,
 * naming the first view that is absent.
 */
package com.tortario.qanda.academy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tortario.qanda.academy.R;
import com.tortario.qanda.baseapp.databinding.LayoutNetworkErrorBinding;
import com.tortario.qanda.baseapp.ui.webview.QandaWebView;

/**
 * View binding of fragment_math_coach_home.xml, the layout of MathCoachHomeFragment: the math
 * coach web view, its progress bar and the included error page. Written from its caller.
 */
public final class FragmentMathCoachHomeBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final LayoutNetworkErrorBinding error;

    @NonNull
    public final ProgressBar progress;

    @NonNull
    public final QandaWebView webView;

    private FragmentMathCoachHomeBinding(@NonNull FrameLayout rootView,
            @NonNull LayoutNetworkErrorBinding error, @NonNull ProgressBar progress,
            @NonNull QandaWebView webView) {
        this.rootView = rootView;
        this.error = error;
        this.progress = progress;
        this.webView = webView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMathCoachHomeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMathCoachHomeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation uses the parent only for layout params; addView attaches afterwards and needs
        // a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_math_coach_home, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMathCoachHomeBinding bind(@NonNull View rootView) {
        // id is reassigned before every lookup, so when a check fails it still names the view just
        // sought.
        int id = R.id.error;
        View error = ViewBindings.findChildViewById(rootView, id);
        if (error != null) {
            // The error include is wrapped as soon as it is found, before progress and web_view
            // are checked.
            LayoutNetworkErrorBinding binding_error = LayoutNetworkErrorBinding.bind(error);
            id = R.id.progress;
            ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
            if (progress != null) {
                id = R.id.web_view;
                QandaWebView webView = ViewBindings.findChildViewById(rootView, id);
                if (webView != null) {
                    return new FragmentMathCoachHomeBinding((FrameLayout) rootView, binding_error,
                            progress, webView);
                }
            }
        }
        // Reached from any failed check. For example, with error and progress present but web_view
        // absent, id is R.id.web_view and the message names that view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
