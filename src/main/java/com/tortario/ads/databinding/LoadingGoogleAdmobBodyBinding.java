package com.tortario.ads.databinding;

import android.view.View;

import androidx.annotation.NonNull;

import w6.a_2;

/**
 * Holds no views, and getRoot always returns null.
 */
public final class LoadingGoogleAdmobBodyBinding implements a_2 {

    @NonNull
    @Override
    public final View getRoot() {
        return null;
    }
}
