/*
 * Abstract data-binding holder for one school item row, keeping its root LinearLayout and title
 * TextView as final fields; the 0 passed up means no observed fields.
 */
package com.tortario.login.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.databinding.ViewDataBinding;

public abstract class ItemAccountSchoolBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final TextView titleText;

    public ItemAccountSchoolBinding(Object obj, View view, LinearLayout linearLayout, TextView textView) {
        super(obj, view, 0);
        this.rootLayout = linearLayout;
        this.titleText = textView;
    }
}
