/*
 * Binds the layout_setting_grade layout, a LinearLayout, and exposes its one FrameLayout that
 * leads to the grade setting. Only bind is provided, so callers pass an inflated view. bind either
 * returns a binding holding that child or throws naming its id.
 */
package com.tortario.qanda.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/** View binding of layout_setting_grade.xml: the notice for a user without a grade and its setting button. */
public final class LayoutSettingGradeBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FrameLayout flGoSettingGrade;

    private LayoutSettingGradeBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout flGoSettingGrade) {
        this.rootView = rootView;
        this.flGoSettingGrade = flGoSettingGrade;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutSettingGradeBinding bind(@NonNull View rootView) {
        // A single lookup, so the id is fixed and needs no tracking across steps.
        int id = com.tortario.qanda.R.id.fl_go_setting_grade;
        FrameLayout flGoSettingGrade = ViewBindings.findChildViewById(rootView, id);
        if (flGoSettingGrade == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // The root must be a LinearLayout, or the cast throws ClassCastException.
        return new LayoutSettingGradeBinding((LinearLayout) rootView, flGoSettingGrade);
    }
}
