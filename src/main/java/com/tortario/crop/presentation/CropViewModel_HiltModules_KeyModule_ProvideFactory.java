/*
 * Supplies the CropViewModel's fully qualified class name as a constant string through get, so
 * every call returns identical key text; no state is kept.
 */
package com.tortario.crop.presentation;

import provider.DaggerProvider;

public final class CropViewModel_HiltModules_KeyModule_ProvideFactory implements DaggerProvider {
    @Override
    public final Object get() {
        return "com.tortario.crop.presentation.CropViewModel";
    }

    public static final class InstanceHolder {
        // Instantiated when the holder class is first loaded.
        static {
            new CropViewModel_HiltModules_KeyModule_ProvideFactory();
        }
    }
}
