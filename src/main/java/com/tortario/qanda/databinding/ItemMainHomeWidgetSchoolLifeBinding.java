/*
 * View binding for a ConstraintLayout whose one required child is a ComposeView, which hosts
 * Jetpack Compose content inside this view hierarchy. Only bind is offered, for a view the caller
 * has already inflated.
 */
package com.tortario.qanda.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tortario.qanda.R;

public final class ItemMainHomeWidgetSchoolLifeBinding implements ViewBinding {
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

    @NonNull
    public static ItemMainHomeWidgetSchoolLifeBinding bind(@NonNull View rootView) {
        // The lookup result is cast to ComposeView by type inference, so a view with this id but
        // of another type fails at this assignment.
        ComposeView composeView = ViewBindings.findChildViewById(rootView, R.id.composeView);
        if (composeView == null) {
            String missingId = rootView.getResources().getResourceName(R.id.composeView);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // Root and compose view are kept in separate fields, so getRoot always returns the
        // ConstraintLayout.
        return new ItemMainHomeWidgetSchoolLifeBinding((ConstraintLayout) rootView, composeView);
    }
}
