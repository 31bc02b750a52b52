/*
 * Injector interface with one method taking the SearchActivity to inject.
 */
package com.tortario.search.presentation.activity;

public interface SearchActivity_GeneratedInjector {
    void injectSearchActivity(SearchActivity searchActivity);
}
