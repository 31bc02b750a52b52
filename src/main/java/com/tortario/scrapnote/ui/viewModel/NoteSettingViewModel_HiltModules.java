/*
 * Holds two empty nested classes: abstract BindsModule and final KeyModule.
 */
package com.tortario.scrapnote.ui.viewModel;

public final class NoteSettingViewModel_HiltModules {

    public abstract static class BindsModule {
    }

    public static final class KeyModule {
    }
}
