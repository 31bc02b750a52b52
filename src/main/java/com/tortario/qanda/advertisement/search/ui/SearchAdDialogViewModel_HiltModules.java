/*
 * Groups two nested classes, BindsModule and KeyModule, which have no members.
 */
package com.tortario.qanda.advertisement.search.ui;

public final class SearchAdDialogViewModel_HiltModules {

    public static abstract class BindsModule {
    }

    public static final class KeyModule {
    }
}
