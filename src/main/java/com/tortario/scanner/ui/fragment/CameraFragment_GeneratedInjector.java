package com.tortario.scanner.ui.fragment;

/**
 * Takes the fragment instance whose dependencies are to be filled in.
 */
public interface CameraFragment_GeneratedInjector {
    void injectCameraFragment(CameraFragment cameraFragment);
}
