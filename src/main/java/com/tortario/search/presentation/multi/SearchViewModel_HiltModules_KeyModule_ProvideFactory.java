/*
 * Factory whose get() always returns Boolean.TRUE; its nested holder class is empty.
 */
package com.tortario.search.presentation.multi;

public final class SearchViewModel_HiltModules_KeyModule_ProvideFactory implements xi.c_2 {
  @Override
  public final Object get() {
    return Boolean.TRUE;
  }

  public static final class InstanceHolder {
  }
}
