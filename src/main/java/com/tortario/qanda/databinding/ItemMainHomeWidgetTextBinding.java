/*
 * Holds an item layout's views: a ConstraintLayout root, a second ConstraintLayout for content, an
 * icon and two text views.
 */
package com.tortario.qanda.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ItemMainHomeWidgetTextBinding implements ViewBinding {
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
    public final ConstraintLayout contentLayout;
    public final ImageView iconImage;
    public final TextView titleText;
    public final TextView subtitleText;

    // Constructor with view references
    public ItemMainHomeWidgetTextBinding(ConstraintLayout rootLayout,
            ImageView iconImage, TextView titleText, TextView subtitleText,
            ConstraintLayout contentLayout) {
        this.rootLayout = rootLayout;
        this.iconImage = iconImage;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.contentLayout = contentLayout;
    }
}
