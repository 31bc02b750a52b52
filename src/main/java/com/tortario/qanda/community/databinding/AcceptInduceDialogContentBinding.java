package com.tortario.qanda.community.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View binding for the dialog content. It keeps only the root layout, and getRoot returns that
 * layout.
 */
public final class AcceptInduceDialogContentBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    public AcceptInduceDialogContentBinding(@NonNull ConstraintLayout rootLayout,
                                   @NonNull ComposeView composeView) {
        this.rootLayout = rootLayout;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootLayout;
    }
}
