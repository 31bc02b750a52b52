/*
 * Declares a factory implementing gq.a_2 whose get() first calls op.a_2.a with null.
 */
package com.tortario.splash.presentation;

public final class SplashViewModel_Factory implements gq.a_2 {
  @Override
  public final Object get() {
    op.a_2.a(null);
    throw null;
  }
}
