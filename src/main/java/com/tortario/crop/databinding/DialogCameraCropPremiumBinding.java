/*
 * Binds the crop premium dialog's view, which the caller has already inflated: bind needs the
 * title, the description and both buttons, looks them up in that order, and builds the binding
 * only when all four are present.
 */
package com.tortario.crop.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tortario.crop.R;

/**
 * View binding of dialog_camera_crop_premium.xml (CameraCropPremiumDialog), written from its calls: the title, the
 * description, the close button (appCompatButton2) and the premium button (appCompatButton3).
 */
public final class DialogCameraCropPremiumBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView titleTextView;
    @NonNull
    public final TextView descriptionTextView;
    @NonNull
    public final AppCompatButton appCompatButton2;
    @NonNull
    public final AppCompatButton appCompatButton3;

    /**
     * Private: bind is the only way to get an instance, so every field is known to hold a view.
     */
    private DialogCameraCropPremiumBinding(@NonNull LinearLayout rootView, @NonNull TextView titleTextView,
            @NonNull TextView descriptionTextView, @NonNull AppCompatButton appCompatButton2,
            @NonNull AppCompatButton appCompatButton3) {
        this.rootView = rootView;
        this.titleTextView = titleTextView;
        this.descriptionTextView = descriptionTextView;
        this.appCompatButton2 = appCompatButton2;
        this.appCompatButton3 = appCompatButton3;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogCameraCropPremiumBinding bind(@NonNull View rootView) {
        // id is set before each lookup, so the throw below names the first view that was absent;
        // for example, appCompatButton3 when only the last button is absent.
        int id = R.id.titleTextView;
        TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
        if (titleTextView != null) {
            id = R.id.descriptionTextView;
            TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
            if (descriptionTextView != null) {
                id = R.id.appCompatButton2;
                AppCompatButton appCompatButton2 = ViewBindings.findChildViewById(rootView, id);
                if (appCompatButton2 != null) {
                    id = R.id.appCompatButton3;
                    AppCompatButton appCompatButton3 = ViewBindings.findChildViewById(rootView, id);
                    if (appCompatButton3 != null) {
                        // The root must itself be a LinearLayout; the cast throws
                        // ClassCastException for any other root type.
                        return new DialogCameraCropPremiumBinding((LinearLayout) rootView, titleTextView,
                                descriptionTextView, appCompatButton2, appCompatButton3);
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the numeric id into its
        // resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
