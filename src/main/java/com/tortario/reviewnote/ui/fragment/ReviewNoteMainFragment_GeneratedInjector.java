/*
 * One injection method, reached from onAttach after casting generatedComponent() here.
 */
package com.tortario.reviewnote.ui.fragment;

public interface ReviewNoteMainFragment_GeneratedInjector {
  void injectMainFragment(ReviewNoteMainFragment reviewNoteMainFragment);
}
