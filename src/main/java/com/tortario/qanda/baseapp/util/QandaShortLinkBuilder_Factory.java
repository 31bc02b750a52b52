/*
 * Final class implementing c_2, whose single member overrides the get method.
 */
package com.tortario.qanda.baseapp.util;

import bn.c_2;

public final class QandaShortLinkBuilder_Factory implements c_2 {
  @Override
  public final Object get() {
    throw null;
  }
}
