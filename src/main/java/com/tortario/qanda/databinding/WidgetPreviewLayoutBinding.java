package com.tortario.qanda.databinding;

import android.view.View;

import d5.ViewBinding;

/**
 * View binding type that declares no view fields.
 */
public final class WidgetPreviewLayoutBinding implements ViewBinding {

    @Override
    public final View getRoot() {
        return null;
    }
}
