package com.tortario.qanda.databinding;

import android.view.View;

import androidx.annotation.NonNull;

import c5.j;

public abstract class ActivityProfileGradeSettingBinding extends j {
    @NonNull
    public final View separatorView;

    /**
     * Exposes only separatorView, which the Impl fills from objects[5].
     */
    public ActivityProfileGradeSettingBinding(Object bindings, View view, View separatorView) {
        super(0, view, bindings);
        this.separatorView = separatorView;
    }
}
