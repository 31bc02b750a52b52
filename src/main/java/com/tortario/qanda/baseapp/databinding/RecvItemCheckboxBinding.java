package com.tortario.qanda.baseapp.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import viewbinding.ViewBinding;

/**
 * Holds only its RelativeLayout root; no child views are exposed.
 */
public final class RecvItemCheckboxBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootLayout;

    public RecvItemCheckboxBinding(@NonNull RelativeLayout relativeLayout) {
        this.rootLayout = relativeLayout;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootLayout;
    }
}
