/*
 * Provider whose get returns SearchViewModel's fully qualified class name as a string; the
 * holder's static block creates one instance when loaded.
 */
package com.tortario.search.presentation.viewModel;

import gq.a_2;

public final class SearchViewModel_HiltModules_KeyModule_ProvideFactory implements a_2 {
    public static final class InstanceHolder {
        static {
            new SearchViewModel_HiltModules_KeyModule_ProvideFactory();
        }
    }

    @Override
    public final Object get() {
        return "com.tortario.search.presentation.viewModel.SearchViewModel";
    }
}
