/*
 * Declares the no-argument inject method called by the Hilt_NumberKeypadView constructor.
 */
package com.tortario.qanda.problemsolving.omr.keypad;

public interface NumberKeypadView_GeneratedInjector {
  void injectNumberKeypadView();
}
