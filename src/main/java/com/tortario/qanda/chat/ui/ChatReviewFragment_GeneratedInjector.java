/*
 * Declares a single injection method that takes no target instance.
 */
package com.tortario.qanda.chat.ui;

public interface ChatReviewFragment_GeneratedInjector {
  void injectChatReviewFragment();
}
