package com.tortario.reviewnote.ui.fragment.card;

/**
 * Injects the dependencies of {@link ReviewNoteCardViewFragment}.
 */
public interface ReviewNoteCardViewFragment_GeneratedInjector {
  /**
   * Called from onAttach of the Hilt base class, at most once per fragment.
   */
  void inject(ReviewNoteCardViewFragment viewFragment);
}
