/*
 * A Provider implementation whose get method throws a NullPointerException and returns no object.
 */
package com.tortario.qanda.common.di;

import bn.Provider;

public final class QandaShortLinkModule_ProvideQandaShortLinkRepositoryFactory implements Provider {

    @Override
    public final Object get() {
        throw null;
    }
}
