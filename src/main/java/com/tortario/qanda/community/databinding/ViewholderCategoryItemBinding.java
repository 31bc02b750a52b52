package com.tortario.qanda.community.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import r5.a_2;

/**
 * Holds one category row's views. b() returns the constraint layout root, not nameText.
 */
public final class ViewholderCategoryItemBinding implements a_2 {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView nameText;

    public ViewholderCategoryItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView nameText) {
        this.rootView = rootView;
        this.nameText = nameText;
    }

    @Override
    @NonNull
    public final View b() {
        return rootView;
    }

}
