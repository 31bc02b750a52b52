/*
 * Groups two empty nested classes: an abstract BindsModule and a KeyModule.
 */
package com.tortario.search.presentation.viewModel;

public final class SearchViewModel_HiltModules {

    public abstract static class BindsModule {
    }

    public static final class KeyModule {
    }
}
