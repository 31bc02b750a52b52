/*
 * Implements the DaggerProvider contract with one get override and no fields.
 */
package com.tortario.scrapnote.ui.viewModel;

import providers.DaggerProvider;

public final class NoteMainViewModel_Factory implements DaggerProvider {
    @Override
    public final Object get() {
        throw null;
    }
}
