package com.tortario.camera.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.MaterialToolbar;

import w6.a_2;

/**
 * Holds the camera activity's root ConstraintLayout and its toolbar.
 */
public final class ActivityCameraBinding implements a_2 {
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final MaterialToolbar toolbar;

    public ActivityCameraBinding(@NonNull ConstraintLayout constraintLayout, @NonNull MaterialToolbar materialToolbar) {
        this.rootLayout = constraintLayout;
        this.toolbar = materialToolbar;
    }

    @Override
    @NonNull
    public final View getRoot() {
        // Returns the constraint layout passed first to the constructor, not the toolbar.
        return this.rootLayout;
    }
}
