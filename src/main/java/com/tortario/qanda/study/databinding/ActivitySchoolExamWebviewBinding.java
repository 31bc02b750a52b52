/*
 * Wraps one FrameLayout passed to the constructor and returns it from getRoot; no child views are
 * bound, and there is no inflate or bind helper.
 */
package com.tortario.qanda.study.databinding;

import android.view.View;
import android.widget.FrameLayout;

import viewbinding.ViewBinding;

public final class ActivitySchoolExamWebviewBinding implements ViewBinding {
    public final FrameLayout rootView;

    public ActivitySchoolExamWebviewBinding(FrameLayout frameLayout) {
        this.rootView = frameLayout;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
