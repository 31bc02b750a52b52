/*
 * Declares the abstract data binding for toolbar_basic, with final fields for the toolbar and its
 * title view that ToolbarBasicBindingImpl fills. Both inflate overloads and bind go through
 * ViewDataBinding with the default binding component.
 */
package com.tortario.qanda.baseapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Data binding of toolbar_basic.xml: a toolbar (itself the root) with its title; no variables.
 */
public abstract class ToolbarBasicBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView titleView;

    @NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;

    /**
     * _localFieldCount goes straight to ViewDataBinding; the shown subclass passes 0.
     */
    protected ToolbarBasicBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView titleView
        , androidx.appcompat.widget.Toolbar toolbar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleView = titleView;
        this.toolbar = toolbar;
    }

    @NonNull
    public static ToolbarBasicBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // root supplies layout params and becomes the parent only when attachToRoot is true.
        return ViewDataBinding.inflateInternal(inflater, com.tortario.qanda.baseapp.R.layout.toolbar_basic, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ToolbarBasicBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the toolbar comes back detached and without parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ToolbarBasicBinding bind(@NonNull View view) {
        // Expects a view already inflated from toolbar_basic.
        return (ToolbarBasicBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, com.tortario.qanda.baseapp.R.layout.toolbar_basic);
    }
}
