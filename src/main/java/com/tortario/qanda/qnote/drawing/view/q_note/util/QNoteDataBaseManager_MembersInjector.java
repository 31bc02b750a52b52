/*
 * Final class named for QNoteDataBaseManager member injection; it declares no members.
 */
package com.tortario.qanda.qnote.drawing.view.q_note.util;

public final class QNoteDataBaseManager_MembersInjector {
}
