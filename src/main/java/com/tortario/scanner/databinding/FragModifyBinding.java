/*
 * Gives typed access to the seven views of the single-page screen: the picture, its description,
 * three action buttons, a preview view and the toolbar. Both inflate overloads funnel into bind,
 * which checks the ids in a fixed order. bind stops with a NullPointerException at the first one
 * absent. When all are present, the private constructor stores them and getRoot returns the root
 * for the fragment to show.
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
 * View binding of frag_modify.xml: one cropped page with crop-again, retake and delete.
 */
public final class FragModifyBinding implements ViewBinding {
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @NonNull
    public final com.google.android.material.button.MaterialButton delete;

    @NonNull
    public final android.widget.TextView detailDescription;

    @NonNull
    public final android.view.View dummyPreview;

    @NonNull
    public final com.google.android.material.button.MaterialButton modifyImage;

    @NonNull
    public final android.widget.ImageView picture;

    @NonNull
    public final com.google.android.material.button.MaterialButton reTake;

    @NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;

    /**
     * Private; bind is the only caller and has already rejected nulls.
     */
    private FragModifyBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull com.google.android.material.button.MaterialButton delete, @NonNull android.widget.TextView detailDescription, @NonNull android.view.View dummyPreview, @NonNull com.google.android.material.button.MaterialButton modifyImage, @NonNull android.widget.ImageView picture, @NonNull com.google.android.material.button.MaterialButton reTake, @NonNull androidx.appcompat.widget.Toolbar toolbar) {
        this.rootView = rootView;
        this.delete = delete;
        this.detailDescription = detailDescription;
        this.dummyPreview = dummyPreview;
        this.modifyImage = modifyImage;
        this.picture = picture;
        this.reTake = reTake;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        // The public fields are all descendants of this view.
        return rootView;
    }

    @NonNull
    public static FragModifyBinding inflate(@NonNull LayoutInflater inflater) {
        // Passing no parent leaves the root's layout_ attributes without a container to turn them
        // into layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragModifyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is never attached by the inflater; the addView below does it, and needs parent
        // non-null when attachToParent is true.
        View root = inflater.inflate(com.tortario.scanner.R.layout.frag_modify, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Runs after any attach, so a missing view throws with the root already in parent.
        return bind(root);
    }

    @NonNull
    public static FragModifyBinding bind(@NonNull View rootView) {
        // Assigned before each lookup so that, after a break, it identifies the view that was
        // missing.
        int id;
        // Each break leaves this block and lands on the throw; the return inside is reached only
        // when all seven views exist.
        missingId: {
            id = com.tortario.scanner.R.id.delete;
            // findChildViewById looks only beneath rootView, never at rootView itself.
            com.google.android.material.button.MaterialButton delete = ViewBindings.findChildViewById(rootView, id);
            if (delete == null) {
                break missingId;
            }
            id = com.tortario.scanner.R.id.detail_description;
            android.widget.TextView detailDescription = ViewBindings.findChildViewById(rootView, id);
            if (detailDescription == null) {
                break missingId;
            }
            id = com.tortario.scanner.R.id.dummy_preview;
            android.view.View dummyPreview = ViewBindings.findChildViewById(rootView, id);
            if (dummyPreview == null) {
                break missingId;
            }
            id = com.tortario.scanner.R.id.modify_image;
            com.google.android.material.button.MaterialButton modifyImage = ViewBindings.findChildViewById(rootView, id);
            if (modifyImage == null) {
                break missingId;
            }
            id = com.tortario.scanner.R.id.picture;
            android.widget.ImageView picture = ViewBindings.findChildViewById(rootView, id);
            if (picture == null) {
                break missingId;
            }
            id = com.tortario.scanner.R.id.re_take;
            com.google.android.material.button.MaterialButton reTake = ViewBindings.findChildViewById(rootView, id);
            if (reTake == null) {
                break missingId;
            }
            id = com.tortario.scanner.R.id.toolbar;
            androidx.appcompat.widget.Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            // Throws ClassCastException if the layout root is not a ConstraintLayout; the
            // arguments follow the constructor's order.
            return new FragModifyBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, delete, detailDescription, dummyPreview, modifyImage, picture, reTake, toolbar);
        }
        // Example: if re_take is absent, delete through picture were found, toolbar is never
        // searched, and the message ends in id/re_take.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
