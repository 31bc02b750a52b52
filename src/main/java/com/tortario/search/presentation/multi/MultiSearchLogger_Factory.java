/*
 * Factory whose get() throws a NullPointerException instead of returning an instance.
 */
package com.tortario.search.presentation.multi;

public final class MultiSearchLogger_Factory implements
        xi.c_2 {
  @Override
  public final Object get() {
      throw null;
  }

}
