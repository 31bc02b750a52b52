/*
 * Implements ViewBinding with no view fields; getRoot is its only member.
 */
package com.tortario.qanda.databinding;

import android.view.View;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;

public final class LayoutHomeWidgetSchoolExamBadgeBinding implements ViewBinding {
    @Override
    @NonNull
    public final View getRoot() {
        return null;
    }
}
