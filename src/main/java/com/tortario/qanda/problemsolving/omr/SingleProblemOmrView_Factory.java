/*
 * Declares SingleProblemOmrView_Factory, a final class that implements gq.a_2 by overriding get.
 */
package com.tortario.qanda.problemsolving.omr;

public final class SingleProblemOmrView_Factory implements gq.a_2 {
  @Override
  public final Object get() {
    throw null;
  }
}
