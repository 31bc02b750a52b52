/*
 * An abstract binding that keeps the player controller's root ConstraintLayout; its constructor
 * hands the root and binding component to DataBindingUtils together with 0.
 */
package com.tortario.qanda.baseapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import databinding.DataBindingUtils;

public abstract class ViewPlayerControllerBinding extends DataBindingUtils {
    @NonNull
    public final ConstraintLayout rootLayout;

    public ViewPlayerControllerBinding(Object _bindingComponent, View _root, ConstraintLayout rootLayout) {
        super(0, _root, _bindingComponent);
        this.rootLayout = rootLayout;
    }
}
