/*
 * Declares one method that receives the fragment to inject.
 */
package com.tortario.qanda.advertisement.search.ui;

public interface SearchLoadingDirectImageAdFragment_GeneratedInjector {
    void injectSearchLoadingDirectImageAdFragment(SearchLoadingDirectImageAdFragment fragment);
}
