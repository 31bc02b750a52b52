/*
 * Implements a_2; get() always throws a NullPointerException when called.
 */
package com.tortario.timer.domain.usecase.poke;

import gq.a_2;

public final class RequestPokeUseCase_Factory implements a_2 {
  @Override
  public final Object get() {
    throw null;
  }
}
