/*
 * Inflates permission_dialog_icon_view without a parent and wraps its FrameLayout root and the
 * icon image view; getRoot returns that root.
 */
package com.tortario.qanda.baseapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.google.android.material.imageview.ShapeableImageView;
import com.tortario.qanda.baseapp.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PermissionDialogIconViewBinding implements ViewBinding {
    @NonNull
    public final ShapeableImageView iconView;
    @NonNull
    public final FrameLayout rootView;

    public PermissionDialogIconViewBinding(@NonNull FrameLayout frameLayout, @NonNull ShapeableImageView shapeableImageView) {
        this.rootView = frameLayout;
        this.iconView = shapeableImageView;
    }

    @NonNull
    public static PermissionDialogIconViewBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // With a null parent and no attach, the returned root carries no parent layout params.
        View root = layoutInflater.inflate(R.layout.permission_dialog_icon_view, null, false);
        // Holds the id being looked up so that the exception below can name it.
        int i = R.id.icon_view;
        ShapeableImageView shapeableImageView = ViewBindings.findChildViewById(root, R.id.icon_view);
        if (shapeableImageView != null) {
            return new PermissionDialogIconViewBinding((FrameLayout) root, shapeableImageView);
        }
        // Reached only when icon_view is absent; the message ends with that id's resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(i)));
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }
}
