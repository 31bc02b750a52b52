/*
 * Binds the frag_upload layout: a ConstraintLayout root, a progress bar with its text, and an
 * included error layout exposed as its own binding. Both inflate paths end in bind, which resolves
 * the included view first and wraps it with LayoutErrorBinding.bind before checking the progress
 * views. Any id not found is reported as a NullPointerException naming that resource.
 */
package com.tortario.scanner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding of frag_upload.xml: the upload progress and its error view.
 */
public final class FragUploadBinding implements ViewBinding {
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    /**
     * A nested binding rather than a view: its root is the included layout found under error_view,
     * so its children are reached through this object.
     */
    @NonNull
    public final com.tortario.qanda.baseapp.databinding.LayoutErrorBinding errorView;

    @NonNull
    public final android.widget.ProgressBar progressIndicator;

    @NonNull
    public final android.widget.TextView progressText;

    private FragUploadBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull com.tortario.qanda.baseapp.databinding.LayoutErrorBinding errorView, @NonNull android.widget.ProgressBar progressIndicator, @NonNull android.widget.TextView progressText) {
        this.rootView = rootView;
        this.errorView = errorView;
        this.progressIndicator = progressIndicator;
        this.progressText = progressText;
    }

    @Override
    @NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragUploadBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragUploadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(com.tortario.scanner.R.layout.frag_upload, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragUploadBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = com.tortario.scanner.R.id.error_view;
            // Looked up as a plain View because here the include only serves as the root handed to
            // the nested binding; a null means the include itself is absent and is reported as
            // error_view.
            View errorView_ = ViewBindings.findChildViewById(rootView, id);
            if (errorView_ == null) {
                break missingId;
            }
            // id is not changed before this call, and a break cannot cross into another method, so
            // the missingId handling below covers only error_view itself, not the views inside the
            // include.
            com.tortario.qanda.baseapp.databinding.LayoutErrorBinding errorView = com.tortario.qanda.baseapp.databinding.LayoutErrorBinding.bind(errorView_);
            id = com.tortario.scanner.R.id.progress_indicator;
            android.widget.ProgressBar progressIndicator = ViewBindings.findChildViewById(rootView, id);
            if (progressIndicator == null) {
                break missingId;
            }
            id = com.tortario.scanner.R.id.progress_text;
            android.widget.TextView progressText = ViewBindings.findChildViewById(rootView, id);
            if (progressText == null) {
                break missingId;
            }
            // The constructor only stores the cast root, the nested binding and the two views.
            return new FragUploadBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, errorView, progressIndicator, progressText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
