/*
 * A Provider implementation whose get method throws a NullPointerException and returns no object.
 */
package com.tortario.qanda.data.advertisement.common.repository;

import bn.Provider;

public final class ExcludeAdScreenRepositoryImpl_Factory implements Provider {

    @Override
    public final Object get() {
        throw null;
    }
}
