/*
 * One injection method; onAttach calls it once through a cast component.
 */
package com.tortario.reviewnote.ui.fragment;

public interface ReviewNoteSearchDialogFragment_GeneratedInjector {
  void injectSearchDialogFragment(ReviewNoteSearchDialogFragment reviewNoteSearchDialogFragment);
}
