/*
 * Declares a view binding that holds no views and whose getRoot returns null.
 */
package com.tortario.qanda.study.databinding;

import android.view.View;

import viewbinding.ViewBinding;

public final class ActivityNfcBinding implements ViewBinding {
    @Override
    public final View getRoot() {
        return null;
    }
}
