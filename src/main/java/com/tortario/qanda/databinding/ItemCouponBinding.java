/*
 * Gives a coupon row typed references to its badge container, brand name, expiry text, image and
 * status text under a LinearLayout root. Both inflate overloads end in bind. bind checks the five
 * ids in a fixed order and constructs the binding only when all are present, throwing otherwise.
 * Since every field is final, a binding keeps the views of the root it was created for.
 */
package com.tortario.qanda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding of item_coupon.xml: one owned coupon: its image, brand, status badge and expiry date.
 */
public final class ItemCouponBinding implements ViewBinding {
    @NonNull
    private final android.widget.LinearLayout rootView;

    @NonNull
    public final android.widget.FrameLayout badge;

    @NonNull
    public final android.widget.TextView brandName;

    @NonNull
    public final android.widget.TextView expireAt;

    @NonNull
    public final android.widget.ImageView image;

    @NonNull
    public final android.widget.TextView status;

    /**
     * Private: the only caller is bind, after each argument has been checked for null.
     */
    private ItemCouponBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.FrameLayout badge, @NonNull android.widget.TextView brandName, @NonNull android.widget.TextView expireAt, @NonNull android.widget.ImageView image, @NonNull android.widget.TextView status) {
        this.rootView = rootView;
        this.badge = badge;
        this.brandName = brandName;
        this.expireAt = expireAt;
        this.image = image;
        this.status = status;
    }

    @Override
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemCouponBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so the root carries no container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCouponBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Supplying parent with attach false gives the view the parent's layout params without
        // adding it. A null parent with attachToParent true fails at addView.
        View root = inflater.inflate(com.tortario.qanda.R.layout.item_coupon, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCouponBinding bind(@NonNull View rootView) {
        int id;
        // id is reassigned before each lookup so the code after the block can report which view
        // was missing. With only expire_at absent, image and status are skipped and the exception
        // ends in "id/expire_at".
        missingId: {
            id = com.tortario.qanda.R.id.badge;
            // findChildViewById searches below the root, so the root's own id never matches.
            android.widget.FrameLayout badge = ViewBindings.findChildViewById(rootView, id);
            if (badge == null) {
                break missingId;
            }
            id = com.tortario.qanda.R.id.brand_name;
            android.widget.TextView brandName = ViewBindings.findChildViewById(rootView, id);
            if (brandName == null) {
                break missingId;
            }
            id = com.tortario.qanda.R.id.expire_at;
            android.widget.TextView expireAt = ViewBindings.findChildViewById(rootView, id);
            if (expireAt == null) {
                break missingId;
            }
            id = com.tortario.qanda.R.id.image;
            android.widget.ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }
            id = com.tortario.qanda.R.id.status;
            android.widget.TextView status = ViewBindings.findChildViewById(rootView, id);
            if (status == null) {
                break missingId;
            }
            // Throws ClassCastException if the root is not a LinearLayout.
            return new ItemCouponBinding((android.widget.LinearLayout) rootView, badge, brandName, expireAt, image, status);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
