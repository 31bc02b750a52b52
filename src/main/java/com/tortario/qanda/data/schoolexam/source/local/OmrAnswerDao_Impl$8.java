/*
 * Declares a Callable whose call method is typed to produce an Integer.
 */
package com.tortario.qanda.data.schoolexam.source.local;

import java.util.concurrent.Callable;

class OmrAnswerDao_Impl$8 implements Callable<Integer> {
  @Override
  public final Integer call() throws Exception {
    throw null;
  }
}
