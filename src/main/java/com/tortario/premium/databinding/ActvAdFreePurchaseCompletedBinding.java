/*
 * Holds typed references to the ad-free purchase-completed layout: its LinearLayout root, a
 * message text and a start text view. inflate inflates the layout, optionally adds it to a parent,
 * and hands the root to bind. bind finds message and then start by id, and throws naming the first
 * one not found.
 */
package com.tortario.premium.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tortario.premium.R;

/**
 * View binding of actv_ad_free_purchase_completed.xml, the layout of
 * AdFreePurchaseCompletedActivity: the completion message and the start button. Written from its
 * caller.
 */
public final class ActvAdFreePurchaseCompletedBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView message;

    @NonNull
    public final TextView start;

    private ActvAdFreePurchaseCompletedBinding(@NonNull LinearLayout rootView,
            @NonNull TextView message, @NonNull TextView start) {
        this.rootView = rootView;
        this.message = message;
        this.start = start;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActvAdFreePurchaseCompletedBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActvAdFreePurchaseCompletedBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated unattached and added below only when attachToParent is true,
        // which then needs a non-null parent.
        View root = inflater.inflate(R.layout.actv_ad_free_purchase_completed, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActvAdFreePurchaseCompletedBinding bind(@NonNull View rootView) {
        // id is set before each lookup so that a failure reports the right view; message is looked
        // up first, then start.
        int id = R.id.message;
        TextView message = ViewBindings.findChildViewById(rootView, id);
        if (message != null) {
            id = R.id.start;
            TextView start = ViewBindings.findChildViewById(rootView, id);
            if (start != null) {
                // Built only when both views exist. The root must be a LinearLayout or the cast
                // throws.
                return new ActvAdFreePurchaseCompletedBinding((LinearLayout) rootView, message, start);
            }
        }
        // If message is missing, start is never looked up, so only the first missing id is
        // reported.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
