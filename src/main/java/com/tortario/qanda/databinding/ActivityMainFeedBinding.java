/*
 * Wraps a layout whose root is a FrameLayout holding a FragmentContainerView, exposing the root
 * through getRoot and the container as a field.
 */
package com.tortario.qanda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.tortario.qanda.R;

public final class ActivityMainFeedBinding implements ViewBinding {
    /**
     * The root view of this binding.
     */
    public final FrameLayout rootLayout;

    /**
     * A reference to the root view of this binding.
     */
    @Override
    public final View getRoot() {
        return rootLayout;
    }

    // Views
    public final FragmentContainerView fragmentContainer;

    // Constructor with view references
    public ActivityMainFeedBinding(FrameLayout rootLayout,
            FragmentContainerView fragmentContainer) {
        this.rootLayout = rootLayout;
        this.fragmentContainer = fragmentContainer;
    }

    public static ActivityMainFeedBinding inflate(LayoutInflater inflater) {
        // With a null parent and no attach, the root's layout params are not resolved from a
        // parent and the caller must attach root itself.
        View root = inflater.inflate(R.layout.activity_main_feed, null, false);
        // A missing fragmentContainer id leaves that field null; a root of any other type throws
        // ClassCastException.
        return new ActivityMainFeedBinding((FrameLayout) root,
                (FragmentContainerView) root.findViewById(R.id.fragmentContainer));
    }
}
