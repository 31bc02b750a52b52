/*
 * A Provider whose get() always returns the fully qualified CategoryViewModel class name as a
 * string; it also declares an empty InstanceHolder class.
 */
package com.tortario.qanda.community.ui.viewmodel;

import pl.Provider;

public final class CategoryViewModel_HiltModules_KeyModule_ProvideFactory implements Provider {
  @Override
  public final Object get() {
    return "com.tortario.qanda.community.ui.viewmodel.CategoryViewModel";
  }

  public static final class InstanceHolder {
  }
}
