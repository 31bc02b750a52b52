/*
 * Dependency factory that implements a_2 through a single get() override returning Object.
 */
package com.tortario.qanda.log.di;

import yo.a_2;

public final class LogModule_ProvideAdjustTrackerFactory implements a_2 {
    @Override
    public final Object get() {
        throw null;
    }
}
