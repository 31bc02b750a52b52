/*
 * Stores a root FrameLayout and a separate progressLayout reference, both from the constructor,
 * and returns the root from getRoot; no lookup or inflation happens here.
 */
package com.tortario.qanda.study.databinding;

import android.view.View;
import android.widget.FrameLayout;

import viewbinding.ViewBinding;

public final class LayoutProgressBinding implements ViewBinding {
    public final FrameLayout progressLayout;

    public final FrameLayout rootView;

    public LayoutProgressBinding(FrameLayout frameLayout, FrameLayout frameLayout2) {
        this.rootView = frameLayout;
        this.progressLayout = frameLayout2;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
