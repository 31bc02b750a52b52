package com.tortario.ads.databinding;

import android.view.View;

import androidx.annotation.NonNull;

import c5.j;

import com.google.android.material.button.MaterialButton;

/**
 * Exposes the two buttons only. There are no variables, so nothing is bound into them here.
 */
public abstract class DialogPremiumAdsBinding extends j {

    public static final int LOCAL_FIELD_COUNT;

    @NonNull
    public final MaterialButton positiveButton;

    @NonNull
    public final MaterialButton negativeButton;

    static {
        // Zero, the same value passed first to the superclass constructor.
        LOCAL_FIELD_COUNT = 0;
    }

    public DialogPremiumAdsBinding(Object _bindingComponent, View _root
        , MaterialButton positiveButton, MaterialButton negativeButton
    ) {
        super(0, _root, _bindingComponent);
        this.positiveButton = positiveButton;
        this.negativeButton = negativeButton;
    }

}
