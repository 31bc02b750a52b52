package com.tortario.qanda.baseapp.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import c5.j;

import com.google.android.material.button.MaterialButton;

public abstract class FragmentReportBinding extends j {

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final MaterialButton submitButton;

    @NonNull
    public final TextView titleText;

    /**
     * Parameters come as title, submit, content, unlike the field order; the Impl passes slots 2,
     * 4, 3 in that order.
     */
    public FragmentReportBinding(Object _bindingComponent, View _root, TextView titleText, MaterialButton submitButton, LinearLayout contentLayout) {
        super(0, _root, _bindingComponent);
        this.contentLayout = contentLayout;
        this.submitButton = submitButton;
        this.titleText = titleText;
    }
}
