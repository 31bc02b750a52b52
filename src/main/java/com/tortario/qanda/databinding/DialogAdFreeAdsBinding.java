/*
 * A ViewBinding with no fields or factory; getRoot, its only method, returns null instead of a
 * view.
 */
package com.tortario.qanda.databinding;

import android.view.View;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;

public final class DialogAdFreeAdsBinding implements ViewBinding {

    @NonNull
    @Override
    public final View getRoot() {
        return null;
    }

}
