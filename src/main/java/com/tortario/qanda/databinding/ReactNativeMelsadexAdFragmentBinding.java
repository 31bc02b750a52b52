/*
 * Abstract data-binding base that keeps nine view references for one layout, each set once by the
 * constructor; ReactNativeMelsadexAdFragmentBindingImpl supplies them from its mapped view array.
 */
package com.tortario.qanda.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ReactNativeMelsadexAdFragmentBinding extends ViewDataBinding {

    public final FrameLayout buttonLayout;

    public final FrameLayout contentLayout;

    public final View dividerView;

    public final FrameLayout footerLayout;

    public final ProgressBar loadingProgress;

    public final ConstraintLayout rootLayout;

    public final View spacerView;

    public final TextView subtitleText;

    public final TextView titleText;

    /**
     * Parameters follow a different order from the fields, so subclasses must pass views in
     * exactly this sequence; rootLayout is the layout root itself.
     */
    public ReactNativeMelsadexAdFragmentBinding(Object component, View root,
                                                View spacerView, TextView titleText, FrameLayout contentLayout,
                                                ConstraintLayout rootLayout, View dividerView, ProgressBar loadingProgress,
                                                FrameLayout buttonLayout, TextView subtitleText,
                                                    FrameLayout footerLayout) {
        // The zero is the count of observable local fields, so this binding registers no
        // observable data.
        super(component, root, 0);
        this.spacerView = spacerView;
        this.titleText = titleText;
        this.contentLayout = contentLayout;
        this.rootLayout = rootLayout;
        this.dividerView = dividerView;
        this.loadingProgress = loadingProgress;
        this.buttonLayout = buttonLayout;
        this.subtitleText = subtitleText;
        this.footerLayout = footerLayout;
    }
}
