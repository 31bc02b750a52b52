/*
 * Hilt_DetailFeedFragment's onAttach casts q0's result to this and calls it.
 */
package com.tortario.qanda.community.ui.fragment;

public interface DetailFeedFragment_GeneratedInjector {
  void injectDetailFeedFragment(DetailFeedFragment detailFeedFragment);
}
