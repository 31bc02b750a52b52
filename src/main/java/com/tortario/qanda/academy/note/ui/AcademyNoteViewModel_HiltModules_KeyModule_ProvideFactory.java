/*
 * Provider whose get() always returns the note view model's fully qualified class name as a fixed
 * string.
 */
package com.tortario.qanda.academy.note.ui;

public final class AcademyNoteViewModel_HiltModules_KeyModule_ProvideFactory implements gq.a_2 {

    public static final class InstanceHolder {
        static {
            new AcademyNoteViewModel_HiltModules_KeyModule_ProvideFactory();
        }
    }

    @Override
    public final Object get() {
        return "com.tortario.qanda.academy.note.ui.AcademyNoteViewModel";
    }
}
