/*
 * Abstract data binding for the ads placeholder dialog layout that exposes its frame layout and
 * title text view; it passes 0 to ViewDataBinding as the count of observed fields.
 */
package com.tortario.search.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.databinding.ViewDataBinding;

public abstract class AdsPlaceHolderDialogFragmentBinding extends ViewDataBinding {

    @NonNull
    public final FrameLayout frameLayout;

    @NonNull
    public final TextView titleView;

    public AdsPlaceHolderDialogFragmentBinding(Object _bindingComponent, View _root, FrameLayout frameLayout, TextView titleView) {
        super(_bindingComponent, _root, 0);
        this.frameLayout = frameLayout;
        this.titleView = titleView;
    }

}
