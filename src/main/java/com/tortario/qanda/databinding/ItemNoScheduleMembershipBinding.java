/*
 * Binds a LinearLayout root with one TextView found under the id btn_start_shop. inflate creates
 * the tree from the layout, and bind checks that this single child exists before building the
 * binding, throwing a NullPointerException that names the id otherwise.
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
 * View binding of item_no_schedule_membership.xml: no membership yet: a note and the button to the shop.
 */
public final class ItemNoScheduleMembershipBinding implements ViewBinding {
    @NonNull
    private final android.widget.LinearLayout rootView;

    /**
     * Declared as a TextView, so the view under btn_start_shop must be a TextView or a subclass of
     * it, or the lookup's cast fails.
     */
    @NonNull
    public final android.widget.TextView btnStartShop;

    private ItemNoScheduleMembershipBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.TextView btnStartShop) {
        this.rootView = rootView;
        this.btnStartShop = btnStartShop;
    }

    @Override
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemNoScheduleMembershipBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemNoScheduleMembershipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent supplies layout params but is not attached here; with attachToParent true it
        // must be non-null for the addView below.
        View root = inflater.inflate(com.tortario.qanda.R.layout.item_no_schedule_membership, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemNoScheduleMembershipBinding bind(@NonNull View rootView) {
        int id;
        // With a single lookup, id can only hold btn_start_shop when the break is taken.
        missingId: {
            id = com.tortario.qanda.R.id.btn_start_shop;
            android.widget.TextView btnStartShop = ViewBindings.findChildViewById(rootView, id);
            if (btnStartShop == null) {
                break missingId;
            }
            return new ItemNoScheduleMembershipBinding((android.widget.LinearLayout) rootView, btnStartShop);
        }
        // Resolves the int id to its full resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
