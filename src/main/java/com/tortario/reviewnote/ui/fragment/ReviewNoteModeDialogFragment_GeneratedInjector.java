/*
 * One injection method; the dialog base calls it once from onAttach.
 */
package com.tortario.reviewnote.ui.fragment;

public interface ReviewNoteModeDialogFragment_GeneratedInjector {
  void injectModeDialogFragment(ReviewNoteModeDialogFragment reviewNoteModeDialogFragment);
}
