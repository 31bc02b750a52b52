/*
 * Hilt_AcceptedCommentListFragment's onAttach casts q0's result to this and calls it.
 */
package com.tortario.qanda.community.ui.fragment;

public interface AcceptedCommentListFragment_GeneratedInjector {
  void injectAcceptedCommentListFragment(AcceptedCommentListFragment acceptedCommentListFragment);
}
