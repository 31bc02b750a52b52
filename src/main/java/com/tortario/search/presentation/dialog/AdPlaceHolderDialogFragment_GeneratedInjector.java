/*
 * Injector interface whose one method takes the AdPlaceHolderDialogFragment to inject.
 */
package com.tortario.search.presentation.dialog;

public interface AdPlaceHolderDialogFragment_GeneratedInjector {
    void injectAdPlaceHolderDialogFragment(AdPlaceHolderDialogFragment adPlaceHolderDialogFragment);
}
