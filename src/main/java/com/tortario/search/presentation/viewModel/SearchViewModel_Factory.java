/*
 * Provider class implementing a_2 through its single get override.
 */
package com.tortario.search.presentation.viewModel;

import gq.a_2;

public final class SearchViewModel_Factory implements a_2 {
    @Override
    public final Object get() {
        throw null;
    }
}
