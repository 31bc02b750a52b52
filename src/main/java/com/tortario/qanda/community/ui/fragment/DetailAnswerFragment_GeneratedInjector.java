/*
 * Hilt_DetailAnswerFragment's onAttach casts q0's result to this and calls it.
 */
package com.tortario.qanda.community.ui.fragment;

public interface DetailAnswerFragment_GeneratedInjector {
  void injectDetailAnswerFragment(DetailAnswerFragment detailAnswerFragment);
}
