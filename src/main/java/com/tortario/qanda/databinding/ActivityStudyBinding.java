/*
 * Holds the views of the activity_study layout. inflate builds the tree, finds the fragment
 * container inside it and wraps both in one binding, whose getRoot returns the FrameLayout root.
 */
package com.tortario.qanda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentContainerView;

import androidx.viewbinding.ViewBinding;

public final class ActivityStudyBinding implements ViewBinding {
    public final FrameLayout rootView;

    public final FragmentContainerView fragmentContainer;

    public ActivityStudyBinding(
            FrameLayout rootView,
            FragmentContainerView fragmentContainer) {
        this.rootView = rootView;
        this.fragmentContainer = fragmentContainer;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    public static ActivityStudyBinding inflate(LayoutInflater inflater) {
        // With a null parent and attachToRoot false, inflate returns the layout's own root, and
        // the cast below requires that root to be a FrameLayout.
        View root = inflater.inflate(com.tortario.qanda.R.layout.activity_study, null, false);
        // findViewById returns null when no view carries fragment_container, and fragmentContainer
        // then holds that null.
        return new ActivityStudyBinding((FrameLayout) root, root.findViewById(com.tortario.qanda.R.id.fragment_container));
    }
}
