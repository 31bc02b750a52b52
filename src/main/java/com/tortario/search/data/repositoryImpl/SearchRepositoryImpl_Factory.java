/*
 * Implements a_2 with a get() that throws NullPointerException through throw null.
 */
package com.tortario.search.data.repositoryImpl;

import gq.a_2;

public final class SearchRepositoryImpl_Factory implements a_2 {

    @Override
    public final Object get() {
        throw null;
    }
}
