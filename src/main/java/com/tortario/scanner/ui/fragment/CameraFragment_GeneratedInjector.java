package com.tortario.scanner.ui.fragment;

/**
 * Takes no argument, so the fragment instance itself is never passed in.
 */
public interface CameraFragment_GeneratedInjector {
    void injectCameraFragment();
}
