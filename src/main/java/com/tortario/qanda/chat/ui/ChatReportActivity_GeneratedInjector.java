/*
 * Declares a single injection method that takes no target instance.
 */
package com.tortario.qanda.chat.ui;

public interface ChatReportActivity_GeneratedInjector {
  void injectChatReportActivity();
}
