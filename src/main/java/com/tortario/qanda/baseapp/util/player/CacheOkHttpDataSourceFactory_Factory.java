/*
 * Final class implementing a_2 through one get override declared to return Object.
 */
package com.tortario.qanda.baseapp.util.player;

import gq.a_2;

public final class CacheOkHttpDataSourceFactory_Factory implements a_2 {

    @Override
    public final Object get() {
        throw null;
    }
}
