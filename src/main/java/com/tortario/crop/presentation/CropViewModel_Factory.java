package com.tortario.crop.presentation;

import provider.DaggerProvider;

/**
 * Factory class that implements the DaggerProvider contract through its single get method.
 */
public final class CropViewModel_Factory implements DaggerProvider {
    @Override
    public final Object get() {
        throw null;
    }
}
