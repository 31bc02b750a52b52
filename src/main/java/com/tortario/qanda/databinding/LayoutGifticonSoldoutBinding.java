/*
 * View binding whose only view is its LinearLayout root, exposed both as rootView through getRoot
 * and as the public rootLayout. Both inflate overloads end in bind, which just casts.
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
 * View binding of layout_gifticon_soldout.xml: the sold-out cover over a gifticon product.
 */
public final class LayoutGifticonSoldoutBinding implements ViewBinding {
    @NonNull
    private final android.widget.LinearLayout rootView;

    @NonNull
    public final android.widget.LinearLayout rootLayout;

    /**
     * bind passes the same object twice, so rootView and rootLayout always refer to one view.
     */
    private LayoutGifticonSoldoutBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.LinearLayout rootLayout) {
        this.rootView = rootView;
        this.rootLayout = rootLayout;
    }

    @Override
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutGifticonSoldoutBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attach, so the caller gets a detached view to add itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutGifticonSoldoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(com.tortario.qanda.R.layout.layout_gifticon_soldout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutGifticonSoldoutBinding bind(@NonNull View rootView) {
        // No child lookup runs, and a root that is not a LinearLayout throws ClassCastException.
        return new LayoutGifticonSoldoutBinding((android.widget.LinearLayout) rootView, (android.widget.LinearLayout) rootView);
    }
}
