package com.tortario.qanda.databinding;

import android.view.View;

import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * The only content is a ComposeView. getRoot returns the surrounding ConstraintLayout, not the
 * ComposeView.
 */
public final class ItemMainHomeWidgetSearchBarBinding implements ViewBinding {
    /**
     * The root view of this binding.
     */
    public final ConstraintLayout rootLayout;

    /**
     * A reference to the root view of this binding.
     */
    @Override
    public final View getRoot() {
        return rootLayout;
    }

    // Views
    public final ComposeView composeView;

    // Constructor with view references
    public ItemMainHomeWidgetSearchBarBinding(ConstraintLayout rootLayout,
            ComposeView composeView) {
        this.rootLayout = rootLayout;
        this.composeView = composeView;
    }
}
