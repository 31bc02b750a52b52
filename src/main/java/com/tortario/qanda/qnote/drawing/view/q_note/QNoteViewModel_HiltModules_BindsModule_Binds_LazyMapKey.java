/*
 * Holds one constant only: KEY, a public static final int of zero.
 */
package com.tortario.qanda.qnote.drawing.view.q_note;

public final class QNoteViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
    public static final int KEY = 0;
}
