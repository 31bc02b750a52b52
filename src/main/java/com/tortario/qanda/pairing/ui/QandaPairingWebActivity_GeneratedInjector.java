/*
 * Declares the one method the generated component uses to inject a QandaPairingWebActivity.
 */
package com.tortario.qanda.pairing.ui;

public interface QandaPairingWebActivity_GeneratedInjector {
  void injectQandaPairingWebActivity(QandaPairingWebActivity qandaPairingWebActivity);
}
