/*
 * Gives typed access to the ten views of the crop screen, found once under a root view so callers
 * never look them up by id. Both inflate overloads end in bind, which searches each id in a fixed
 * order. On the first absent id, bind throws a NullPointerException naming that id. Otherwise it
 * hands every view to the private constructor, and getRoot returns the root for the fragment to
 * display.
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
 * View binding of frag_crop.xml: one page's crop: the image, the crop frame and retry/cancel/confirm.
 */
public final class FragCropBinding implements ViewBinding {
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @NonNull
    public final android.view.View bottomLayout;

    @NonNull
    public final com.google.android.material.button.MaterialButton cancel;

    @NonNull
    public final com.google.android.material.button.MaterialButton confirm;

    @NonNull
    public final com.tortario.scanner.ui.view.ImageCropView cropView;

    @NonNull
    public final android.view.View dummyPreview;

    @NonNull
    public final android.widget.ImageView image;

    @NonNull
    public final com.google.android.material.button.MaterialButton retry;

    @NonNull
    public final android.widget.TextView title;

    @NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;

    @NonNull
    public final android.widget.ImageView transitionImage;

    /**
     * Private, so instances come only from bind, which has already proved each argument non-null.
     */
    private FragCropBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull android.view.View bottomLayout, @NonNull com.google.android.material.button.MaterialButton cancel, @NonNull com.google.android.material.button.MaterialButton confirm, @NonNull com.tortario.scanner.ui.view.ImageCropView cropView, @NonNull android.view.View dummyPreview, @NonNull android.widget.ImageView image, @NonNull com.google.android.material.button.MaterialButton retry, @NonNull android.widget.TextView title, @NonNull androidx.appcompat.widget.Toolbar toolbar, @NonNull android.widget.ImageView transitionImage) {
        this.rootView = rootView;
        this.bottomLayout = bottomLayout;
        this.cancel = cancel;
        this.confirm = confirm;
        this.cropView = cropView;
        this.dummyPreview = dummyPreview;
        this.image = image;
        this.retry = retry;
        this.title = title;
        this.toolbar = toolbar;
        this.transitionImage = transitionImage;
    }

    @Override
    @NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        // Returns the root given to bind; every public field is a descendant of it.
        return rootView;
    }

    @NonNull
    public static FragCropBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflated root's layout_ attributes have no container to resolve
        // against, so they are not turned into layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragCropBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attach false and adds the view separately below, so parent is used only to
        // build the root's layout params; attachToParent true with a null parent fails at
        // parent.addView.
        View root = inflater.inflate(com.tortario.scanner.R.layout.frag_crop, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding runs after the optional attach, so a missing view throws when the root may
        // already be inside parent.
        return bind(root);
    }

    @NonNull
    public static FragCropBinding bind(@NonNull View rootView) {
        // Set before each search so that, when a lookup fails, it still holds the id of the absent
        // view for the message below.
        int id;
        // Any break leaves this labelled block and falls through to the throw; only a full set of
        // views reaches the return inside it.
        missingId: {
            id = com.tortario.scanner.R.id.bottom_layout;
            // findChildViewById skips rootView itself and searches only beneath it.
            android.view.View bottomLayout = ViewBindings.findChildViewById(rootView, id);
            if (bottomLayout == null) {
                break missingId;
            }
            id = com.tortario.scanner.R.id.cancel;
            com.google.android.material.button.MaterialButton cancel = ViewBindings.findChildViewById(rootView, id);
            if (cancel == null) {
                break missingId;
            }
            id = com.tortario.scanner.R.id.confirm;
            com.google.android.material.button.MaterialButton confirm = ViewBindings.findChildViewById(rootView, id);
            if (confirm == null) {
                break missingId;
            }
            id = com.tortario.scanner.R.id.crop_view;
            com.tortario.scanner.ui.view.ImageCropView cropView = ViewBindings.findChildViewById(rootView, id);
            if (cropView == null) {
                break missingId;
            }
            id = com.tortario.scanner.R.id.dummy_preview;
            android.view.View dummyPreview = ViewBindings.findChildViewById(rootView, id);
            if (dummyPreview == null) {
                break missingId;
            }
            id = com.tortario.scanner.R.id.image;
            android.widget.ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }
            id = com.tortario.scanner.R.id.retry;
            com.google.android.material.button.MaterialButton retry = ViewBindings.findChildViewById(rootView, id);
            if (retry == null) {
                break missingId;
            }
            id = com.tortario.scanner.R.id.title;
            android.widget.TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }
            id = com.tortario.scanner.R.id.toolbar;
            androidx.appcompat.widget.Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            id = com.tortario.scanner.R.id.transition_image;
            android.widget.ImageView transitionImage = ViewBindings.findChildViewById(rootView, id);
            if (transitionImage == null) {
                break missingId;
            }
            // The cast throws ClassCastException if the layout root is not a ConstraintLayout, and
            // the arguments must stay in the constructor's parameter order.
            return new FragCropBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, bottomLayout, cancel, confirm, cropView, dummyPreview, image, retry, title, toolbar, transitionImage);
        }
        // Example: if crop_view is absent, id still holds R.id.crop_view, so the message ends in
        // id/crop_view, and dummy_preview through transition_image are never searched.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
