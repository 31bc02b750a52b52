package com.tortario.camera.ui.activity.camera;

/**
 * Declares the one inject method that Hilt_CameraFragment calls on its generated component.
 */
public interface CameraFragment_GeneratedInjector {
    void inject(CameraFragment cameraFragment);
}
