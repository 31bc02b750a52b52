/*
 * A Provider whose get call throws a NullPointerException and returns no object.
 */
package com.tortario.qanda.data.aisearch.di;

import bn.Provider;

public final class AiSearchModule_ProvideAISearchApiFactory implements Provider {

    @Override
    public final Object get() {
        throw null;
    }
}
