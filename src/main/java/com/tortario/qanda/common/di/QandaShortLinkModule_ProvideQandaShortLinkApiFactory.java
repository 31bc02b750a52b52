/*
 * A Provider whose get call throws a NullPointerException and never returns an object.
 */
package com.tortario.qanda.common.di;

import bn.Provider;

public final class QandaShortLinkModule_ProvideQandaShortLinkApiFactory implements Provider {

    @Override
    public final Object get() {
        throw null;
    }
}
