package com.tortario.qanda.reviewnote.home.ui;

/**
 * Injector interface with one method that takes a ReviewNoteHomeFragment to inject.
 */
public interface ReviewNoteHomeFragment_GeneratedInjector {
  void injectFragment(ReviewNoteHomeFragment fragment);
}
