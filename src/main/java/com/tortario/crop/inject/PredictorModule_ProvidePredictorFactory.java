package com.tortario.crop.inject;

import provider.DaggerProvider;

/**
 * Factory class that implements the DaggerProvider contract through its single get method.
 */
public final class PredictorModule_ProvidePredictorFactory implements DaggerProvider {
    @Override
    public final Object get() {
        throw null;
    }
}
