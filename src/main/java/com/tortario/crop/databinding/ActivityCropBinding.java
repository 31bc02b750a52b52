/*
 * Gives the crop screen typed references to its seven required child views and its root. inflate
 * builds the activity_crop layout with no parent and passes the root to bind. bind looks each view
 * up by id and calls the constructor only once all of them are found, so a layout without one of
 * them fails at bind time rather than when a field is first used.
 */
package com.tortario.crop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.tortario.crop.R;
import com.tortario.qanda.advertisement.utils.BannerView;
import com.tortario.qanda.baseapp.ui.crop.CropView;

/**
 * Holds the crop screen's views: the crop view, the guide and count texts, the back and remove
 * buttons, the confirm button and the bottom banner.
 */
public final class ActivityCropBinding implements ViewBinding {
    /**
     * Private and reached through getRoot; typed ConstraintLayout because bind casts the inflated
     * root to that class.
     */
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final BannerView banner;
    @NonNull
    public final ImageView btnBack;
    @NonNull
    public final ImageView btnRemove;
    @NonNull
    public final MaterialButton confirmButton;
    @NonNull
    public final TextView cropCount;
    @NonNull
    public final TextView cropGuide;
    @NonNull
    public final CropView cropImage;

    /**
     * Public, so a caller can also build the binding from views it already holds; only bind checks
     * that each view exists.
     */
    public ActivityCropBinding(@NonNull ConstraintLayout rootView, @NonNull BannerView banner, @NonNull ImageView btnBack,
            @NonNull ImageView btnRemove, @NonNull MaterialButton confirmButton, @NonNull TextView cropCount,
            @NonNull TextView cropGuide, @NonNull CropView cropImage) {
        this.rootView = rootView;
        this.banner = banner;
        this.btnBack = btnBack;
        this.btnRemove = btnRemove;
        this.confirmButton = confirmButton;
        this.cropCount = cropCount;
        this.cropGuide = cropGuide;
        this.cropImage = cropImage;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivityCropBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and attachToRoot false, the layout's own root comes back detached,
        // and its layout_ attributes have no parent to resolve against, so the caller attaches it.
        return bind(inflater.inflate(R.layout.activity_crop, null, false));
    }

    @NonNull
    public static ActivityCropBinding bind(@NonNull View rootView) {
        // id always holds the id of the lookup in progress, so when a check fails the code drops
        // out of the nesting with that view's id still in it. ViewBindings.findChildViewById
        // searches only the root's descendants, not the root itself.
        int id = R.id.banner;
        BannerView banner = ViewBindings.findChildViewById(rootView, id);
        if (banner != null) {
            id = R.id.btn_back;
            ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
            if (btnBack != null) {
                id = R.id.btn_remove;
                ImageView btnRemove = ViewBindings.findChildViewById(rootView, id);
                if (btnRemove != null) {
                    id = R.id.confirm_button;
                    MaterialButton confirmButton = ViewBindings.findChildViewById(rootView, id);
                    if (confirmButton != null) {
                        id = R.id.crop_count;
                        TextView cropCount = ViewBindings.findChildViewById(rootView, id);
                        if (cropCount != null) {
                            id = R.id.crop_guide;
                            TextView cropGuide = ViewBindings.findChildViewById(rootView, id);
                            if (cropGuide != null) {
                                id = R.id.crop_image;
                                CropView cropImage = ViewBindings.findChildViewById(rootView, id);
                                if (cropImage != null) {
                                    // Reached only when all seven lookups found a view; the cast
                                    // throws ClassCastException if the layout's root is not a
                                    // ConstraintLayout.
                                    return new ActivityCropBinding((ConstraintLayout) rootView, banner, btnBack, btnRemove,
                                            confirmButton, cropCount, cropGuide, cropImage);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: with no crop_guide view, the first five lookups pass, id is left at
        // R.id.crop_guide, and the message ends with id/crop_guide.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
