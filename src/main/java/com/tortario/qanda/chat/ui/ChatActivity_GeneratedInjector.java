/*
 * Declares one injection method that receives the ChatActivity instance to fill.
 */
package com.tortario.qanda.chat.ui;

public interface ChatActivity_GeneratedInjector {
  void injectChatActivity(ChatActivity chatActivity);
}
