/*
 * Holds only a public static final int named value, set to zero.
 */
package com.tortario.qanda.academy.note.ui;

public final class AcademyNoteViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
    public static final int value = 0;
}
