/*
 * Provider class implementing a_2, whose single method is get.
 */
package com.tortario.search.di;

import gq.a_2;

public final class SearchModule_ProvideSearchRepositoryFactory implements a_2 {
    @Override
    public final Object get() {
        throw null;
    }
}
