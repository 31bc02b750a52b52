/*
 * Implements ViewBinding, but its only constructor runs throw null. That raises a
 * NullPointerException, so no instance can be created.
 */
package com.tortario.qanda.community.databinding;

import android.view.View;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;

public final class ShimmerHolder2Binding implements ViewBinding {

    public ShimmerHolder2Binding() {
        throw null;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return null;
    }
}
