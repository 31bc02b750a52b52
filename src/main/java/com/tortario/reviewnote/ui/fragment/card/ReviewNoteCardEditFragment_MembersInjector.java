/*
 * Empty final class: it holds no fields or methods and cannot be subclassed.
 */
package com.tortario.reviewnote.ui.fragment.card;

public final class ReviewNoteCardEditFragment_MembersInjector {
}
