package com.tortario.crop.domain.usecase;

import provider.DaggerProvider;

/**
 * Factory class that implements the DaggerProvider contract through its single get method.
 */
public final class GetClientAutoCropUseCase_Factory implements DaggerProvider {
    @Override
    public final Object get() {
        throw null;
    }
}
