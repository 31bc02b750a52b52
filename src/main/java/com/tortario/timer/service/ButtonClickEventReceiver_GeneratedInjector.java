/*
 * Declares the one callback that Hilt_ButtonClickEventReceiver calls during its first onReceive.
 */
package com.tortario.timer.service;

public interface ButtonClickEventReceiver_GeneratedInjector {
  void injectButtonClickEventReceiver();
}
