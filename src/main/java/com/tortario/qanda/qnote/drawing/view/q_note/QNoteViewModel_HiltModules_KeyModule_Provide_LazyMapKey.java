/*
 * Declares just KEY, a public static final int whose value is zero.
 */
package com.tortario.qanda.qnote.drawing.view.q_note;

public final class QNoteViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
    public static final int KEY = 0;
}
