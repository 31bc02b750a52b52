package com.tortario.qanda.community.databinding;

import android.view.View;

import androidx.annotation.NonNull;

import w6.a_2;

/**
 * The constructor always throws, so no instance can be created.
 */
public final class ShimmerHeaderBinding implements a_2 {

    public ShimmerHeaderBinding() {
        throw null;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return null;
    }
}
