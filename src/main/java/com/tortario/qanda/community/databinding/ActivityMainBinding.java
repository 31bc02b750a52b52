package com.tortario.qanda.community.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

/**
 * View binding that holds the root frame and the fragment container. getRoot returns the frame.
 */
public final class ActivityMainBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootFrame;

    @NonNull
    public final FragmentContainerView fragmentContainer;

    public ActivityMainBinding(@NonNull FrameLayout rootFrame,
                      @NonNull FragmentContainerView fragmentContainer) {
        this.rootFrame = rootFrame;
        this.fragmentContainer = fragmentContainer;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootFrame;
    }
}
