/*
 * A Provider whose get call throws a NullPointerException and returns no object.
 */
package com.tortario.qanda.common.di.appModule;

import bn.Provider;

public final class NetModule_ProvideAITutorRetrofitFactory implements Provider {

    @Override
    public final Object get() {
        throw null;
    }
}
