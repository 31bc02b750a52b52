/*
 * Gives typed access to the four views of the re-crop confirmation screen. Both inflate overloads
 * lead to bind, which looks up each id in turn. bind fails with a NullPointerException naming the
 * first id it cannot find; otherwise the private constructor stores the views and getRoot returns
 * the root.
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
 * View binding of frag_crop_modify_confirm.xml: the re-cropped page before it replaces the old one.
 */
public final class FragCropModifyConfirmBinding implements ViewBinding {
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @NonNull
    public final com.google.android.material.button.MaterialButton confirmButton;

    @NonNull
    public final android.view.View dummyPreview;

    @NonNull
    public final android.widget.ImageView picture;

    @NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;

    /**
     * Private so that only bind, after its null checks, can build an instance.
     */
    private FragCropModifyConfirmBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull com.google.android.material.button.MaterialButton confirmButton, @NonNull android.view.View dummyPreview, @NonNull android.widget.ImageView picture, @NonNull androidx.appcompat.widget.Toolbar toolbar) {
        this.rootView = rootView;
        this.confirmButton = confirmButton;
        this.dummyPreview = dummyPreview;
        this.picture = picture;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragCropModifyConfirmBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent means the root's layout_ attributes are not turned into layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragCropModifyConfirmBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attach is always false here; the manual addView below needs a non-null parent whenever
        // attachToParent is true.
        View root = inflater.inflate(com.tortario.scanner.R.layout.frag_crop_modify_confirm, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attach, so a failure leaves the root already added to parent.
        return bind(root);
    }

    @NonNull
    public static FragCropModifyConfirmBinding bind(@NonNull View rootView) {
        // Updated before every lookup, so after a break it names the view that was not found.
        int id;
        // A break jumps past the return to the throw that follows the block.
        missingId: {
            id = com.tortario.scanner.R.id.confirm_button;
            com.google.android.material.button.MaterialButton confirmButton = ViewBindings.findChildViewById(rootView, id);
            if (confirmButton == null) {
                break missingId;
            }
            id = com.tortario.scanner.R.id.dummy_preview;
            android.view.View dummyPreview = ViewBindings.findChildViewById(rootView, id);
            if (dummyPreview == null) {
                break missingId;
            }
            id = com.tortario.scanner.R.id.picture;
            android.widget.ImageView picture = ViewBindings.findChildViewById(rootView, id);
            if (picture == null) {
                break missingId;
            }
            id = com.tortario.scanner.R.id.toolbar;
            androidx.appcompat.widget.Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            // Throws ClassCastException if the root is not a ConstraintLayout.
            return new FragCropModifyConfirmBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, confirmButton, dummyPreview, picture, toolbar);
        }
        // Example: if picture is missing, confirm_button and dummy_preview were found, toolbar is
        // never looked up, and the message names id/picture.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
