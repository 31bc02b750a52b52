/*
 * Declares the injection call Hilt_IntentChooserReceiver makes, taking the receiver instance.
 */
package com.tortario.qanda.community.ui.activity;

public interface IntentChooserReceiver_GeneratedInjector {
  void injectIntentChooserReceiver(IntentChooserReceiver intentChooserReceiver);
}
