package com.tortario.qanda.baseapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;

import binding.RootViewBinding;

public final class TooltipTextviewBinding implements RootViewBinding {
    @Override // binding.RootViewBinding
    @NonNull
    public final View getRoot() {
        return null;
    }
}
