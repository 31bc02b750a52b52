/*
 * Hilt_CommentListFragment's onAttach casts q0's result to this and calls it.
 */
package com.tortario.qanda.community.ui.fragment;

public interface CommentListFragment_GeneratedInjector {
  void injectCommentListFragment(CommentListFragment commentListFragment);
}
