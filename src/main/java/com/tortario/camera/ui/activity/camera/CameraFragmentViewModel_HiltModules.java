/*
 * Groups two empty nested module holders for this view model, one abstract and one final.
 */
package com.tortario.camera.ui.activity.camera;

public final class CameraFragmentViewModel_HiltModules {

    public abstract static class BindsModule {
    }

    public static final class KeyModule {
    }
}
