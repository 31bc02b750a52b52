/*
 * Binds the frag_success layout: its ConstraintLayout root and three required children, one button
 * and two text views. Inflation and binding follow the same path as the other view bindings here:
 * inflate delegates to bind, which checks each id in order and throws NullPointerException naming
 * the first missing one.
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
 * View binding of frag_success.xml: the uploaded paper's summary.
 */
public final class FragSuccessBinding implements ViewBinding {
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @NonNull
    public final com.google.android.material.button.MaterialButton completeButton;

    @NonNull
    public final android.widget.TextView infoText;

    @NonNull
    public final android.widget.TextView uploadCountText;

    /**
     * Reached only from bind, after all three views were found.
     */
    private FragSuccessBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull com.google.android.material.button.MaterialButton completeButton, @NonNull android.widget.TextView infoText, @NonNull android.widget.TextView uploadCountText) {
        this.rootView = rootView;
        this.completeButton = completeButton;
        this.infoText = infoText;
        this.uploadCountText = uploadCountText;
    }

    @Override
    @NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragSuccessBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragSuccessBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false whatever attachToParent says; adding the view by hand afterwards
        // keeps the returned view as the layout root so bind can use it. A true attachToParent
        // with a null parent throws on addView.
        View root = inflater.inflate(com.tortario.scanner.R.layout.frag_success, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragSuccessBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run complete_button, info_text, upload_count_text; if two are missing, the error
        // names the earlier one, because the block is left at the first null.
        missingId: {
            id = com.tortario.scanner.R.id.complete_button;
            com.google.android.material.button.MaterialButton completeButton = ViewBindings.findChildViewById(rootView, id);
            if (completeButton == null) {
                break missingId;
            }
            id = com.tortario.scanner.R.id.info_text;
            android.widget.TextView infoText = ViewBindings.findChildViewById(rootView, id);
            if (infoText == null) {
                break missingId;
            }
            id = com.tortario.scanner.R.id.upload_count_text;
            android.widget.TextView uploadCountText = ViewBindings.findChildViewById(rootView, id);
            if (uploadCountText == null) {
                break missingId;
            }
            // The cast requires frag_success's top element to be a ConstraintLayout.
            return new FragSuccessBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, completeButton, infoText, uploadCountText);
        }
        // Reached only through a break, with id still set to the view that failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
