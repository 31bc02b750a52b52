package com.tortario.qanda.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import w6.a_2;

/**
 * Holds the root layout and premium text. getRoot returns the layout, not the text.
 */
public final class ItemMainHomeWidgetPremiumBinding implements a_2 {
    @NonNull
    public final TextView premiumText;

    @NonNull
    public final ConstraintLayout rootLayout;

    public ItemMainHomeWidgetPremiumBinding(@NonNull ConstraintLayout rootLayout, @NonNull TextView premiumText) {
        this.rootLayout = rootLayout;
        this.premiumText = premiumText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootLayout;
    }
}
