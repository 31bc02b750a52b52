/*
 * Declares a final class that implements c_2 by overriding get.
 */
package com.tortario.qanda.baseapp.ui.base;

import bn.c_2;

public final class ReactPropertyDelegateImpl_Factory implements c_2 {
  @Override
  public final Object get() {
    throw null;
  }
}
