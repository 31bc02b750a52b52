package com.tortario.qanda.databinding;

import android.view.View;

import androidx.annotation.NonNull;

import w6.a_2;

/**
 * Holds no view fields. The class carries only the getRoot override.
 */
public final class LayoutHomeWidgetSchoolExamBadgeBinding implements a_2 {
    @Override
    @NonNull
    public final View getRoot() {
        return null;
    }
}
