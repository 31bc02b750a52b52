/*
 * get returns the fully qualified MenuViewModel class name as a String. It returns the same value
 * on every call.
 */
package com.tortario.menu;

import gq.a_2;

public final class MenuViewModel_HiltModules_KeyModule_ProvideFactory implements a_2 {
  @Override
  public final Object get() {
    return "com.tortario.menu.MenuViewModel";
  }

  public static final class InstanceHolder {
    static {
      new MenuViewModel_HiltModules_KeyModule_ProvideFactory();
    }
  }
}
