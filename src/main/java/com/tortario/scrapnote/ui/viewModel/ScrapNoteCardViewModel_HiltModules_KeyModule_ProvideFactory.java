/*
 * Supplies a fixed fully qualified view model class name through DaggerProvider get; the nested
 * InstanceHolder constructs one instance in its static initializer.
 */
package com.tortario.scrapnote.ui.viewModel;

import providers.DaggerProvider;

public final class ScrapNoteCardViewModel_HiltModules_KeyModule_ProvideFactory implements DaggerProvider {

    public static final class InstanceHolder {
        static {
            new ScrapNoteCardViewModel_HiltModules_KeyModule_ProvideFactory();
        }
    }

    /**
     * Each call returns the same string.
     */
    @Override
    public final Object get() {
        return "com.tortario.scrapnote.ui.viewModel.ScrapNoteCardViewModel";
    }
}
