/*
 * Holds the three views of fragment_school_exam_webview: the web view, a progress bar, and the
 * network error layout wrapped in its own binding. inflate returns the layout's root detached
 * unless asked to attach it. bind builds the binding only when all three ids are found, and
 * otherwise throws a NullPointerException that names the first one absent.
 */
package com.tortario.qanda.schoolexam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding of fragment_school_exam_webview.xml: the school exam web page, its progress view and the error page.
 */
public final class FragmentSchoolExamWebviewBinding implements ViewBinding {
    @NonNull
    private final android.widget.FrameLayout rootView;

    /**
     * An included layout, reached through its own binding rather than through fields here.
     */
    @NonNull
    public final com.tortario.qanda.baseapp.databinding.LayoutNetworkErrorBinding error;

    @NonNull
    public final android.widget.ProgressBar progress;

    /**
     * Typed as QandaWebView, so its members are used without a cast.
     */
    @NonNull
    public final com.tortario.qanda.baseapp.ui.webview.QandaWebView webview;

    private FragmentSchoolExamWebviewBinding(@NonNull android.widget.FrameLayout rootView, @NonNull com.tortario.qanda.baseapp.databinding.LayoutNetworkErrorBinding error, @NonNull android.widget.ProgressBar progress, @NonNull com.tortario.qanda.baseapp.ui.webview.QandaWebView webview) {
        this.rootView = rootView;
        this.error = error;
        this.progress = progress;
        this.webview = webview;
    }

    @Override
    @NonNull
    public android.widget.FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSchoolExamWebviewBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflate with no parent and no attaching; the caller places getRoot() itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSchoolExamWebviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attach false keeps the returned view the layout's root; attachToParent true needs a
        // non-null parent for the addView below.
        View root = inflater.inflate(com.tortario.qanda.schoolexam.R.layout.fragment_school_exam_webview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSchoolExamWebviewBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run error, progress, webview; a break leaves id at the first one not found, and
        // success returns from inside the block.
        missingId: {
            id = com.tortario.qanda.schoolexam.R.id.error;
            View error_ = ViewBindings.findChildViewById(rootView, id);
            if (error_ == null) {
                break missingId;
            }
            com.tortario.qanda.baseapp.databinding.LayoutNetworkErrorBinding error = com.tortario.qanda.baseapp.databinding.LayoutNetworkErrorBinding.bind(error_);
            id = com.tortario.qanda.schoolexam.R.id.progress;
            android.widget.ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }
            id = com.tortario.qanda.schoolexam.R.id.webview;
            com.tortario.qanda.baseapp.ui.webview.QandaWebView webview = ViewBindings.findChildViewById(rootView, id);
            if (webview == null) {
                break missingId;
            }
            // The cast holds only when rootView is the layout's FrameLayout root.
            return new FragmentSchoolExamWebviewBinding((android.widget.FrameLayout) rootView, error, progress, webview);
        }
        // The message carries the id's resource name, for example the webview id when error and
        // progress were found but webview was not.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
