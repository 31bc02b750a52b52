/*
 * Declares a single injection method that takes no target instance.
 */
package com.tortario.qanda.chat.ui;

public interface ChatReviewActivity_GeneratedInjector {
  void injectChatReviewActivity();
}
