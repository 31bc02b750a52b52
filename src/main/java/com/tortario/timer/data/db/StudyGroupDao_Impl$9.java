/*
 * Stateless raw Callable with no fields or constructor, so call takes no input.
 */
package com.tortario.timer.data.db;

import java.util.concurrent.Callable;

class StudyGroupDao_Impl$9 implements Callable {
  @Override
  public final Object call() throws Exception {
    // Always throws a NullPointerException.
    throw null;
  }
}
