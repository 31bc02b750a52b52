/*
 * Provider whose get returns the same fixed string on every call: the fully qualified class name
 * of DateSelectActivityViewModel. The nested holder's static block builds one instance when the
 * holder is loaded.
 */
package com.tortario.qanda.advertisement.recentsearch.dataselect.ui;

import inject.DaggerProvider;

public final class DateSelectActivityViewModel_HiltModules_KeyModule_ProvideFactory implements DaggerProvider {
  @Override
  public final Object get() {
    return "com.tortario.qanda.advertisement.recentsearch.dataselect.ui.DateSelectActivityViewModel";
  }

  public static final class InstanceHolder {
    // Instantiates the factory when the holder class is loaded.
    static {
      new DateSelectActivityViewModel_HiltModules_KeyModule_ProvideFactory();
    }
  }
}
