/*
 * Factory class that implements the DaggerProvider contract through its single get method.
 */
package com.tortario.camera.ui.activity.camera;

import provider.DaggerProvider;

public final class CameraFragmentViewModel_Factory implements DaggerProvider {
    @Override
    public final Object get() {
        throw null;
    }
}
