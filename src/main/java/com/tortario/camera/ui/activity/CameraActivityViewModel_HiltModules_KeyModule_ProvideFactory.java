/*
 * get returns the fully qualified name of CameraActivityViewModel as a constant string. The static
 * block in InstanceHolder builds one instance and keeps no reference to it.
 */
package com.tortario.camera.ui.activity;

import gq.a_2;

public final class CameraActivityViewModel_HiltModules_KeyModule_ProvideFactory implements a_2 {
    @Override
    public final Object get() {
        return "com.tortario.camera.ui.activity.CameraActivityViewModel";
    }

    public static final class InstanceHolder {
        static {
            new CameraActivityViewModel_HiltModules_KeyModule_ProvideFactory();
        }
    }
}
