/*
 * Binds the crop deletion dialog's two text views, cancel and delete: inflate creates the
 * dialog_crop_deletion layout without a parent, and bind checks that both views exist before
 * building the binding.
 */
package com.tortario.crop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tortario.crop.R;

/**
 * Holds the crop deletion sheet's views: its delete and cancel buttons.
 */
public final class DialogCropDeletionBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView cropCancel;
    @NonNull
    public final TextView cropDelete;

    public DialogCropDeletionBinding(@NonNull LinearLayout rootView, @NonNull TextView cropCancel,
            @NonNull TextView cropDelete) {
        this.rootView = rootView;
        this.cropCancel = cropCancel;
        this.cropDelete = cropDelete;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static DialogCropDeletionBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root comes back detached and the caller attaches it.
        return bind(inflater.inflate(R.layout.dialog_crop_deletion, null, false));
    }

    @NonNull
    public static DialogCropDeletionBinding bind(@NonNull View rootView) {
        // crop_cancel is looked up first, so if both views are absent the error names crop_cancel.
        // The cast below throws ClassCastException if the root is not a LinearLayout.
        int id = R.id.crop_cancel;
        TextView cropCancel = ViewBindings.findChildViewById(rootView, id);
        if (cropCancel != null) {
            id = R.id.crop_delete;
            TextView cropDelete = ViewBindings.findChildViewById(rootView, id);
            if (cropDelete != null) {
                return new DialogCropDeletionBinding((LinearLayout) rootView, cropCancel, cropDelete);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
