/*
 * Declares the no-argument inject method that Hilt_SingleProblemOmrView's constructor calls.
 */
package com.tortario.qanda.problemsolving.omr;

public interface SingleProblemOmrView_GeneratedInjector {
  void injectSingleProblemOmrView();
}
