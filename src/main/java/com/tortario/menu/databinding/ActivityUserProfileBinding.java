/*
 * View binding for the profile screen. It holds the root ConstraintLayout and the
 * FragmentContainerView inside it, and getRoot returns that root.
 */
package com.tortario.menu.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import androidx.viewbinding.ViewBinding;

import com.tortario.menu.R;

public final class ActivityUserProfileBinding implements ViewBinding {
    public final ConstraintLayout rootLayout;
    public final FragmentContainerView fragmentContainer;

    public ActivityUserProfileBinding(ConstraintLayout constraintLayout, FragmentContainerView fragmentContainerView) {
        this.rootLayout = constraintLayout;
        this.fragmentContainer = fragmentContainerView;
    }

    /** Inflates activity_user_profile (the menu's host: a container filling the screen). */
    public static ActivityUserProfileBinding inflate(LayoutInflater inflater) {
        // With a null parent and attachToRoot false the view is not attached anywhere, so the
        // caller must set it as content itself.
        View root = inflater.inflate(R.layout.activity_user_profile, null, false);
        // The cast throws if the layout root is not a ConstraintLayout. findViewById returns null
        // when fragment_container is absent, and the constructor stores that null as is.
        return new ActivityUserProfileBinding((ConstraintLayout) root, root.findViewById(R.id.fragment_container));
    }

    @Override
    public final View getRoot() {
        return this.rootLayout;
    }
}
