/*
 * Interface that the component object is cast to in onAttach, to inject SearchFragment.
 */
package com.tortario.search.presentation.multi;

public interface SearchFragment_GeneratedInjector {
    void inject(SearchFragment fragment);
}
