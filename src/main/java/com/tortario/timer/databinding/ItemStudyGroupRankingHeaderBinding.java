package com.tortario.timer.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import c5.j;

/**
 * Header row with a single text variable.
 */
public abstract class ItemStudyGroupRankingHeaderBinding extends j {

    @NonNull
    public final ImageView iconLeft;

    @NonNull
    public final ImageView iconRight;

    @NonNull
    public final TextView titleText;

    /**
     * Writing this field directly sets no dirty bit. setTitle in the subclass does both.
     */
    public CharSequence mTitle;

    public ItemStudyGroupRankingHeaderBinding(Object _bindingComponent, View _root,
        ImageView iconLeft, ImageView iconRight, TextView titleText) {
        super(0, _root, _bindingComponent);
        this.iconLeft = iconLeft;
        this.iconRight = iconRight;
        this.titleText = titleText;
    }

    public abstract void setTitle(CharSequence title);

}
