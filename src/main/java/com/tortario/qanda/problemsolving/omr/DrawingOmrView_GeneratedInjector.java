/*
 * Declares the one no-argument inject method that Hilt_DrawingOmrView's constructor calls.
 */
package com.tortario.qanda.problemsolving.omr;

public interface DrawingOmrView_GeneratedInjector {
  void injectDrawingOmrView();
}
