/*
 * A ViewBinding holding no views, whose getRoot always returns null instead of a root.
 */
package com.tortario.ads.databinding;

import android.view.View;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;

public final class LoadingDirectGoogleAdsUnitBinding implements ViewBinding {

    @NonNull
    @Override
    public final View getRoot() {
        return null;
    }
}
