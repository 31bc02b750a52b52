/*
 * Implements Callable with a single call method returning Object.
 */
package com.tortario.qanda.data.punda.source.local;

import java.util.concurrent.Callable;

class RecommendContentDao_Impl$4 implements Callable {
  @Override
  public final Object call() throws Exception {
    throw null;
  }
}
