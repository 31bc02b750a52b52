/*
 * A Provider whose get call throws a NullPointerException and never returns an object.
 */
package com.tortario.qanda.data.gnb.tab;

import bn.Provider;

public final class GnbDeepLinkTabRepositoryImpl_Factory implements Provider {

    @Override
    public final Object get() {
        throw null;
    }
}
