/*
 * A ViewBinding without view fields whose getRoot always returns null.
 */
package com.tortario.qanda.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class WidgetPreviewLayoutBinding implements ViewBinding {

    @Override
    public final View getRoot() {
        return null;
    }
}
