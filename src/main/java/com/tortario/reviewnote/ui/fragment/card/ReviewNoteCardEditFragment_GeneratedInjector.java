package com.tortario.reviewnote.ui.fragment.card;

/**
 * Injects the dependencies of {@link ReviewNoteCardEditFragment}.
 */
public interface ReviewNoteCardEditFragment_GeneratedInjector {
  /**
   * Called from onAttach of the Hilt base class, at most once per fragment.
   */
  void inject(ReviewNoteCardEditFragment editFragment);
}
