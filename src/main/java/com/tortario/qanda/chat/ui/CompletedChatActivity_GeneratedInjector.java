/*
 * Declares one injection method that receives the CompletedChatActivity instance to fill.
 */
package com.tortario.qanda.chat.ui;

public interface CompletedChatActivity_GeneratedInjector {
  void injectCompletedChatActivity(CompletedChatActivity completedChatActivity);
}
