/*
 * Implements a_2; calling get always throws a NullPointerException, so no object is returned.
 */
package com.tortario.qanda.common.di;

import gq.a_2;

public final class MobileMeasurementPartnerModule_Companion_ProvideMobileMeasurementPartnerApiFactory implements a_2 {
    @Override
    public final Object get() {
        throw null;
    }
}
