package com.tortario.dday.di;

import provider.DaggerProvider;

/**
 * Factory class that implements the DaggerProvider contract through its single get method.
 */
public final class DdayModule_ProvideDdayApiFactory implements DaggerProvider {
    @Override
    public final Object get() {
        throw null;
    }
}
