package com.tortario.qanda.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import w6.a_2;

/**
 * Holds only the root LinearLayout, with no child view fields.
 */
public final class LayoutGifticonSoldoutBinding implements a_2 {
    @NonNull
    public final LinearLayout rootLayout;

    public LayoutGifticonSoldoutBinding(@NonNull LinearLayout rootLayout) {
        this.rootLayout = rootLayout;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootLayout;
    }
}
