/*
 * Supplies the view model's fully qualified class name as a constant string through get, so every
 * call returns the same key text; the factory itself keeps no state at all.
 */
package com.tortario.camera.ui.activity.camera;

import provider.DaggerProvider;

public final class CameraFragmentViewModel_HiltModules_KeyModule_ProvideFactory implements DaggerProvider {
    @Override
    public final Object get() {
        return "com.tortario.camera.ui.activity.camera.CameraFragmentViewModel";
    }

    public static final class InstanceHolder {
        // Instantiated when the holder class is first loaded.
        static {
            new CameraFragmentViewModel_HiltModules_KeyModule_ProvideFactory();
        }
    }
}
