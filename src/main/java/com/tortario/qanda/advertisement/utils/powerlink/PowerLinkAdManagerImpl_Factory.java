/*
 * Final class implementing c_2, whose single member overrides the get method.
 */
package com.tortario.qanda.advertisement.utils.powerlink;

import bn.c_2;

public final class PowerLinkAdManagerImpl_Factory implements c_2 {
  @Override
  public final Object get() {
    throw null;
  }
}
