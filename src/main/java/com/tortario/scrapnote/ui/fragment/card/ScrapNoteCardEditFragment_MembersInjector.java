/*
 * Declares an empty final class with no fields or methods.
 */
package com.tortario.scrapnote.ui.fragment.card;

public final class ScrapNoteCardEditFragment_MembersInjector {
}
