/*
 * Groups two empty nested classes, BindsModule and KeyModule, with no members.
 */
package com.tortario.qanda.academy.note.ui;

public final class AcademyNoteViewModel_HiltModules {

    public static abstract class BindsModule {
    }

    public static final class KeyModule {
    }
}
