/*
 * Implements ViewBinding, but its only constructor throws. throw null raises a
 * NullPointerException, so no instance can be created.
 */
package com.tortario.qanda.community.databinding;

import android.view.View;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;

public final class ShimmerHeaderBinding implements ViewBinding {

    public ShimmerHeaderBinding() {
        throw null;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return null;
    }
}
