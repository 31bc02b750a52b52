/*
 * Keeps a reference to one activity. When a is called while that activity's injected flag is
 * false, it injects the activity through the object the activity's q0() returns. The context
 * argument is not used.
 */
package com.tortario.camera.ui.activity;

import android.content.Context;

import g.b_2;

class Hilt_CameraActivity$1 implements b_2 {
    public final Hilt_CameraActivity activity;

    public Hilt_CameraActivity$1(Hilt_CameraActivity hilt_CameraActivity) {
        this.activity = hilt_CameraActivity;
    }

    // Injects the activity once, the first time a context becomes available.
    @Override
    public final void a(Context context) {
        Hilt_CameraActivity hilt_CameraActivity = this.activity;
        // The flag is set before inject runs, so a reentrant call made during injection also
        // returns early.
        if (!hilt_CameraActivity.injected) {
            hilt_CameraActivity.injected = true;
            ((CameraActivity_GeneratedInjector) hilt_CameraActivity.q0()).inject((CameraActivity) hilt_CameraActivity);
        }
    }
}
