/*
 * Final class implementing a_2 through one get override declared to return Object.
 */
package com.tortario.qanda.baseapp.util;

import gq.a_2;

public final class StringResourcesProvider_Factory implements a_2 {

    @Override
    public final Object get() {
        throw null;
    }
}
