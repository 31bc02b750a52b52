/*
 * Declares a view binding with no fields; its getRoot returns null.
 */
package com.tortario.qanda.study.databinding;

import android.view.View;

import viewbinding.ViewBinding;

public final class ViewholderWidgetLoadstateBinding implements ViewBinding {
    @Override
    public final View getRoot() {
        return null;
    }
}
