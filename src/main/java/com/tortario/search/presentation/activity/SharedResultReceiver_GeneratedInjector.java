/*
 * Injector interface with one method taking the SharedResultReceiver to inject.
 */
package com.tortario.search.presentation.activity;

public interface SharedResultReceiver_GeneratedInjector {
    void injectSharedResultReceiver(SharedResultReceiver sharedResultReceiver);
}
