package com.tortario.qanda.baseapp.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBinderMapperImpl;

import binding.DataBindingUtil;
import binding.ViewDataBinding;

import com.tortario.qanda.baseapp.R;

/**
 * Data-bound toolbar exposing the Toolbar and its title; no variables are declared.
 */
public abstract class ToolbarBasicBinding extends ViewDataBinding {
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextView titleView;

    public ToolbarBasicBinding(Object obj, View view, Toolbar toolbar, TextView textView) {
        super(0, view, obj);
        this.toolbar = toolbar;
        this.titleView = textView;
    }

    public static ToolbarBasicBinding bind(@NonNull View view) {
        // Reading the mapper makes sure it is initialized before binding.
        DataBinderMapperImpl mapper = DataBindingUtil.a;
        // Throws ClassCastException if the returned binding is not a ToolbarBasicBinding.
        return (ToolbarBasicBinding) ViewDataBinding.c(R.layout.toolbar_basic, view);
    }
}
