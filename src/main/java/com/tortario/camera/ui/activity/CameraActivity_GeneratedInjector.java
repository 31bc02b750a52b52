/*
 * Hilt_CameraActivity$1 casts the object returned by q0() to this type so it can call inject.
 */
package com.tortario.camera.ui.activity;

public interface CameraActivity_GeneratedInjector {
    void inject(CameraActivity cameraActivity);
}
