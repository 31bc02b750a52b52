/*
 * Declares a final class implementing c_2 through an overridden get method.
 */
package com.tortario.qanda.baseapp.notification.local;

import bn.c_2;

public final class SchoolLifeNotiUtils_Factory implements c_2 {
  @Override
  public final Object get() {
    throw null;
  }
}
