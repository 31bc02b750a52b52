/*
 * ViewBinding with getRoot as its only member. It returns null and stores no views.
 */
package com.tortario.qanda.baseapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;

public final class PlayerIndexItemBinding implements ViewBinding {
    @Override
    @NonNull
    public final View getRoot() {
        return null;
    }
}
