/*
 * Abstract data binding base for the fragment_report layout that keeps its content layout, submit
 * button and title as public final fields. The static inflate and bind methods reach the layout
 * through ViewDataBinding, using DataBindingUtil's default component.
 */
package com.tortario.qanda.baseapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.tortario.qanda.baseapp.R;

public abstract class FragmentReportBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final MaterialButton submitButton;

    @NonNull
    public final TextView titleText;

    /**
     * Arguments come as title, button, content, which is not the field order, and the subclass
     * passes slots 2, 4 and 3 in that order; 0 means no observed local fields.
     */
    public FragmentReportBinding(Object _bindingComponent, View _root, TextView titleText, MaterialButton submitButton, LinearLayout contentLayout) {
        super(_bindingComponent, _root, 0);
        this.contentLayout = contentLayout;
        this.submitButton = submitButton;
        this.titleText = titleText;
    }

    @NonNull
    public static FragmentReportBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return ViewDataBinding.<FragmentReportBinding>inflateInternal(inflater, R.layout.fragment_report, root,
                attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentReportBinding bind(@NonNull View view) {
        // The cast assumes that the binding returned for this view is a FragmentReportBinding.
        return (FragmentReportBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view,
                R.layout.fragment_report);
    }
}
