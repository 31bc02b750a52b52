/*
 * Resolves the five child views of a basic gifticon row so row code can set them directly. R is
 * referenced through its full package name because it is not imported. Both inflate overloads end
 * in bind, which checks each ID in order and throws, naming the first one that is absent.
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
 * View binding of item_basic_giftcon.xml: one basic gifticon row: its rank, image, name, brand and coin price.
 */
public final class ItemBasicGiftconBinding implements ViewBinding {
    /**
     * Private row root, returned by getRoot; bind casts to LinearLayout, so the layout root must
     * be one.
     */
    @NonNull
    private final android.widget.LinearLayout rootView;

    @NonNull
    public final android.widget.ImageView ivMain;

    @NonNull
    public final android.widget.TextView number;

    @NonNull
    public final android.widget.TextView price;

    @NonNull
    public final android.widget.TextView subTitle;

    @NonNull
    public final android.widget.TextView title;

    /**
     * Private; only bind constructs instances, after all five views were found.
     */
    private ItemBasicGiftconBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.ImageView ivMain, @NonNull android.widget.TextView number, @NonNull android.widget.TextView price, @NonNull android.widget.TextView subTitle, @NonNull android.widget.TextView title) {
        this.rootView = rootView;
        this.ivMain = ivMain;
        this.number = number;
        this.price = price;
        this.subTitle = subTitle;
        this.title = title;
    }

    @Override
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemBasicGiftconBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and nothing attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemBasicGiftconBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is used only for layout params; the row is attached below only if requested,
        // and a null parent with attachToParent true makes addView throw.
        View root = inflater.inflate(com.tortario.qanda.R.layout.item_basic_giftcon, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemBasicGiftconBinding bind(@NonNull View rootView) {
        int id;
        // Lookups proceed in field order; the first null breaks to the throw with id still naming
        // that view.
        missingId: {
            id = com.tortario.qanda.R.id.iv_main;
            android.widget.ImageView ivMain = ViewBindings.findChildViewById(rootView, id);
            if (ivMain == null) {
                break missingId;
            }
            id = com.tortario.qanda.R.id.number;
            android.widget.TextView number = ViewBindings.findChildViewById(rootView, id);
            if (number == null) {
                break missingId;
            }
            id = com.tortario.qanda.R.id.price;
            android.widget.TextView price = ViewBindings.findChildViewById(rootView, id);
            if (price == null) {
                break missingId;
            }
            id = com.tortario.qanda.R.id.sub_title;
            android.widget.TextView subTitle = ViewBindings.findChildViewById(rootView, id);
            if (subTitle == null) {
                break missingId;
            }
            // Last lookup; reaching the return below means all five views were present.
            id = com.tortario.qanda.R.id.title;
            android.widget.TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }
            // The cast throws ClassCastException when the root is not a LinearLayout.
            return new ItemBasicGiftconBinding((android.widget.LinearLayout) rootView, ivMain, number, price, subTitle, title);
        }
        // Example: if iv_main, number and price are found but sub_title is not, id holds
        // R.id.sub_title and the message ends with that resource's name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
