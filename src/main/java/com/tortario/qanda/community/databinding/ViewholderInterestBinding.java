package com.tortario.qanda.community.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;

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

}
