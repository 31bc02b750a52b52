package com.tortario.qanda.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;

import w6.a_2;

/**
 * Holds a ComposeView inside the root layout. getRoot returns the layout, not the ComposeView.
 */
public final class ItemMainHomeWidgetSchoolLifeBinding implements a_2 {
    @NonNull
    public final ComposeView composeView;

    @NonNull
    public final ConstraintLayout rootLayout;

    public ItemMainHomeWidgetSchoolLifeBinding(@NonNull ConstraintLayout rootLayout, @NonNull ComposeView composeView) {
        this.rootLayout = rootLayout;
        this.composeView = composeView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootLayout;
    }
}
