/*
 * Final class with no members; it can be instantiated but adds no behaviour.
 */
package com.tortario.reviewnote.ui.fragment.card;

public final class ReviewNoteCardViewFragment_MembersInjector {
}
