/*
 * Factory class for AdjustTracker that implements a_2 with one get() override.
 */
package com.tortario.qanda.log.tracker;

import yo.a_2;

public final class AdjustTracker_Factory implements a_2 {
    @Override
    public final Object get() {
        throw null;
    }
}
