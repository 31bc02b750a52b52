/*
 * Binds a card layout with a LinearLayout root, an inner LinearLayout with id background, an
 * ImageView and two TextViews. bind searches for the four children in the order background,
 * iv_main, name, price. It returns the binding only when all four are found and otherwise throws a
 * NullPointerException naming the first one missing. inflate only produces the tree and delegates
 * to bind.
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
 * View binding of item_premium_giftcon.xml: one premium gifticon card: its image, name and coin price.
 */
public final class ItemPremiumGiftconBinding implements ViewBinding {
    @NonNull
    private final android.widget.LinearLayout rootView;

    /**
     * A child LinearLayout found by id. It is a separate view from the root, because the lookup in
     * bind never returns rootView itself.
     */
    @NonNull
    public final android.widget.LinearLayout background;

    @NonNull
    public final android.widget.ImageView ivMain;

    @NonNull
    public final android.widget.TextView name;

    @NonNull
    public final android.widget.TextView price;

    private ItemPremiumGiftconBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.LinearLayout background, @NonNull android.widget.ImageView ivMain, @NonNull android.widget.TextView name, @NonNull android.widget.TextView price) {
        this.rootView = rootView;
        this.background = background;
        this.ivMain = ivMain;
        this.name = name;
        this.price = price;
    }

    @Override
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemPremiumGiftconBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the card's root has no layout params from a container until one
        // adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemPremiumGiftconBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater gets the parent for layout params but never attaches, so the returned view
        // is the layout root.
        View root = inflater.inflate(com.tortario.qanda.R.layout.item_premium_giftcon, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemPremiumGiftconBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Each step sets id before searching, so the error below names the exact child that
            // was absent; if background and iv_main exist but name does not, it names name.
            id = com.tortario.qanda.R.id.background;
            android.widget.LinearLayout background = ViewBindings.findChildViewById(rootView, id);
            if (background == null) {
                break missingId;
            }
            id = com.tortario.qanda.R.id.iv_main;
            android.widget.ImageView ivMain = ViewBindings.findChildViewById(rootView, id);
            if (ivMain == null) {
                break missingId;
            }
            id = com.tortario.qanda.R.id.name;
            android.widget.TextView name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }
            id = com.tortario.qanda.R.id.price;
            android.widget.TextView price = ViewBindings.findChildViewById(rootView, id);
            if (price == null) {
                break missingId;
            }
            // Reached only with all four children found; the root must be a LinearLayout for the
            // cast to succeed.
            return new ItemPremiumGiftconBinding((android.widget.LinearLayout) rootView, background, ivMain, name, price);
        }
        // Turns the missing int id into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
