/*
 * One injection method that onAttach reaches by casting the component object.
 */
package com.tortario.reviewnote.ui.fragment;

public interface ReviewNoteCardListFragment_GeneratedInjector {
  void injectCardListFragment(ReviewNoteCardListFragment reviewNoteCardListFragment);
}
