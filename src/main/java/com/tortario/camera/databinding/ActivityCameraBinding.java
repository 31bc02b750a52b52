/*
 * Ties the activity_camera layout to typed fields. inflate inflates the layout and hands its root
 * to bind. bind finds the toolbar by id, casts the root to ConstraintLayout and builds the
 * binding, and getRoot returns that root.
 */
package com.tortario.camera.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.MaterialToolbar;

import androidx.viewbinding.ViewBinding;

import com.tortario.camera.R;

public final class ActivityCameraBinding implements ViewBinding {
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
        return this.rootLayout;
    }

    @NonNull
    public static ActivityCameraBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and attachToRoot false, the view comes back detached, so the caller
        // must attach getRoot() itself, for example with setContentView.
        return bind(inflater.inflate(R.layout.activity_camera, null, false));
    }

    @NonNull
    public static ActivityCameraBinding bind(@NonNull View rootView) {
        MaterialToolbar toolbar = rootView.findViewById(R.id.toolbar);
        if (toolbar == null) {
            throw new NullPointerException("Missing required view with ID: toolbar");
        }
        // This cast throws ClassCastException if the root view is not a ConstraintLayout.
        return new ActivityCameraBinding((ConstraintLayout) rootView, toolbar);
    }
}
