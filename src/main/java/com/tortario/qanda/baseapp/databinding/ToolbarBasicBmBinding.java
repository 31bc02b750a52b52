/*
 * Holds a Toolbar and its title view, with no inflate or bind method. Instances come only from the
 * public constructor, and getRoot returns the toolbar.
 */
package com.tortario.qanda.baseapp.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import androidx.viewbinding.ViewBinding;

public final class ToolbarBasicBmBinding implements ViewBinding {
    @NonNull
    public final TextView titleView;
    @NonNull
    public final Toolbar toolbar;

    public ToolbarBasicBmBinding(@NonNull Toolbar toolbar, @NonNull TextView textView) {
        this.toolbar = toolbar;
        this.titleView = textView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.toolbar;
    }
}
