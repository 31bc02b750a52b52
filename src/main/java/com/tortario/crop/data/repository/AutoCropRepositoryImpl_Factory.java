/*
 * Factory class that implements the DaggerProvider contract through its single get method.
 */
package com.tortario.crop.data.repository;

import provider.DaggerProvider;

public final class AutoCropRepositoryImpl_Factory implements DaggerProvider {
    @Override
    public final Object get() {
        throw null;
    }
}
