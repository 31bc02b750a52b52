/*
 * Declares the one method that Hilt_ContentsCommentActivity calls to inject a
 * ContentsCommentActivity.
 */
package com.tortario.qanda.textsearch.comment.ui;

public interface ContentsCommentActivity_GeneratedInjector {
  void injectContentsCommentActivity(ContentsCommentActivity contentsCommentActivity);
}
