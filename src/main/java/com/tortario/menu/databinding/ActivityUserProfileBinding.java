package com.tortario.menu.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import binding.HasRootView;

/**
 * Binding for the user profile layout; getRoot() always returns rootLayout.
 */
public final class ActivityUserProfileBinding implements HasRootView {
    public final ConstraintLayout rootLayout;
    public final FragmentContainerView fragmentContainer;

    public ActivityUserProfileBinding(ConstraintLayout constraintLayout, FragmentContainerView fragmentContainerView) {
        this.rootLayout = constraintLayout;
        this.fragmentContainer = fragmentContainerView;
    }

    @Override
    public final View getRoot() {
        return this.rootLayout;
    }
}
