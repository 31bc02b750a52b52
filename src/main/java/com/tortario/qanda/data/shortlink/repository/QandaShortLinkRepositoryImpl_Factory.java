/*
 * A Provider whose get call throws a NullPointerException and never returns a value.
 */
package com.tortario.qanda.data.shortlink.repository;

import bn.Provider;

public final class QandaShortLinkRepositoryImpl_Factory implements Provider {

    @Override
    public final Object get() {
        throw null;
    }
}
