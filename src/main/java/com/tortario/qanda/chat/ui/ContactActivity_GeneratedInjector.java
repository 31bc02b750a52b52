/*
 * Declares one injection method that receives the ContactActivity instance to fill.
 */
package com.tortario.qanda.chat.ui;

public interface ContactActivity_GeneratedInjector {
  void injectContactActivity(ContactActivity contactActivity);
}
