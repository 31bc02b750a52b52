package com.tortario.qanda.baseapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.chip.Chip;

import binding.RootViewBinding;

/**
 * Binding for a layout whose root is a single Chip. getRoot returns that Chip.
 */
public final class ViewVideoExplanationTeacherVideoCategoryBinding implements RootViewBinding {
    @NonNull
    public final Chip rootView;

    public ViewVideoExplanationTeacherVideoCategoryBinding(@NonNull Chip rootView) {
        this.rootView = rootView;
    }

    @Override // binding.RootViewBinding
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }
}
