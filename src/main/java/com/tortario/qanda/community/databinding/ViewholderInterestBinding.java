/*
 * Binds an interest item whose layout root is a single TextView: inflate() creates it and may add
 * it to a parent, then bind() casts the root and stores that one object in both fields.
 */
package com.tortario.qanda.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;

import com.tortario.qanda.community.R;

/**
 * The root is itself a TextView. getRoot() returns it rather than labelText.
 */
public final class ViewholderInterestBinding implements ViewBinding {
    @NonNull
    public final TextView rootView;

    @NonNull
    public final TextView labelText;

    public ViewholderInterestBinding(@NonNull TextView rootView, @NonNull TextView labelText) {
        this.rootView = rootView;
        this.labelText = labelText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewholderInterestBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflating unattached returns the TextView itself for bind(); with attachToParent true,
        // parent must be non-null for addView.
        View root = inflater.inflate(R.layout.viewholder_interest, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewholderInterestBinding bind(@NonNull View rootView) {
        // A root that is not a TextView throws ClassCastException here; because both fields hold
        // this one view, text set through labelText changes the root.
        TextView labelText = (TextView) rootView;
        return new ViewholderInterestBinding(labelText, labelText);
    }
}
