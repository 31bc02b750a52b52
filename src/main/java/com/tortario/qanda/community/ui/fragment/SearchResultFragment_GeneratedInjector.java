/*
 * Contract through which a component injects a search result fragment's dependencies.
 */
package com.tortario.qanda.community.ui.fragment;

public interface SearchResultFragment_GeneratedInjector {
    void injectSearchResultFragment(SearchResultFragment searchResultFragment);
}
