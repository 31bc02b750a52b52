/*
 * Gives the picture-type sheet's three choices as typed views. Inflation always goes through bind,
 * which checks camera, gallery and help_guide in that order. It builds the binding only if all
 * three are found; otherwise a NullPointerException names the first one absent.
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
 * View binding of dialog_select_picture_type.xml: the sheet choosing camera, gallery or the help guide.
 */
public final class DialogSelectPictureTypeBinding implements ViewBinding {
    /**
     * bind casts the root to LinearLayout, so a layout whose root is another type throws
     * ClassCastException.
     */
    @NonNull
    private final android.widget.LinearLayout rootView;

    @NonNull
    public final android.widget.TextView camera;

    @NonNull
    public final android.widget.TextView gallery;

    @NonNull
    public final android.widget.TextView helpGuide;

    /**
     * Only bind calls this, after all three lookups succeed, so the public fields are never null.
     */
    private DialogSelectPictureTypeBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.TextView camera, @NonNull android.widget.TextView gallery, @NonNull android.widget.TextView helpGuide) {
        this.rootView = rootView;
        this.camera = camera;
        this.gallery = gallery;
        this.helpGuide = helpGuide;
    }

    @Override
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogSelectPictureTypeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogSelectPictureTypeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, if any, supplies layout params; the addView below does the attaching, so
        // attachToParent true needs a non-null parent.
        View root = inflater.inflate(com.tortario.scanner.R.layout.dialog_select_picture_type, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogSelectPictureTypeBinding bind(@NonNull View rootView) {
        int id;
        // For example, with camera found but gallery absent, id still holds R.id.gallery when the
        // block breaks, so the message names gallery and help_guide is never looked up.
        missingId: {
            id = com.tortario.scanner.R.id.camera;
            android.widget.TextView camera = ViewBindings.findChildViewById(rootView, id);
            if (camera == null) {
                break missingId;
            }
            id = com.tortario.scanner.R.id.gallery;
            android.widget.TextView gallery = ViewBindings.findChildViewById(rootView, id);
            if (gallery == null) {
                break missingId;
            }
            id = com.tortario.scanner.R.id.help_guide;
            android.widget.TextView helpGuide = ViewBindings.findChildViewById(rootView, id);
            if (helpGuide == null) {
                break missingId;
            }
            return new DialogSelectPictureTypeBinding((android.widget.LinearLayout) rootView, camera, gallery, helpGuide);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
