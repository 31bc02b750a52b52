/*
 * Declares inject, which the Hilt_ base class calls on its cast component.
 */
package com.tortario.scrapnote.ui.fragment.card;

public interface ScrapNoteCardEditFragment_GeneratedInjector {
    void inject(ScrapNoteCardEditFragment scrapNoteCardEditFragment);
}
